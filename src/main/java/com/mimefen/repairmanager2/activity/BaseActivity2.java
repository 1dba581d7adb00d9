/*
 * Base activity that only adds isShouldHideInput, a touch test against an EditText's bounds.
 */
package com.mimefen.repairmanager2.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class BaseActivity2 extends AppCompatActivity {

    /**
     * 点击位置在当前获得焦点的输入框之外时返回 true
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            // Compares the touch point with the view's window position plus its size. The bounds
            // are exclusive, so a touch exactly on an edge counts as outside.
            return !(event.getX() > leftTop[0] && event.getX() < leftTop[0] + v.getWidth()
                    && event.getY() > leftTop[1] && event.getY() < leftTop[1] + v.getHeight());
        }
        return false;
    }
}
