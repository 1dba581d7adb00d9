/*
 * Keeps static references to five title-bar views found in an activity and lets callers set their
 * visibility and content. initActionBar must run after the activity's layout is set and before
 * setViewShow or setViewContent, since those use the stored views. Each call replaces the
 * references, so the setters act on the last activity initialised.
 */
package com.mimefen.repairmanager2.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;

/**
 * 标题栏：左文字、左图标、标题、右文字、右图标五个位置
 */
public class SetActionBar {
    private static TextView tv_left, tv_title, tv_right;
    private static ImageView iv_left, iv_right;

    public static void initActionBar(Activity activity) {
        tv_left = (TextView) activity.findViewById(R.id.tv_left);
        iv_left = (ImageView) activity.findViewById(R.id.iv_left);
        tv_title = (TextView) activity.findViewById(R.id.tv_title);
        tv_right = (TextView) activity.findViewById(R.id.tv_right);
        iv_right = (ImageView) activity.findViewById(R.id.iv_right);
        // Only an activity that implements View.OnClickListener gets the four side views wired.
        // The title is never given a click listener.
        if (activity instanceof View.OnClickListener) {
            View.OnClickListener listener = (View.OnClickListener) activity;
            tv_left.setOnClickListener(listener);
            iv_left.setOnClickListener(listener);
            tv_right.setOnClickListener(listener);
            iv_right.setOnClickListener(listener);
        }
    }

    /**
     * 1 显示，0 隐藏
     */
    public static void setViewShow(int leftText, int leftIcon, int title, int rightText, int rightIcon) {
        // Any value other than 1 hides a view, not only 0, and GONE also frees its space.
        tv_left.setVisibility(leftText == 1 ? View.VISIBLE : View.GONE);
        iv_left.setVisibility(leftIcon == 1 ? View.VISIBLE : View.GONE);
        tv_title.setVisibility(title == 1 ? View.VISIBLE : View.GONE);
        tv_right.setVisibility(rightText == 1 ? View.VISIBLE : View.GONE);
        iv_right.setVisibility(rightIcon == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * A null text or a 0 resource id leaves that view unchanged. For example, (null, icon, title,
     * null, 0) changes only the left icon and the title.
     */
    public static void setViewContent(String leftText, int leftIcon, String title, String rightText, int rightIcon) {
        if (leftText != null) {
            tv_left.setText(leftText);
        }
        if (leftIcon != 0) {
            iv_left.setImageResource(leftIcon);
        }
        if (title != null) {
            tv_title.setText(title);
        }
        if (rightText != null) {
            tv_right.setText(rightText);
        }
        if (rightIcon != 0) {
            iv_right.setImageResource(rightIcon);
        }
    }
}
