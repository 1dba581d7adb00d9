/*
 * Runs an exam one question at a time: it reads the exam id and question count from the launching
 * intent, asks QuestionListPresenter for question number count, and shows the reply's title,
 * optional images or video, and options. Both option adapters share one list whose entries carry a
 * chosen flag that the click handlers toggle. Submitting sends the chosen option or options
 * through the presenter, clears the list and advances count. The ToAnswer callback then loads the
 * next question, opens ScoreActivity after the last one, or steps back when the status is not "1".
 * The listener is registered in onCreate before initView sends the first request, and the
 * callbacks use the views and adapters initView sets up.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.adapter.ImgAnswerAdapter;
import com.mimefen.repairmanager2.adapter.RGridViewAdapter;
import com.mimefen.repairmanager2.adapter.TvAnswerAdapter;
import com.mimefen.repairmanager2.bean.PublicBean2;
import com.mimefen.repairmanager2.bean.QuestionListBean;
import com.mimefen.repairmanager2.bean.RolloutInfo;
import com.mimefen.repairmanager2.mvp_presonter.QuestionListPresenter;
import com.mimefen.repairmanager2.util.Tools;
import com.mimefen.repairmanager2.view.MyListView;
import com.mimefen.repairmanager2.view.NoScrollGridView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/*
考试界面
 */
public class ExamActivity extends BaseActivity implements QuestionListPresenter.QuestionListListener {
    private QuestionListPresenter QuestionListPresenter;
    private SharedPreferences sp;
    /**
     * Options of the current question, shared by both adapters, so a flag changed here shows in
     * whichever list is visible; QuestionList appends to it, so it has to be emptied before the
     * next question arrives.
     */
    private List<QuestionListBean.DataBean.Value> QuestionListBean = new ArrayList<>();
    private ImageView img_back;
    /**
     * Sent with every answer; -1 when no user_id is stored in the shared preferences.
     */
    private int workerid;
    private String exam_id = "";
    private String question_num = "";
    /**
     * Server id of the question on screen, set by QuestionList and sent back by ToAnswer.
     */
    private String id = "";
    /**
     * In single mode this holds the option last clicked; in multi mode submit builds it from the
     * flags and then resets it to empty.
     */
    private String answer = "";
    /**
     * Video address of the current question, played only after the cover image is tapped.
     */
    private String link = "";
    /**
     * 1-based number of the question being shown, also passed as the question argument to
     * QuestionList.
     */
    private int count =1;
    private int questionNum;
    /**
     * Index of the option chosen in single mode, -1 when nothing has been chosen since the last
     * submit.
     */
    private int position =-1;
    /**
     * True when the question type is "1"; decides whether a click replaces the earlier choice or
     * toggles on its own.
     */
    private boolean isDan =false;

    private Button bt_submit;
    private NumberProgressBar npb_line;
    private TextView tv_progress,tv_question;
    private ImageView iv_question,iv_moren,iv_question_type,iv_play_cover;
    private VideoView vv_question;
    private NoScrollGridView ngv_question,ngv_img_answer;
    private MyListView lv_tv_answer;
    private FrameLayout fl_question;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);

        exam_id = getIntent().getStringExtra("exam_id");
        question_num = getIntent().getStringExtra("question_num");
        // parseInt needs a numeric extra; a null or non-digit value throws NumberFormatException
        // and onCreate fails.
        questionNum = Integer.parseInt(question_num);
        sp = MyApplication.getSharedPref();
        workerid = sp.getInt("user_id", -1);
        QuestionListPresenter = new QuestionListPresenter();
        QuestionListPresenter.setQuestionListListener(this);
        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        npb_line = (NumberProgressBar)findViewById(R.id.npb_line);
        tv_progress = (TextView)findViewById(R.id.tv_progress);
        iv_question = (ImageView) findViewById(R.id.iv_question);
        fl_question = (FrameLayout) findViewById(R.id.fl_question);
        iv_moren = (ImageView) findViewById(R.id.iv_moren);
        vv_question = (VideoView) findViewById(R.id.vv_question);
        iv_play_cover = (ImageView) findViewById(R.id.iv_play_cover);
        iv_play_cover.setOnClickListener(this);
        ngv_question = (NoScrollGridView)findViewById(R.id.ngv_question);
        iv_question_type = (ImageView)findViewById(R.id.iv_question_type);
        tv_question = (TextView)findViewById(R.id.tv_question);
        lv_tv_answer = (MyListView)findViewById(R.id.lv_tv_answer);
        // Each adapter is built over the same list object, so later addAll and clear calls on the
        // list are what they display.
        TvAnswerAdapter = new TvAnswerAdapter(ExamActivity.this,QuestionListBean);
        lv_tv_answer.setAdapter(TvAnswerAdapter);
        lv_tv_answer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single mode: a click on a chosen option clears it, otherwise the earlier choice
                // at position is cleared before the new one is set.
                if (isDan){
                    if(QuestionListBean.get(position).isChoose()){
                        QuestionListBean.get(position).setChoose(false);
                    }else {
                        // Example: option 0 chosen with position 0, then option 2 clicked, clears
                        // 0, sets 2 and records 2 as position.
                        if (ExamActivity.this.position<0){
                            QuestionListBean.get(position).setChoose(true);
                            ExamActivity.this.position =position;
                        }else {
                            QuestionListBean.get(ExamActivity.this.position).setChoose(false);
                            QuestionListBean.get(position).setChoose(true);
                            ExamActivity.this.position =position;
                        }

                    }
                    // Submit decides whether anything is chosen from the flags, not from this
                    // field.
                    answer =QuestionListBean.get(position).getOption();
                }else {
                    // Multi mode: each click flips only the clicked option, leaving the others as
                    // they are.
                    if(QuestionListBean.get(position).isChoose()){
                        QuestionListBean.get(position).setChoose(false);
                    }else {
                        QuestionListBean.get(position).setChoose(true);
                    }

                }
                TvAnswerAdapter.notifyDataSetChanged();
            }

        });
        ngv_img_answer = (NoScrollGridView)findViewById(R.id.ngv_img_answer);
        ImgAnswerAdapter = new ImgAnswerAdapter(ExamActivity.this,QuestionListBean);
        ngv_img_answer.setAdapter(ImgAnswerAdapter);
        ngv_img_answer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same selection rules as the text list, applied to the image options.
                if (isDan){
                    if(QuestionListBean.get(position).isChoose()){
                        QuestionListBean.get(position).setChoose(false);
                    }else {
                        if (ExamActivity.this.position<0){
                            QuestionListBean.get(position).setChoose(true);
                            ExamActivity.this.position =position;
                        }else {
                            QuestionListBean.get(ExamActivity.this.position).setChoose(false);
                            QuestionListBean.get(position).setChoose(true);
                            ExamActivity.this.position =position;
                        }

                    }
                    answer =QuestionListBean.get(position).getOption();
                }else {
                    if(QuestionListBean.get(position).isChoose()){
                        QuestionListBean.get(position).setChoose(false);
                    }else {
                        QuestionListBean.get(position).setChoose(true);
                    }
                }
                ImgAnswerAdapter.notifyDataSetChanged();
            }
        });
        // First request is for question 1, so the bar starts at 0 because count-1 is 0.
        QuestionListPresenter.QuestionList(count+"",exam_id);
        tv_progress.setText(count+"/"+questionNum);
        // Progress counts answered questions: count 3 of 10 gives (3-1)/10*100 = 20; the float
        // division keeps the fraction until the int cast.
        int progress = (int) ((count-1 ) / (float) questionNum * 100);
        npb_line.setProgress(progress);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_submit:
                // The outer loop only checks whether any option is chosen; the first chosen one
                // found triggers sending and returns.
                for (int i =0;i<QuestionListBean.size();i++){
                    if (QuestionListBean.get(i).isChoose()){
                        if (isDan){
                            QuestionListPresenter.ToAnswer(id,exam_id,answer,workerid+"");
                        }else {
                            // Example: A and C chosen build "A,C," and the substring below drops
                            // the trailing comma to give "A,C".
                            for (int k =0;k<QuestionListBean.size();k++){
                                if (QuestionListBean.get(k).isChoose()){
                                    answer =answer+QuestionListBean.get(k).getOption()+",";
                                }
                            }
                            // At least one option is chosen here, so the string always ends with a
                            // comma to remove.
                            answer=answer.substring(0,answer.length() -1);
                            QuestionListPresenter.ToAnswer(id,exam_id,answer,workerid+"");
                        }
                        answer ="";
                        QuestionListBean.clear();
                        // The list is cleared and count advanced before the server replies. The
                        // next question is fetched from ToAnswer on status "1"; any other status
                        // steps count back and reloads the current question.
                        count++;
                        // Resets the single-choice tracking so the next question starts with
                        // nothing chosen.
                        position = -1;
                        int progress = (int) ((count-1 ) / (float) questionNum * 100);
                        npb_line.setProgress(progress);
                        tv_progress.setText(count+"/"+questionNum);
                        return;
                    }
                }
                // nothing chosen
                Tools.toast(ExamActivity.this, "请选择一个答案！");
                break;
            case R.id.iv_play_cover:
                iv_play_cover.setVisibility(View.GONE);
                iv_moren.setVisibility(View.GONE);
                vv_question.setVisibility(View.VISIBLE);
                // The video is shown 220 high at the full screen width, with its controller
                // anchored to fl_question.
                vv_question.setH(220);
                vv_question.setVideoPath(link);
                vv_question.setMediaController(new MediaController(this, true, fl_question));
                int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                vv_question.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 1);
                vv_question.getHolder().setFixedSize(screenWidth, 220);
                vv_question.requestFocus();
                vv_question.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Playback is set to normal speed once the media is prepared.
                        mediaPlayer.setPlaybackSpeed(1.0f);
                    }
                });
                break;


        }
    }

    @Override
    public void QuestionList(QuestionListBean bean) {
        // Any state other than 1 only shows the message; the views and the option list keep what
        // they had.
        if (bean.getState() != 1)
            Tools.toast(ExamActivity.this, bean.getState_msg());
        else {
            id = bean.getData().getId();
            tv_question.setText(bean.getData().getTitle());
            // Type "1" is a single-choice question; any other value is treated as multiple choice.
            if (bean.getData().getType().equals("1")){
                isDan =true;
                iv_question_type.setBackgroundResource(R.mipmap.dan);
            }else {
                isDan =false;
                iv_question_type.setBackgroundResource(R.mipmap.duo);
            }
            // Option type "0" shows text options, any other value the image grid; only the adapter
            // of the visible list is notified.
            if (bean.getData().getOption_type().equals("0")){
                lv_tv_answer.setVisibility(View.VISIBLE);
                ngv_img_answer.setVisibility(View.GONE);
                QuestionListBean.addAll(bean.getData().getOption_value());
                TvAnswerAdapter.notifyDataSetChanged();
            }else {
                lv_tv_answer.setVisibility(View.GONE);
                ngv_img_answer.setVisibility(View.VISIBLE);
                QuestionListBean.addAll(bean.getData().getOption_value());
                ImgAnswerAdapter.notifyDataSetChanged();
            }
            // Title file type "0" means no media, "1" images and "2" video; other values leave the
            // media views unchanged.
            if (bean.getData().getTitle_file_type().equals("0")){
                iv_question.setVisibility(View.GONE);
                fl_question.setVisibility(View.GONE);
                ngv_question.setVisibility(View.GONE);
            }else if (bean.getData().getTitle_file_type().equals("1")){
                fl_question.setVisibility(View.GONE);
                // More than one image goes to a grid, each entry given a 1280x720 size for
                // RGridViewAdapter; otherwise the first file is loaded into the single image view
                // with Glide.
                if (bean.getData().getTitle_file().size()>1){
                    iv_question.setVisibility(View.GONE);
                    ngv_question.setVisibility(View.VISIBLE);
                    ArrayList<RolloutInfo> mLists = new ArrayList<>();
                    for (int i =0;i<bean.getData().getTitle_file().size();i++){
                        RolloutInfo battle = new RolloutInfo();
                        battle.url = bean.getData().getTitle_file().get(i);
                        battle.width = 1280;
                        battle.height = 720;
                        mLists.add(battle);
                    }
                    RGridViewAdapter mAdapter = new RGridViewAdapter(this, ngv_question,mLists);
                    ngv_question.setAdapter( mAdapter);
                }else {
                    iv_question.setVisibility(View.VISIBLE);
                    ngv_question.setVisibility(View.GONE);
                    Glide.with(ExamActivity.this).load(bean.getData().getTitle_file().get(0)).into(iv_question);
                }
            }else if (bean.getData().getTitle_file_type().equals("2")){
                iv_question.setVisibility(View.GONE);
                fl_question.setVisibility(View.VISIBLE);
                ngv_question.setVisibility(View.GONE);
                // Any earlier video is stopped and hidden so the new question starts on its cover
                // until tapped.
                vv_question.stopPlayback();
                vv_question.setVisibility(View.GONE);
                iv_moren.setVisibility(View.VISIBLE);
                iv_play_cover.setVisibility(View.VISIBLE);
                link = bean.getData().getTitle_file().get(0);
            }
        }
    }
        @Override
        public void ToAnswer(PublicBean2 bean) {
            switch (bean.getStatus()) {
                case "1":
                    // count was already advanced at submit, so with 5 questions, answering
                    // question 5 leaves count at 6 and opens the score screen.
                    if (count >questionNum){
                        Intent intent =new Intent(ExamActivity.this,ScoreActivity.class);
                        intent.putExtra("exam_id", exam_id);
                        startActivity(intent);
                        finish();
                    }else {
                        // Loads the question count already points to after submit.
                        QuestionListPresenter.QuestionList(count+"",exam_id);
                    }
                    break;
                default:
                    // Undoes the advance made at submit and reloads the same question; the list
                    // was cleared at submit, so the reload fills it again.
                    count--;
                    int progress = (int) ((count-1 ) / (float) questionNum * 100);
                    npb_line.setProgress(progress);
                    tv_progress.setText(count+"/"+questionNum);
                    Tools.toast(ExamActivity.this, bean.getMsg());
                    QuestionListPresenter.QuestionList(count+"",exam_id);
                    break;
            }
        }
    /**
     * Declared here but created in initView; the click handlers and QuestionList rely on them
     * being set.
     */
    private TvAnswerAdapter TvAnswerAdapter;
    private ImgAnswerAdapter ImgAnswerAdapter;
}
