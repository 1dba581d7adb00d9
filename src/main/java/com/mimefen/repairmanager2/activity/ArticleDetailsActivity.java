/*
 * Displays one article: a web page loaded from the "url" extra into a WebView, an optional video
 * played through Vitamio, a favourite toggle, a share dialog and the first page of comments.
 * onCreate builds the presenters, then the views, then requests the details and the comments;
 * ArticleDetailsPresonter answers through getArticleDetails(ArticleDetails) and
 * articleCollectionAdd(PublicBean2), and ArticleCommentsPresonter answers through
 * getArticleComments(ArticleComments). The details callback stores DataBean, which the share,
 * comment, play and favourite paths read afterwards. It also starts a background thread that
 * downloads the cover into bitmap for the share thumbnail. The status field holds the favourite
 * state: a click flips it before the request, and the reply either confirms it or flips it back.
 */
package com.mimefen.repairmanager2.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.toolsfinal.io.IOUtils;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ArticleCommentsAdapter;
import com.mimefen.repairmanager2.bean.ArticleComments;
import com.mimefen.repairmanager2.bean.ArticleDetails;
import com.mimefen.repairmanager2.bean.PublicBean2;
import com.mimefen.repairmanager2.mvp_presonter.ArticleCommentsPresonter;
import com.mimefen.repairmanager2.mvp_presonter.ArticleDetailsPresonter;
import com.mimefen.repairmanager2.mvp_view.ArticleCommentsListener;
import com.mimefen.repairmanager2.mvp_view.ArticleDetailsListener;
import com.mimefen.repairmanager2.util.FileUtil;
import com.mimefen.repairmanager2.view.MyListView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ArticleDetailsActivity extends BaseActivity implements View.OnClickListener, ArticleDetailsListener, ArticleCommentsListener {

    private LinearLayout ll_rootLayout;
    private ImageView iv_back;
    private LinearLayout ll_share;
    private LinearLayout ll_title;
    private LinearLayout ll_pinglun;
    private LinearLayout ll_shoucang;
    private ImageView iv_shoucang;
    private TextView tv_shoucang;
    private WebView wv_content;
    private WebSettings webSettings;

    private String url = "";
    private String id = "";
    /**
     * Favourite state as text, with "1" meaning favourited; it is "" until details arrive and
     * afterwards toggles between "1" and "2".
     */
    private String status = "";
    private VideoView vitamio;
    private ImageView video_cover;
    private FrameLayout fl_video;
    private ImageView iv_play_cover;
    private ImageView iv_cover;
    private ImageView iv_back_video;
    private MyListView lv_comment;
    private ArticleCommentsAdapter ArticleCommentsAdapter;
    private LinearLayout ll_kong;
    private ArticleDetailsPresonter ArticleDetailsPresonter;
    private ArticleCommentsPresonter ArticleCommentsPresonter;
    /**
     * Null until getArticleDetails(ArticleDetails) succeeds; the share and comment clicks check
     * for that before using it.
     */
    private ArticleDetails.DataBean DataBean;
    /**
     * Written by the download thread started in setview and read by the share handlers, so it
     * stays null until that download finishes, or for good if it fails.
     */
    private Bitmap bitmap;

    private int user_id;
    /**
     * Never changed in this class, so only the first page of comments is ever requested.
     */
    private int page = 1;
    private List<ArticleComments.DataBean> articleCommentsData = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        SharedPreferences sharedPref = MyApplication.getSharedPref();
        user_id = sharedPref.getInt("user_id",-1);
        id = getIntent().getStringExtra("id");
        url=getIntent().getStringExtra("url");
        // Views are set up before the two requests so their callbacks find the adapter and widgets
        // in place.
        initdata();
        initView();
        getArticleDetails();
        getArticleComments();
    }

    private void initdata() {
        ArticleDetailsPresonter = new ArticleDetailsPresonter();
        ArticleDetailsPresonter.setArticleDetailsListener(this);
        ArticleCommentsPresonter = new ArticleCommentsPresonter();
        ArticleCommentsPresonter.setArticleCommentsListener(this);
    }

    private void initView() {
        ll_kong = (LinearLayout) findViewById(R.id.ll_kong);
        ll_rootLayout = (LinearLayout) findViewById(R.id.ll_rootLayout);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_pinglun= (LinearLayout) findViewById(R.id.ll_pinglun);
        ll_pinglun.setOnClickListener(this);
        ll_shoucang = (LinearLayout) findViewById(R.id.ll_shoucang);
        ll_shoucang.setOnClickListener(this);
        iv_shoucang = (ImageView) findViewById(R.id.iv_shoucang);
        tv_shoucang = (TextView) findViewById(R.id.tv_shoucang);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        fl_video = (FrameLayout) findViewById(R.id.fl_video);
        iv_play_cover = (ImageView) findViewById(R.id.iv_play_cover);
        iv_play_cover.setOnClickListener(this);
        iv_back_video = (ImageView) findViewById(R.id.iv_back_video);
        iv_back_video.setOnClickListener(this);
        video_cover = (ImageView) findViewById(R.id.video_cover);
        lv_comment = (MyListView) findViewById(R.id.lv_comment);
        ArticleCommentsAdapter = new ArticleCommentsAdapter(this, articleCommentsData);
        lv_comment.setAdapter(ArticleCommentsAdapter);

        wv_content = (WebView) findViewById(R.id.wv_content);
        webSettings = wv_content.getSettings();

        // JavaScript must stay enabled for the scripts injected in onLoadResource and for the
        // imagelistner bridge; caching is off, so the page is fetched fresh each time.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true); // 支持放大缩小
        vitamio = (VideoView) findViewById(R.id.vitamio);
        // The intent url is also the reference whose host decides, below, which links stay inside
        // this WebView.
        wv_content.loadUrl(url);
        // Exposes the bridge as window.imagelistner; the click script injected in onLoadResource
        // calls its openImage with the image src, so the two names must match.
        wv_content.addJavascriptInterface(new FileUtil.JavaScriptInterface(this), "imagelistner");
//        链接跳转都会走这个方法
        wv_content.setWebViewClient(new WebViewClient() {
            // Links on the same host as the intent url load inside this WebView; any other link,
            // or one with no host, goes to the system as an ACTION_VIEW intent, and if no app can
            // open it the exception is only printed. Returning true in every case stops the
            // WebView from loading the link on its own.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host != null && host.equals(Uri.parse(ArticleDetailsActivity.this.url).getHost())) {
                    view.loadUrl(url);   //在当前的webview中跳转到新的url
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Runs on every resource load, so images added later are covered too; this script
                // caps each img at the page width and keeps its aspect ratio.
                wv_content.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "})()");

                // Gives every img a click handler that passes its src to the Java bridge
                // registered as imagelistner.
                wv_content.loadUrl("javascript:(function(){"+
                        "var objs = document.getElementsByTagName(\"img\"); "+
                        "for(var i=0;i<objs.length;i++)  "+
                        "{"+
                        "    objs[i].onclick=function()  "+
                        "    {  "+
                        "        window.imagelistner.openImage(this.src);  "+
                        "    }  "+
                        "}"+
                        "})()");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Builds the share dialog with two targets; both send the same web page message built from the
     * intent url and DataBean, and they differ only in req.scene.
     */
    private void dialog() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // show() comes before setContentView on the window, because an AlertDialog installs its
        // own content when first shown and would otherwise replace the custom layout.
        alertDialog.show();

        View inflate = View.inflate(this, R.layout.sharedialog, null);

        LinearLayout layout_weixin = (LinearLayout) inflate.findViewById(R.id.layout_weixin);
        LinearLayout layout_pengyouquan = (LinearLayout) inflate.findViewById(R.id.layout_pengyouquan);

        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(getResources().getDrawable(R.drawable.write_form_dialog));

        window.setContentView(inflate);

        // 获取屏幕的宽高
        Display d = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams params = window.getAttributes();
        // Dialog width is 80% of the screen width, e.g. 1080 px gives 864 px; setAttributes
        // applies it.
        params.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(params);

        alertDialog.setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失

        layout_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ArticleDetailsActivity.this.url;

                WXWebpageObject webPage = new WXWebpageObject();
                webPage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webPage);
                msg.title = DataBean.getTitle();
                msg.description = DataBean.getSummary();
                // 封面图可能尚未下载完成或下载失败
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The cover is recompressed as JPEG at quality 30 to keep the thumbnail bytes
                    // small.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                    msg.thumbData = baos.toByteArray();
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction string.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // The session scene is the only difference from the other button's handler, which
                // uses the timeline scene.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                MyApplication.api.sendReq(req);

                alertDialog.dismiss();
            }
        });

        layout_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = ArticleDetailsActivity.this.url;

                WXWebpageObject webPage = new WXWebpageObject();
                webPage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webPage);
                msg.title = DataBean.getTitle();
                msg.description = DataBean.getSummary();
                // 封面图可能尚未下载完成或下载失败
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                    msg.thumbData = baos.toByteArray();
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                MyApplication.api.sendReq(req);

                alertDialog.dismiss();


            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Starts playback by hiding the cover and play button, showing the VideoView and
            // pointing it at DataBean's video link, with a controller anchored in fl_video and a
            // surface as wide as the screen. DataBean must already be set by the details callback.
            case R.id.iv_play_cover:
                video_cover.setVisibility(View.GONE);
                iv_play_cover.setVisibility(View.GONE);
                vitamio.setVisibility(View.VISIBLE);
                vitamio.setH(220);
                vitamio.setVideoPath(DataBean.getVideo_link());
                MediaController mMediaController = new MediaController(this, true,fl_video);
                vitamio.setMediaController(mMediaController);
                WindowManager WM = this.getWindowManager();
                int widthPixels = WM.getDefaultDisplay().getWidth();
                vitamio.setVideoLayout(1, 1f);
                vitamio.getHolder().setFixedSize(widthPixels,220);
                vitamio.requestFocus();
                vitamio.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setPlaybackSpeed(1.0f);
                    }
                });

                break;
            case R.id.iv_back_video:
                finish();
                break;
            case R.id.ll_share:
                // Share and comments need DataBean, so taps made before the details load do
                // nothing.
                if (DataBean == null) break;
                dialog();

                break;
            case R.id.ll_pinglun:
                if (DataBean == null) break;
                Intent intent = new Intent(this,ArticleCommentsActivity.class);
                // Passes the article id to ArticleCommentsActivity, which reads it with
                // getStringExtra("id").
                intent.putExtra("id",DataBean.getId());
                startActivity(intent);
                break;
            case R.id.ll_shoucang:
                // Flips the state before the request: "1" becomes "2", and anything else,
                // including the initial "", becomes "1"; the callback then shows the new state or
                // flips it back.
                if (status.equals("1")){
                    status = "2";
                } else {
                    status = "1";
                }
                articleCollectionAdd(status);
                break;
        }
    }

    public void articleCollectionAdd(String status) {
        // Sends the user id as text, the article id and the new favourite state.
        ArticleDetailsPresonter.articleCollectionAdd(user_id + "",id,status);
    }

    @Override
    public void articleCollectionAdd(PublicBean2 bean) {
        // On status "1" the UI follows the already flipped status field; e.g. "2" shows the plain
        // icon, black text and the unfavourite toast.
        switch (bean.getStatus()){
            case "1":
                if (status.equals("1")){
                    iv_shoucang.setBackground(getResources().getDrawable(R.mipmap.yishoucang));
                    tv_shoucang.setText("已收藏");
                    tv_shoucang.setTextColor(getResources().getColor(R.color.orange_submit));
                    Toast.makeText(this,"收藏成功",Toast.LENGTH_SHORT).show();
                } else {
                    iv_shoucang.setBackground(getResources().getDrawable(R.mipmap.shoucang));
                    tv_shoucang.setText("收藏");
                    tv_shoucang.setTextColor(getResources().getColor(R.color.black));
                    Toast.makeText(this,"取消收藏",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Any other status undoes the flip made in onClick, so status again matches the
                // unchanged UI; e.g. a failed request for "2" restores "1".
                status = status.equals("1") ? "2" : "1";
                break;
        }
    }

    public void getArticleDetails() {
        // The reply's is_collection value becomes the starting favourite state in the callback.
        ArticleDetailsPresonter.getArticleDetails(id,user_id + "");
    }

    @Override
    public void getArticleDetails(ArticleDetails details) {
        // Only status "1" is handled; otherwise DataBean stays null and the favourite display
        // stays as in the layout.
        switch (details.getStatus()) {
            case "1":
                DataBean = details.getData();
                status = DataBean.getIs_collection();
                setview();
                break;
        }
    }
    /**
     * Downloads the whole resource at url into memory and decodes it. The network I/O blocks, so
     * it must run off the main thread, as it does in setview. Returns null on any IOException, and
     * BitmapFactory also yields null when the bytes are not a decodable image.
     */
    public static Bitmap GetLocalOrNetBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream(), 48);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 48);
            IOUtils.copy(in, out);
            out.flush();
            byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The output stream is closed before the input; close errors are only printed and do
            // not change the returned value.
            try {
                if (out != null) out.close();
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Applies DataBean to the views; the cover download runs on its own thread and only stores its
     * result in bitmap, touching no views.
     */
    private void setview() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap = GetLocalOrNetBitmap(DataBean.getCover());
            }
        }).start();
        // The initial favourite look comes from the server's is_collection, with "1" meaning
        // favourited.
        if(DataBean.getIs_collection().equals("1")){
            iv_shoucang.setBackground(getResources().getDrawable(R.mipmap.yishoucang));
            tv_shoucang.setText("已收藏");
            tv_shoucang.setTextColor(getResources().getColor(R.color.orange_submit));
        } else {
            iv_shoucang.setBackground(getResources().getDrawable(R.mipmap.shoucang));
            tv_shoucang.setText("收藏");
            tv_shoucang.setTextColor(getResources().getColor(R.color.black));
        }
        // An empty video link hides both the cover image and the video frame; otherwise the video
        // frame is shown and the title row is hidden.
        if(DataBean.getVideo_link().equals("")){
            iv_cover.setVisibility(View.GONE);
            fl_video.setVisibility(View.GONE);
            iv_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(DataBean.getCover()).into(iv_cover);
        } else {
            iv_cover.setVisibility(View.GONE);
            fl_video.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.GONE);
        }
        // When playback ends the player rewinds and stops, and the cover and play button return,
        // so another tap on iv_play_cover sets the video up again.
        vitamio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer arg0) {
                arg0.seekTo(0);
                arg0.stop();
                video_cover.setVisibility(View.VISIBLE);
                iv_play_cover.setVisibility(View.VISIBLE);
                vitamio.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-applies the video layout after a configuration change such as rotation, but only when
        // the VideoView exists.
        if(vitamio != null)
            vitamio.setVideoLayout(1, 0);
        super.onConfigurationChanged(newConfig);
    }

    public void getArticleComments() {
        // Always requests page 1, and the callback replaces the list, so only the first page is
        // shown here.
        ArticleCommentsPresonter.getArticleComments(id,page);
    }

    @Override
    public void getArticleComments(ArticleComments articlecomments) {
        switch (articlecomments.getStatus()) {
            case "1":
                // The list is cleared on each success because only one page is ever loaded; with
                // no comments the list itself is hidden, and with comments the empty view ll_kong
                // is hidden.
                articleCommentsData.clear();
                articleCommentsData.addAll(articlecomments.getData());
                ArticleCommentsAdapter.notifyDataSetChanged();
                if (articleCommentsData.size() > 0) {
                    ll_kong.setVisibility(View.GONE);
                } else {
                    lv_comment.setVisibility(View.GONE);
                }
                break;
        }
    }

    protected void onPause() {
        super.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, which is why
        // onResume must call resumeTimers again.
        wv_content.onPause();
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
        // Detaches the client and removes the WebView from ll_rootLayout before destroying it; the
        // field is then nulled so nothing uses the destroyed view.
        wv_content.setWebViewClient(null);
        ll_rootLayout.removeView(wv_content);
        wv_content.destroy();
        wv_content = null;
    }
}
