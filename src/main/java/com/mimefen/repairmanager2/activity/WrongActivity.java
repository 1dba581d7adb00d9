/*
 * Steps through a worker's wrongly answered questions for one exam, one question at a time,
 * loading each from ErrorQuestionPresenter by its 1-based position. onCreate reads the exam id,
 * the wrong-question total and the stored worker id, and initview builds the views and requests
 * question 1. The back and forward buttons move the shared counter `count` and request that
 * position again. The presenter's reply arrives in the ErrorQuestion callback, which fills the
 * title, answer, option list and question media. A video question only stores its link, and
 * playback starts when the cover image is tapped.
 */
package com.mimefen.repairmanager2.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ImgAnswerWrongAdapter;
import com.mimefen.repairmanager2.adapter.RGridViewAdapter;
import com.mimefen.repairmanager2.adapter.TvAnswerWrongAdapter;
import com.mimefen.repairmanager2.bean.ErrorQuestionBean;
import com.mimefen.repairmanager2.bean.RolloutInfo;
import com.mimefen.repairmanager2.mvp_presonter.ErrorQuestionPresenter;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.MyListView;
import com.mimefen.repairmanager2.view.NoScrollGridView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class WrongActivity extends BaseActivity implements ErrorQuestionPresenter.ErrorQuestionListener {

    private ImageView img_back;
    /**
     * Presenter that fetches one wrong question per call and reports back through this activity,
     * which is registered as its listener.
     */
    private ErrorQuestionPresenter ErrorQuestionPresenter;
    private String exam_id;
    private String error_num;
    /**
     * Total number of wrong questions, used as the upper bound for `count` and shown after the
     * slash in the counter.
     */
    private int errorNum;
    private SharedPreferences sp;
    /**
     * Worker id from shared preferences, or -1 when none is stored; it is sent to the presenter as
     * a string.
     */
    private int workerid;
    private ImageView iv_question;
    private NoScrollGridView ngv_question;
    private MyListView lv_tv_answer;
    private NoScrollGridView ngv_img_answer;
    private ImageView iv_question_type;
    private TextView tv_question;
    private TvAnswerWrongAdapter TvAnswerAdapter;
    private ImgAnswerWrongAdapter ImgAnswerAdapter;
    private TextView tv_answer;
    private ImageView img_last;
    private ImageView img_next;
    /**
     * 1-based position of the question on screen; the navigation guards keep it between 1 and
     * errorNum.
     */
    private int count = 1;
    private TextView tv_wrong_num;
    /**
     * Single option list shared by both answer adapters, so clearing or refilling it changes
     * whichever adapter is showing.
     */
    private List<ErrorQuestionBean.DataBean.Value> QuestionListBean = new ArrayList<>();
    private FrameLayout fl_question;
    private ImageView iv_moren;
    private io.vov.vitamio.widget.VideoView vv_question;
    /**
     * Video URL of the current question; it stays empty until a video question arrives and is read
     * when the cover is tapped.
     */
    private String link = "";
    private ImageView iv_play_cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong);

        ErrorQuestionPresenter = new ErrorQuestionPresenter();
        ErrorQuestionPresenter.setErrorQuestionListener(this);

        exam_id = getIntent().getStringExtra("exam_id");
        error_num = getIntent().getStringExtra("error_num");
        // Integer.parseInt throws if the extra is missing or not numeric, so the caller must pass
        // a number string such as "5".
        errorNum = Integer.parseInt(error_num);
        sp = MyApplication.getSharedPref();
        // Without a stored "user_id" the default -1 is kept, and requests go out with worker id
        // "-1".
        workerid = sp.getInt("user_id", -1);

        initview();


    }

    private void initview() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        iv_question = (ImageView) findViewById(R.id.iv_question);
        fl_question = (FrameLayout) findViewById(R.id.fl_question);
        iv_moren = (ImageView) findViewById(R.id.iv_moren);
        vv_question = (io.vov.vitamio.widget.VideoView) findViewById(R.id.vv_question);
        iv_play_cover = (ImageView) findViewById(R.id.iv_play_cover);
        iv_play_cover.setOnClickListener(this);
        ngv_question = (NoScrollGridView) findViewById(R.id.ngv_question);
        iv_question_type = (ImageView) findViewById(R.id.iv_question_type);
        tv_question = (TextView) findViewById(R.id.tv_question);
        lv_tv_answer = (MyListView) findViewById(R.id.lv_tv_answer);
        // Both adapters wrap the same QuestionListBean, so neither keeps its own copy of the
        // options.
        TvAnswerAdapter = new TvAnswerWrongAdapter(this, QuestionListBean);
        lv_tv_answer.setAdapter(TvAnswerAdapter);
        ngv_img_answer = (NoScrollGridView) findViewById(R.id.ngv_img_answer);
        ImgAnswerAdapter = new ImgAnswerWrongAdapter(this, QuestionListBean);
        ngv_img_answer.setAdapter(ImgAnswerAdapter);
        tv_answer = (TextView) findViewById(R.id.tv_answer);
        img_last = (ImageView) findViewById(R.id.img_last);
        img_last.setOnClickListener(this);
        img_next = (ImageView) findViewById(R.id.img_next);
        img_next.setOnClickListener(this);

        tv_wrong_num = (TextView) findViewById(R.id.tv_wrong_num);
        // Shows the starting position against the total, for example "1/5".
        tv_wrong_num.setText(count + "/" + errorNum);

        // Only this first request happens at startup; every later question is requested from
        // onClick when `count` changes.
        ErrorQuestionPresenter.ErrorQuestion(exam_id, "" + workerid, "" + count);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_last:
                // On the first question the tap does nothing, which keeps `count` from going below
                // 1.
                if (count != 1) {
                    img_last.setBackgroundResource(R.mipmap.fh3);
                    count--;
                    tv_wrong_num.setText(count + "/" + errorNum);
                    // Cleared, and both adapters told, so the old options go while the next
                    // question loads.
                    QuestionListBean.clear();
                    TvAnswerAdapter.notifyDataSetChanged();
                    ImgAnswerAdapter.notifyDataSetChanged();
                    // Requests the question at the new position; the views are refilled when the
                    // ErrorQuestion callback fires.
                    ErrorQuestionPresenter.ErrorQuestion(exam_id, "" + workerid, "" + count);
                    if (count == 1) {
                        img_next.setBackgroundResource(R.mipmap.fh2);
                    }
                }
                break;
            case R.id.img_next:
                // On the last question the tap does nothing, which keeps `count` from going past
                // errorNum; with errorNum 5, taps stop at 5/5.
                if (count != errorNum) {
                    img_next.setBackgroundResource(R.mipmap.fh5);
                    count++;
                    tv_wrong_num.setText(count + "/" + errorNum);
                    QuestionListBean.clear();
                    TvAnswerAdapter.notifyDataSetChanged();
                    ImgAnswerAdapter.notifyDataSetChanged();
                    // Same refetch as the back button, made after the list has been emptied so the
                    // old options do not stay on screen.
                    ErrorQuestionPresenter.ErrorQuestion(exam_id, "" + workerid, "" + count);
                    if (count == errorNum) {
                        img_last.setBackgroundResource(R.mipmap.fh4);
                    }
                }
                break;
            case R.id.iv_play_cover:
                iv_play_cover.setVisibility(View.GONE);
                iv_moren.setVisibility(View.GONE);
                vv_question.setVisibility(View.VISIBLE);
                vv_question.setH(220);


                //加载资源
                vv_question.setVideoPath(link);
                //创建mediacontroller对象


                vv_question.setMediaController(new MediaController(this, true, fl_question));

                WindowManager manager = getWindowManager();
                Display display = manager.getDefaultDisplay();
                int screenWidth = display.getWidth();//获取屏幕的宽
                vv_question.setVideoLayout(1, 1.0f);
                // The surface is sized in pixels to the full screen width and a fixed 220 height,
                // matching the 220 passed to setH.
                vv_question.getHolder().setFixedSize(screenWidth, 220);//设置布局的大小，单位是像素
                vv_question.requestFocus();

                //设置播放速度
                vv_question.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Sets normal speed once the player is prepared, because setting it
                        // earlier would reach a player that is not ready.
                        mp.setPlaybackSpeed(1.0f);
                    }
                });

                break;


        }
    }

    @Override
    public void ErrorQuestion(ErrorQuestionBean bean) {
        // Any state other than 1 only shows the server message, and the previous question's views
        // stay as they were.
        if (bean.getState() == 1) {
            tv_answer.setText("正确答案：" + bean.getData().getAnswer());
            tv_question.setText(bean.getData().getTitle());
            // Type "1" gets one type badge, and every other value gets the other.
            if (bean.getData().getType().equals("1")) {
                iv_question_type.setBackgroundResource(R.mipmap.dan);
            } else {
                iv_question_type.setBackgroundResource(R.mipmap.duo);
            }

            // The worker's answer is a comma-separated list of option labels. With "A,C", each
            // token is compared with every option's label, and the options labelled A and C are
            // flagged as chosen, so the adapters can mark them. A repeated token only sets the
            // same flag again.
            String[] split = bean.getData().getWorker_answer().split(",");
            for (int i = 0; i < split.length; i++) {
                for (int j = 0; j < bean.getData().getOption_value().size(); j++) {
                    if (split[i].equals(bean.getData().getOption_value().get(j).getOption())) {
                        bean.getData().getOption_value().get(j).setChoose(true);
                    }
                }
            }


            // Option type "0" shows the options as a text list and any other value shows them as
            // an image grid. Only the visible adapter is notified, even though both share the
            // refilled list.
            if (bean.getData().getOption_type().equals("0")) {
                lv_tv_answer.setVisibility(View.VISIBLE);
                ngv_img_answer.setVisibility(View.GONE);
                QuestionListBean.clear();
                QuestionListBean.addAll(bean.getData().getOption_value());
                TvAnswerAdapter.notifyDataSetChanged();
            } else {
                lv_tv_answer.setVisibility(View.GONE);
                ngv_img_answer.setVisibility(View.VISIBLE);
                QuestionListBean.clear();
                QuestionListBean.addAll(bean.getData().getOption_value());
                ImgAnswerAdapter.notifyDataSetChanged();
            }


            // Title media type "0" hides all question media, "1" shows images and "2" shows a
            // video cover. Any other value leaves the media views as the previous question set
            // them.
            if (bean.getData().getTitle_file_type().equals("0")) {
                iv_question.setVisibility(View.GONE);
                fl_question.setVisibility(View.GONE);
                ngv_question.setVisibility(View.GONE);
            } else if (bean.getData().getTitle_file_type().equals("1")) {
                fl_question.setVisibility(View.GONE);
                // Two or more images go into the grid, while a single image is loaded straight
                // into iv_question with Glide.
                if (bean.getData().getTitle_file().size() > 1) {
                    iv_question.setVisibility(View.GONE);
                    ngv_question.setVisibility(View.VISIBLE);
                    ArrayList<RolloutInfo> ideas = new ArrayList<>();
                    for (int i = 0; i < bean.getData().getTitle_file().size(); i++) {
                        RolloutInfo rolloutInfo = new RolloutInfo();
                        rolloutInfo.url = bean.getData().getTitle_file().get(i);
                        // Every image is given a fixed 1280 by 720 size, because the response
                        // carries no real dimensions.
                        rolloutInfo.width = 1280.0f;
                        rolloutInfo.height = 720.0f;
                        ideas.add(rolloutInfo);
                    }
                    RGridViewAdapter adapter = new RGridViewAdapter(this, ngv_question, ideas);
                    ngv_question.setAdapter(adapter);
                } else {
                    iv_question.setVisibility(View.VISIBLE);
                    ngv_question.setVisibility(View.GONE);
                    Glide.with(this).load(bean.getData().getTitle_file().get(0)).into(iv_question);

                }
            } else if (bean.getData().getTitle_file_type().equals("2")) {
                iv_question.setVisibility(View.GONE);
                fl_question.setVisibility(View.VISIBLE);
                ngv_question.setVisibility(View.GONE);
                // Stops any video left from an earlier question and hides the player, so that only
                // the placeholder and the play cover show until the cover is tapped.
                vv_question.stopPlayback();
                vv_question.setVisibility(View.GONE);
                iv_moren.setVisibility(View.VISIBLE);
                iv_play_cover.setVisibility(View.VISIBLE);
                link = bean.getData().getTitle_file().get(0);
            }


        } else {
            Tools.toast(this, bean.getState_msg());
        }
    }
}
