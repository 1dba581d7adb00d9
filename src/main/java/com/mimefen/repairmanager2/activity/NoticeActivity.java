/*
 * Shows a notice whose title and contents come from the intent extras, and reports it as read to
 * the server once in onCreate. Both the back icon and the acknowledge button just close the
 * screen.
 */
package com.mimefen.repairmanager2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;

/**
 * 公告弹框：首页登录后推送的未读公告，打开即标记为已读
 */
public class NoticeActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_contents;
    private Button btn_know;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // The id is read as a String extra; if the caller stored it as another type,
        // getStringExtra returns null here.
        String id = getIntent().getStringExtra("id");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        btn_know = (Button) findViewById(R.id.btn_know);
        btn_know.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("title"));
        tv_contents = (TextView) findViewById(R.id.tv_contents);
        tv_contents.setText(getIntent().getStringExtra("contents"));

        RequestParams p = new RequestParams();
        p.put("code", "ReadNotice");
        p.put("id", id);
        // The worker is identified by the stored user_id, which is -1 when none is saved.
        p.put("worker_id", MyApplication.getSharedPref().getInt("user_id", -1));
        // The read report is sent without waiting for its reply; closing the screen does not
        // depend on the result.
        HttpUtil.post(p, new MyJsonHttpResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Back and the acknowledge button share one branch, because the read report was
            // already sent in onCreate.
            case R.id.iv_back:
            case R.id.btn_know:
                finish();
                break;
        }
    }
}
