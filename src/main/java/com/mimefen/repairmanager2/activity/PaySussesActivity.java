/*
 * Result screen shown after a payment, with its heading taken from the "type" extra. The "orderId"
 * extra is kept so the order button can open that order's detail screen. The back icon and the
 * submit button both open the mall screen with an empty list, zero money and zero count, so it
 * starts with no prior selection. Every navigation closes this screen.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;

import java.io.Serializable;
import java.util.ArrayList;

public class PaySussesActivity extends BaseActivity {
    private String title = "";
    private TextView tv_message;
    private TextView tv_title;
    private Button btn_order;
    private Button btn_submit;
    private ImageView img_back;
    private String orderId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_susses);
        // The same text fills the title and, prefixed with a fixed word, the message line, so for
        // example a "type" of X shows X and "订单X".
        title = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A raw empty ArrayList is passed as Serializable, together with money 0.00f and
                // allnum 0, which is the same starting state the submit button uses.
                ArrayList listList = new ArrayList<>();
                Intent intent = new Intent(PaySussesActivity.this, UjiangShangchengActivity.class);
                intent.putExtra("data", (Serializable) listList);
                intent.putExtra("money", 0.00f);
                intent.putExtra("allnum", 0);
                startActivity(intent);
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_message.setText("订单" + title);
        btn_order = (Button) findViewById(R.id.btn_order);
        btn_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the order id received from the caller unchanged; if the caller sent
                // none, null is passed on.
                Intent intent = new Intent(PaySussesActivity.this,
                        ShangchengOrderActivity.class);
                intent.putExtra("orderId",orderId);
                startActivity(intent);
                finish();
            }
        });
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Identical to the back icon handler, so both routes leave the mall screen in the
                // same empty starting state.
                ArrayList listList = new ArrayList<>();
                Intent intent = new Intent(PaySussesActivity.this, UjiangShangchengActivity.class);
                intent.putExtra("data", (Serializable) listList);
                intent.putExtra("money", 0.00f);
                intent.putExtra("allnum", 0);
                startActivity(intent);
                finish();

            }
        });
    }
}
