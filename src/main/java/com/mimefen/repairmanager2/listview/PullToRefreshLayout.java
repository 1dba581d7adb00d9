/*
 * Wraps one content view between a header above and a footer below, shifting all three by the pull
 * distance. dispatchTouchEvent tracks the finger, asks the content through Pullable whether it is
 * at an end, and accumulates half the movement as pullDownY or pullUpY. It moves through the state
 * constants as it goes. Releasing past the threshold calls the listener and holds the bar open
 * until refreshFinish or loadmoreFinish is called. After 500 ms those reset the offsets and state,
 * unless a new pull has begun. onLayout places the views from the current offset.
 */
package com.mimefen.repairmanager2.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimefen.repairmanager2.R;

/**
 * 下拉刷新、上拉加载更多的布局，内容控件（第一个子控件）须实现 Pullable
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * Any other value passed to the finish methods is shown as a failure.
     */
    public static final int SUCCEED = 0;

    /**
     * INIT and SUCCEED are both 0 but belong to different sets: SUCCEED is a result code passed in
     * by callers, INIT a pull state.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    private int state = INIT;
    private OnRefreshListener mListener;
    private float lastY;
    /**
     * pullDownY never goes below 0 and pullUpY never above 0; their sum is the vertical offset
     * onLayout applies.
     */
    private float pullDownY = 0;
    private float pullUpY = 0;
    /**
     * Both start at 60 dp, e.g. 180 px at density 3, and are replaced by the measured header and
     * footer heights once layout has measured them.
     */
    private float refreshDist;
    private float loadmoreDist;
    private View refreshView;
    private View loadmoreView;
    private View pullableView;
    private TextView refreshStateTextView;
    private TextView loadStateTextView;

    public PullToRefreshLayout(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Header and footer are created here but only added as children in onFinishInflate, after
        // the inflated content child exists.
        refreshView = inflate(context, R.layout.refresh_head, null);
        loadmoreView = inflate(context, R.layout.load_more, null);
        refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
        loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
        refreshDist = loadmoreDist = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Reads the content before adding the header and footer, so index 0 must be the content
        // view; the two bars end up at indexes 1 and 2.
        pullableView = getChildAt(0);
        addView(refreshView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(loadmoreView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Sets the result text first; finish then starts the delayed reset, so the text stays visible
     * for that delay.
     */
    public void refreshFinish(int refreshResult) {
        refreshStateTextView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        finish();
    }

    public void loadmoreFinish(int refreshResult) {
        loadStateTextView.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
        finish();
    }

    /**
     * Marks DONE at once. The posted reset only runs if state is still DONE, so a pull begun
     * during the 500 ms wait changes the state and keeps its offsets.
     */
    private void finish() {
        state = DONE;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == DONE) {
                    pullDownY = 0;
                    pullUpY = 0;
                    changeState(INIT);
                    requestLayout();
                }
            }
        }, 500);
    }

    /**
     * DONE and the default case change no text, so the success or failure message from the finish
     * methods stays up during the reset delay.
     */
    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                refreshStateTextView.setText("下拉刷新");
                loadStateTextView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                refreshStateTextView.setText("释放立即刷新");
                break;
            case REFRESHING:
                refreshStateTextView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                loadStateTextView.setText("释放立即加载");
                break;
            case LOADING:
                loadStateTextView.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    /**
     * A content view that does not implement Pullable can never be pulled in either direction.
     */
    private boolean canPullDown() {
        return pullableView instanceof Pullable && ((Pullable) pullableView).canPullDown();
    }

    private boolean canPullUp() {
        return pullableView instanceof Pullable && ((Pullable) pullableView).canPullUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point; each move then measures dy from the previous event, not
                // from the touch-down.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean pulling = false;
                // A downward pull already open keeps going even if the content no longer reports
                // it can. A new one starts only when no upward pull is open, the finger moves
                // down, no load is running and the content allows it.
                if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && state != LOADING && canPullDown())) {
                    // Half the finger movement is applied, e.g. a 40 px drag adds 20 px. The clamp
                    // at 0 stops an upward move from pushing the header past its closed position.
                    pullDownY = Math.max(0, pullDownY + dy / 2);
                    if (state != REFRESHING) {
                        // While refreshing, the label is left alone; otherwise crossing
                        // refreshDist flips between INIT and RELEASE_TO_REFRESH in either
                        // direction.
                        changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                    }
                    pulling = true;
                } else if (pullUpY < 0 || (dy < 0 && state != REFRESHING && canPullUp())) {
                    pullUpY = Math.min(0, pullUpY + dy / 2);
                    if (state != LOADING) {
                        changeState(-pullUpY >= loadmoreDist ? RELEASE_TO_LOAD : INIT);
                    }
                    pulling = true;
                }
                if (pulling) {
                    requestLayout();
                    // Turning the event into a cancel stops the content from scrolling or keeping
                    // a press while the layout itself is being dragged.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a state reached by crossing the threshold starts work; a release short of
                // it leaves INIT, and both offsets collapse below.
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                // Holds the header open at exactly refreshDist, or the footer at loadmoreDist,
                // while work runs; otherwise both collapse. A release during a running refresh
                // finds state REFRESHING, so onRefresh is not called again.
                pullDownY = state == REFRESHING ? refreshDist : 0;
                pullUpY = state == LOADING ? -loadmoreDist : 0;
                requestLayout();
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        // Always reports the event as consumed after passing it on, so the rest of each gesture
        // keeps coming here even when the content ignores it.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // When the layout is built in code rather than inflated, onFinishInflate never runs,
        // pullableView stays null, and the normal RelativeLayout layout is used.
        if (pullableView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // Measured heights replace the 60 dp defaults once available; a zero height, before the
        // first measure, keeps the previous value.
        if (refreshView.getMeasuredHeight() > 0) {
            refreshDist = refreshView.getMeasuredHeight();
        }
        if (loadmoreView.getMeasuredHeight() > 0) {
            loadmoreDist = loadmoreView.getMeasuredHeight();
        }
        // Example: with pullDownY 120 the content's top sits at 120 and the header spans from 120
        // minus its height up to 120, just above it.
        int top = (int) (pullDownY + pullUpY);
        int width = r - l;
        refreshView.layout(0, top - refreshView.getMeasuredHeight(), width, top);
        pullableView.layout(0, top, width, top + pullableView.getMeasuredHeight());
        int bottom = top + pullableView.getMeasuredHeight();
        loadmoreView.layout(0, bottom, width, bottom + loadmoreView.getMeasuredHeight());
    }

    /**
     * Both callbacks run on release past a threshold, and each must be answered with refreshFinish
     * or loadmoreFinish, or the bar stays held open.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
