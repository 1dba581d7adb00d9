/*
 * Shows the worker's result for one exam and opens the wrong-question review. onCreate asks
 * GetScorePresenter for the score by exam id and worker id, and GetScore fills the four counts and
 * stores error_num. The wrong-question button checks that stored count. Before the reply arrives
 * it still sees the default "0" and only shows a toast.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.MyApplication;
import com.mimefen.repairmanager2.R;
import com.mimefen.repairmanager2.bean.GetScoreList;
import com.mimefen.repairmanager2.mvp_presonter.GetScorePresenter;
import com.mimefen.repairmanager2.util.Tools;

/**
 * 考试得分：分数、答对与答错题数，有错题时可查看错题
 */
public class ScoreActivity extends BaseActivity implements GetScorePresenter.GetScoreListener {
    private ImageView img_back;
    private TextView tv_score, tv_right_num, tv_error_num, tv_question_num;
    private Button bt_wrong;
    private GetScorePresenter GetScorePresenter;
    private String exam_id = "";
    /**
     * The wrong-answer count as text; it is "0" until GetScore succeeds.
     */
    private String error_num = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        // Used both for the score request and as the extra passed to WrongActivity.
        exam_id = getIntent().getStringExtra("exam_id");
        int workerid = MyApplication.getSharedPref().getInt("user_id", -1);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_right_num = (TextView) findViewById(R.id.tv_right_num);
        tv_error_num = (TextView) findViewById(R.id.tv_error_num);
        tv_question_num = (TextView) findViewById(R.id.tv_question_num);
        bt_wrong = (Button) findViewById(R.id.bt_wrong);
        bt_wrong.setOnClickListener(this);
        GetScorePresenter = new GetScorePresenter();
        // The listener is set before GetScoreList so the reply has a target.
        GetScorePresenter.GetScoreListener(this);
        GetScorePresenter.GetScoreList(exam_id, workerid + "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_wrong:
                // WrongActivity parses error_num and pages through that many wrong questions.
                if (!error_num.equals("0")) {
                    Intent intent = new Intent(this, WrongActivity.class);
                    intent.putExtra("exam_id", exam_id);
                    intent.putExtra("error_num", error_num);
                    startActivity(intent);
                } else {
                    Tools.toast(this, "没有错题");
                }
                break;
        }
    }

    @Override
    public void GetScore(GetScoreList bean) {
        // Only state 1 updates the views. Otherwise error_num keeps its previous value and the
        // server's message is shown.
        if (bean.getState() == 1) {
            tv_score.setText(bean.getData().getScore());
            tv_right_num.setText(bean.getData().getRight_num());
            tv_error_num.setText(bean.getData().getError_num());
            tv_question_num.setText(bean.getData().getQuestion_num());
            error_num = bean.getData().getError_num();
        } else {
            Tools.toast(this, bean.getState_msg());
        }
    }
}
