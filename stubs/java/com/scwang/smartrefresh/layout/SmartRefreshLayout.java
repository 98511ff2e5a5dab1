// Stand-in for the SmartRefreshLayout library: a FrameLayout around the app's list, its first child.
// Dragging down while the list is at its top (or up while it is at its end) further than twice the
// tip's height calls the refresh (or load-more) listener; autoRefresh() calls the refresh listener
// too. finishRefresh()/finishLoadMore() end those states. A text tip beside the list shows the state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final TextView tip;
    private final int slop, tipHeight;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing, loading;
    private float downY;
    // 1 while the user pulls down for a refresh, -1 while pulling up for more, else 0.
    private int pull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        tipHeight = (int) (48 * getResources().getDisplayMetrics().density);
        tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        tip.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated list, so getChildAt(0) stays the list.
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, tipHeight, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Refreshes from the next main-loop turn, unless a refresh or load is already running. */
    public void autoRefresh() {
        post(() -> {
            if (!refreshing && !loading) refresh();
        });
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            show(0, null, 0);
        }
    }

    public void finishLoadMore() {
        if (loading) {
            loading = false;
            show(0, null, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pull = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startPull(e.getY() - downY);
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pull == 0) startPull(dy);
                if (pull > 0) {
                    dy = Math.max(0, dy);
                    show(1, dy >= 2 * tipHeight ? "释放立即刷新" : "下拉刷新", dy / 2);
                } else if (pull < 0) {
                    dy = Math.min(0, dy);
                    show(-1, -dy >= 2 * tipHeight ? "释放立即加载" : "上拉加载更多", dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = e.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && pull > 0 && dy >= 2 * tipHeight) {
                    refresh();
                } else if (up && pull < 0 && -dy >= 2 * tipHeight) {
                    loading = true;
                    show(-1, "正在加载...", -tipHeight);
                    loadMoreListener.onLoadMore(this);
                } else if (pull != 0) {
                    show(0, null, 0);
                }
                pull = 0;
                break;
        }
        return true;
    }

    private void startPull(float dy) {
        if (refreshing || loading) return;
        if (dy > slop && refreshListener != null && !getChildAt(0).canScrollVertically(-1)) pull = 1;
        else if (dy < -slop && loadMoreListener != null && !getChildAt(0).canScrollVertically(1)) pull = -1;
    }

    private void refresh() {
        refreshing = true;
        show(1, "正在刷新...", tipHeight);
        refreshListener.onRefresh(this);
    }

    /** Moves the list by offset and shows text (none if null) in the tip along its top or bottom edge. */
    private void show(int direction, String text, float offset) {
        getChildAt(0).setTranslationY(offset);
        tip.setText(text);
        tip.setVisibility(text == null ? GONE : VISIBLE);
        tip.setTranslationY(direction < 0 ? getHeight() + offset : offset - tipHeight);
    }
}
