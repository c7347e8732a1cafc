// Stand-in for the pull-to-refresh library's SpringView, written for this project, with only the members the app calls.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

/**
 * Wraps one scrolling child. Dragging down while the child is at its top shows the header, and
 * releasing after more than three touch slops calls onRefresh; dragging up while the child is at
 * its bottom does the same with the footer and onLoadmore. Other touches are left to the child.
 */
public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int touchSlop;
    private View header;
    private View footer;
    private OnFreshListener listener;
    private float downX;
    private float downY;
    private int pull = NONE;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(DefaultHeader header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    public void setFooter(DefaultFooter footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh or a load and hides the header and footer. */
    public void onFinishFreshAndLoad() {
        pull = NONE;
        if (header != null) {
            header.setVisibility(GONE);
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** Starts a pull once the move is a clear vertical drag the content cannot scroll itself. */
    private void startPull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
            return;
        }
        View content = content();
        if (dy > 0 && (content == null || !content.canScrollVertically(-1))) {
            pull = PULL_DOWN;
            if (header != null) {
                header.setVisibility(VISIBLE);
                // The header is only laid over the content, which never moves; the library's
                // SpringView drags the content with the finger.
                header.bringToFront();
            }
        } else if (dy < 0 && (content == null || !content.canScrollVertically(1))) {
            pull = PULL_UP;
            if (footer != null) {
                footer.setVisibility(VISIBLE);
                footer.bringToFront();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pull = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == NONE) {
                    startPull(ev);
                }
                break;
            default:
                break;
        }
        return pull != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pull = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == NONE) {
                    startPull(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The header or footer stays shown until the listener calls onFinishFreshAndLoad.
                float dy = ev.getY() - downY;
                int done = pull;
                pull = NONE;
                if (listener != null && done == PULL_DOWN && dy > 3 * touchSlop) {
                    listener.onRefresh();
                } else if (listener != null && done == PULL_UP && -dy > 3 * touchSlop) {
                    listener.onLoadmore();
                } else {
                    onFinishFreshAndLoad();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onFinishFreshAndLoad();
                return true;
            default:
                return true;
        }
    }
}
