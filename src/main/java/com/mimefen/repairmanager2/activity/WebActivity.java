/*
 * Shows a titled WebView page chosen by the integer "flag" extra. Only flag 123458 sets the title
 * and loads a page; any other value, or a missing extra (default 0), leaves the page blank.
 */
package com.mimefen.repairmanager2.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;

/**
 * 按 flag 显示的网页，123458 为服务条款
 */
public class WebActivity extends BaseActivity2 implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edituser_web);
        findViewById(R.id.img_back).setOnClickListener(this);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        WebView wv_content = (WebView) findViewById(R.id.wv_content);
        if (getIntent().getIntExtra("flag", 0) == 123458) {
            txt_title.setText("服务条款");
            wv_content.loadUrl("http://app.example/index.php/Home/Public/agreement");
        }
    }

    @Override
    public void onClick(View view) {
        // Only img_back registers this listener, so every click here means back.
        finish();
    }
}
