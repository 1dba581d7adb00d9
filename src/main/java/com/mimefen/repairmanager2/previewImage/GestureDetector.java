/*
 * Contract for a gesture detector: an OnGestureListener is registered through
 * setOnGestureListener, and MotionEvents are passed to onTouchEvent, which returns a boolean.
 */
package com.mimefen.repairmanager2.previewImage;

import android.view.MotionEvent;

public interface GestureDetector {
    void setOnGestureListener(OnGestureListener onGestureListener);

    // 双指缩放
    boolean isScaling();

    boolean onTouchEvent(MotionEvent motionEvent);
}
