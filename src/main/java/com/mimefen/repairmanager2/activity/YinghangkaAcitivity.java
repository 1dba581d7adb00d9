/*
 * Shows a bank-card form with holder name, bank name and card number, prefilled from the app-wide
 * SharedPreferences, and writes all three back to the same keys when Save passes validation.
 * Clicks on the back image and on the Save button both arrive at one onClick, and BaseActivity's
 * handler sees each click first.
 */
package com.mimefen.repairmanager2.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.Tools;

/**
 * 银行卡：持卡人、开户行、卡号，保存在本机
 */
public class YinghangkaAcitivity extends BaseActivity {
    private ImageView img_back;
    private EditText et_card_name, et_bank_name, et_card_num;
    private Button btn_save;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinghangka);
        // The keys card_name, bank_name and card_num read here must match the ones written on
        // save; a key that is absent yields an empty field.
        sp = MyApplication.getSharedPref();
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        et_card_name = (EditText) findViewById(R.id.et_card_name);
        et_card_name.setText(sp.getString("card_name", ""));
        et_bank_name = (EditText) findViewById(R.id.et_bank_name);
        et_bank_name.setText(sp.getString("bank_name", ""));
        et_card_num = (EditText) findViewById(R.id.et_card_num);
        et_card_num.setText(sp.getString("card_num", ""));
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_save:
                String name = et_card_name.getText().toString().trim();
                String bank = et_bank_name.getText().toString().trim();
                String num = et_card_num.getText().toString().trim();
                // All three trimmed values must be non-empty, so a field holding only spaces
                // counts as empty; in that case nothing is stored and the form stays open.
                if (name.equals("") || bank.equals("") || num.equals("")) {
                    Tools.toast(this, "请填写完整的银行卡信息");
                    return;
                }
                // One editor writes the three keys together and apply() persists them in the
                // background, so the next time this screen opens it shows the trimmed values.
                sp.edit().putString("card_name", name).putString("bank_name", bank).putString("card_num", num).apply();
                Tools.toast(this, "保存成功");
                finish();
                break;
        }
    }
}
