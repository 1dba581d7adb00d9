/*
 * An image view that draws through its own matrix: baseMatrix fits the drawable centred in the
 * view, suppMatrix holds the user's scale and pan, and their product is applied to the view.
 * Touches go to a nested detector that reports drags, flings and pinch scales back through the
 * OnGestureListener callbacks; each updates suppMatrix and then calls applyMatrix to pull the
 * image back into view. Setting a drawable or resizing the view resets both matrices, discarding
 * any zoom.
 */
package com.mimefen.repairmanager2.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.mimefen.repairmanager2.previewImage.GestureDetector;
import com.mimefen.repairmanager2.previewImage.OnGestureListener;

/**
 * 查看大图：图片先居中适配，双指缩放（1 到 4 倍），放大后可拖动和快速滑动
 */
public class ZoomImageView extends ImageView implements OnGestureListener {
    /**
     * Upper bound of the user zoom relative to the fitted size; the lower bound is 1, the fitted
     * size itself.
     */
    private static final float MAX_SCALE = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix reused by buildDrawMatrix, so a returned reference changes on the next call.
     */
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector detector;
    private final OverScroller scroller;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes ImageView draw with setImageMatrix; other scale types would
        // ignore it.
        super.setScaleType(ScaleType.MATRIX);
        detector = new ScaleDragDetector(context);
        detector.setOnGestureListener(this);
        scroller = new OverScroller(context);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops a running fling so it does not keep moving the image under the
            // finger, and parents are kept from intercepting.
            scroller.forceFinished(true);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return detector.onTouchEvent(event);
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drags are ignored during a pinch, so the moving two-finger centre does not also pan the
        // image.
        if (detector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        // Scroller position of the previous frame, so each frame applies only the change since
        // then; an array lets the Runnable update it.
        final int[] last = new int[2];
        // Bounds are offsets from the current position: with the right edge 300 px past the view
        // and left at -100, x may move from -300 to +100 before an edge reaches the border.
        int minX = (int) Math.min(0, getWidth() - rect.right), maxX = (int) Math.max(0, -rect.left);
        int minY = (int) Math.min(0, getHeight() - rect.bottom), maxY = (int) Math.max(0, -rect.top);
        scroller.fling(0, 0, (int) velocityX, (int) velocityY, minX, maxX, minY, maxY);
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                // Repeats each animation frame until the scroller finishes, moving the image by
                // the scroller's delta while applyMatrix still clamps each step.
                if (scroller.computeScrollOffset()) {
                    suppMatrix.postTranslate(scroller.getCurrX() - last[0], scroller.getCurrY() - last[1]);
                    last[0] = scroller.getCurrX();
                    last[1] = scroller.getCurrY();
                    applyMatrix();
                    postOnAnimation(this);
                }
            }
        });
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Scale changes only when it can move: zooming in below 4x or out above 1x; at 4x a factor
        // of 1.1 is ignored while 0.9 proceeds.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > 1f || scaleFactor > 1f)) {
            // The target is clamped to 1..4 and applied as a ratio to the current scale: scale 3.8
            // with factor 1.2 targets 4, posting 4/3.8 about the focus point.
            float target = Math.max(1f, Math.min(MAX_SCALE, scale * scaleFactor));
            suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
            applyMatrix();
        }
    }

    private float getScale() {
        // Reads the zoom from suppMatrix alone; scaling is always uniform, so the X entry stands
        // for both axes.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the drawable's intrinsic bounds through the combined matrix to get its on-screen
        // rectangle.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        buildDrawMatrix().mapRect(rect);
        return rect;
    }

    private Matrix buildDrawMatrix() {
        // The fit is applied first and the user transform after it, so user scale and pan act in
        // view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    // 让图片不离开可见区域：比视图小时居中，比视图大时边缘不留空
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        // In a 1000 px wide view a 600 px image at left 50 gets dx (1000 - 600) / 2 - 50 = 150; a
        // 1500 px image at left 20 gets dx -20.
        float dx = 0, dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // The correction goes into suppMatrix, so later gestures start from the clamped position.
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(buildDrawMatrix());
    }

    private void resetMatrix() {
        if (baseMatrix == null) {
            return; // 父类构造中设置图片时字段尚未初始化
        }
        Drawable d = getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, a laid-out view or an intrinsic size (a colour drawable reports -1),
        // baseMatrix stays identity.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(baseMatrix);
    }

    /**
     * 把原始触摸事件分解成拖动、快速滑动和双指缩放
     */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector scaleDetector;
        private final float touchSlop, minFlingVelocity;
        private OnGestureListener listener;
        private VelocityTracker velocityTracker;
        /**
         * Finger centroid from the previous event, the reference for each move delta.
         */
        private float lastX, lastY;
        /**
         * Becomes true once movement reaches touch slop and stays true until the next down.
         */
        private boolean dragging;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector d) {
                    float factor = d.getScaleFactor();
                    // NaN or infinite factors are dropped before they can reach the matrix.
                    if (listener != null && !Float.isNaN(factor) && !Float.isInfinite(factor)) {
                        listener.onScale(factor, d.getFocusX(), d.getFocusY());
                    }
                    return true;
                }
            });
        }

        @Override
        public void setOnGestureListener(OnGestureListener onGestureListener) {
            listener = onGestureListener;
        }

        @Override
        public boolean isScaling() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees every event first, so isScaling already reflects this event
            // when onDrag runs.
            scaleDetector.onTouchEvent(ev);
            float x = average(ev, true), y = average(ev, false);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A fresh tracker for each gesture, recycled again on up or cancel.
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastX, dy = y - lastY;
                    if (!dragging) {
                        // Until slop is reached, the delta is measured from the down point because
                        // the early return below skips updating lastX and lastY.
                        dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                    }
                    if (dragging && listener != null) {
                        listener.onDrag(dx, dy);
                    }
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                    if (!dragging) {
                        return true; // 未超过阈值前保留起点，累计移动距离
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragging && velocityTracker != null && listener != null) {
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);
                        float vx = velocityTracker.getXVelocity(), vy = velocityTracker.getYVelocity();
                        // A fling needs the faster axis at or above the system minimum, in pixels
                        // per second from computeCurrentVelocity(1000).
                        if (Math.max(Math.abs(vx), Math.abs(vy)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, vx, vy);
                        }
                    }
                    // fall through
                case MotionEvent.ACTION_CANCEL:
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }
            // 手指数变化时以新的中心点为起点，避免跳动
            lastX = x;
            lastY = y;
            return true;
        }

        // 仍按在屏幕上的手指的中心点
        private static float average(MotionEvent ev, boolean xAxis) {
            float sum = 0;
            int count = 0;
            for (int i = 0; i < ev.getPointerCount(); i++) {
                // The finger lifting in a pointer-up is left out, so the centroid already reflects
                // the remaining fingers.
                if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP && i == ev.getActionIndex()) continue;
                sum += xAxis ? ev.getX(i) : ev.getY(i);
                count++;
            }
            // Count is zero only when the single listed pointer is the one lifting; then the first
            // pointer's raw position is used.
            return count == 0 ? (xAxis ? ev.getX() : ev.getY()) : sum / count;
        }
    }
}
