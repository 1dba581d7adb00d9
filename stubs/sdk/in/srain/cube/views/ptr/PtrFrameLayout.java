// Stand-in for ultra-ptr with the load-more fork: a FrameLayout around one content view; a vertical drag past the touch slop starts a refresh (down) or a load-more (up) when the handler allows it, and refreshComplete ends it after the close duration.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {
    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int CLOSING = 3;

    private final int touchSlop;
    private PtrHandler handler;
    private int status = IDLE;
    private int durationToClose = 200;
    private int durationToCloseFooter = 200;
    private float downY;
    private boolean pulling;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setDurationToClose(int duration) {
        durationToClose = duration;
    }

    public void setDurationToCloseFooter(int duration) {
        durationToCloseFooter = duration;
    }

    private boolean isRefreshing() {
        return status == REFRESHING || status == LOADING;
    }

    public void refreshComplete() {
        if (!isRefreshing()) {
            return;
        }
        int delay = status == LOADING ? durationToCloseFooter : durationToClose;
        status = CLOSING;
        postDelayed(() -> status = IDLE, delay);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    return true;
                }
                float dy = ev.getY() - downY;
                // A refresh or load-more starts as soon as the drag passes the touch slop, with no
                // pull distance and no release needed; by default the library starts a refresh on
                // release past its refresh offset.
                if (status == IDLE && handler != null && Math.abs(dy) > touchSlop && start(dy > 0)) {
                    pulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean start(boolean down) {
        // The header argument is always null because this stub has no header view; the library
        // passes its header view here.
        if (down && handler.checkCanDoRefresh(this, content(), null)) {
            status = REFRESHING;
            handler.onRefreshBegin(this);
            return true;
        }
        if (!down && handler instanceof PtrHandler2 && ((PtrHandler2) handler).checkCanDoLoadMore(this, content(), null)) {
            status = LOADING;
            ((PtrHandler2) handler).onLoadMoreBegin(this);
            return true;
        }
        return false;
    }
}
