/*
 * Confirms a completed payment by showing the amount passed in the "money" extra after a currency
 * sign; the back icon and the view button both just close the screen.
 */
package com.mimefen.repairmanager2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;

public class PaySucccseActivity extends BaseActivity {
    private ImageView img_back;
    private TextView tv_money;
    private Button txt_chakan;
    private String money="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succcse);
        // getStringExtra returns null when the caller sent no "money" extra, and the text below
        // would then read "￥null".
        money=getIntent().getStringExtra("money");
        initview();
    }

    private void initview() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_money= (TextView) findViewById(R.id.tv_money);
        txt_chakan= (Button) findViewById(R.id.txt_chakan);
        txt_chakan.setOnClickListener(this);

        // The amount is shown exactly as the caller formatted it; this screen does no rounding or
        // parsing.
        tv_money.setText("￥"+money);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both handled views only finish, so the user returns to whichever screen is below this
        // one.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_chakan:
                finish();
                break;
            default:
                break;
        }
    }

}
