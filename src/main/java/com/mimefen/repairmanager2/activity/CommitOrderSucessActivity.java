/*
 * A confirmation screen shown after a form is submitted. Its back link, its main button and the
 * system back key all start RepairMainActivity and then finish this screen, so the user does not
 * come back here. Views and click handlers are wired by ButterKnife in onCreate, after the layout
 * is set.
 */
package com.mimefen.repairmanager2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimefen.repairmanager2.R;

public class CommitOrderSucessActivity extends BaseActivity2 {
    @BindView(R.id.txt_sucessBack)
    TextView txtSucessBack;
    @BindView(R.id.btn_backToMain)
    Button btnBackToMain;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_submit_sucess);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.txt_sucessBack)
    public void back() {
        Intent intent = new Intent(CommitOrderSucessActivity.this, RepairMainActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btn_backToMain)
    public void backtoMain() {
        Intent intent = new Intent(CommitOrderSucessActivity.this, RepairMainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. RepairMainActivity is then started, with no intent
        // flags set here.
        super.onBackPressed();
        Intent intent = new Intent(CommitOrderSucessActivity.this, RepairMainActivity.class);
        startActivity(intent);
        finish();
    }
}
