/*
 * Shows a web page in a WebView under a title bar. With an empty id it opens the usage guide page
 * and its title. Otherwise it opens the notice page for that id, shows the title from the intent
 * and posts a ReadNotice request with the notice id and the current worker id. Links tapped inside
 * the page load in the same WebView. The WebView's pause, resume and destroy follow the activity's
 * lifecycle.
 */
package com.mimefen.repairmanager2.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.util.HttpUtil;
import com.mimefen.repairmanager2.util.MyJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class EdituserWebActivity extends BaseActivity2 implements View.OnClickListener {
    private WebSettings webSettings;
    private WebView wv_content;
    private String id = "";
    private String title = "";
    private TextView txt_title;
    private ImageView img_back;
    private LinearLayout ll_rootLayout;
    private SharedPreferences sp;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edituser_web);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");

        sp = MyApplication.getSharedPref();
        // The value is -1 when no user id is stored, and it is still sent as worker_id.
        userId = sp.getInt("user_id", -1);

        ll_rootLayout = (LinearLayout) findViewById(R.id.ll_rootLayout);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        txt_title = (TextView) findViewById(R.id.txt_title);
        wv_content = (WebView) findViewById(R.id.wv_content);
        webSettings = wv_content.getSettings();
        // JavaScript is enabled and the cache is not used, so each visit loads the page from the
        // network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        // The id comes from the intent; only the exact empty string selects the guide page.
        if (id.equals("")) {
            wv_content.loadUrl("http://app.example/index.php/Home/Public/guideToUse");
            txt_title.setText("使用指南");
        } else {
            wv_content.loadUrl("http://app.example/index.php/Home/Notice/NoticeDetails?id="+id);
            txt_title.setText(title);

            // http请求，onRead已读消息
            RequestParams p = new RequestParams();
            p.put("code", "ReadNotice");
            p.put("id", id);
            // The read request carries the worker id from shared preferences. Its reply does not
            // change anything on the screen.
            p.put("worker_id", userId);
            HttpUtil.post(p, new MyJsonHttpResponseHandler(EdituserWebActivity.this) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        response.getInt("state");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    responseString.trim();
                }
            });

        }

        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        wv_content.onPause();
        // pauseTimers affects all WebViews in the process, which is why onResume calls
        // resumeTimers to undo it.
        wv_content.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wv_content.onResume();
        wv_content.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy, so it is no longer in the view
        // tree when it is released.
        ll_rootLayout.removeView(wv_content);
        wv_content.destroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
}
