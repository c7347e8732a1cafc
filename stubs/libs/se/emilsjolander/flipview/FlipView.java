// Stand-in for the flip view library, written for this project, with only the members the app calls.
package se.emilsjolander.flipview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Shows one page of a ListAdapter at a time. The single page view is handed back to the adapter
 * as convertView on every bind. A vertical drag past the touch slop turns the page when the
 * finger is lifted: up goes to the next page, down to the previous one.
 */
public class FlipView extends FrameLayout {
    private final int touchSlop;
    private ListAdapter adapter;
    private View page;
    private int currentPage;
    private float downX;
    private float downY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        if (page != null) {
            removeView(page);
            page = null;
        }
        this.adapter = adapter;
        currentPage = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refresh();
    }

    public void flipTo(int page) {
        currentPage = page;
        refresh();
    }

    private void refresh() {
        int count = adapter == null ? 0 : adapter.getCount();
        currentPage = Math.max(0, Math.min(currentPage, count - 1));
        if (count == 0) {
            if (page != null) {
                page.setVisibility(GONE);
            }
            return;
        }
        View view = adapter.getView(currentPage, page, this);
        if (view != page) {
            if (page != null) {
                removeView(page);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            page = view;
        }
        page.setVisibility(VISIBLE);
    }

    /** True once the finger has moved further vertically than the slop, and more than sideways. */
    private boolean isVerticalDrag(MotionEvent ev) {
        float dy = Math.abs(ev.getY() - downY);
        return dy > touchSlop && dy > Math.abs(ev.getX() - downX);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isVerticalDrag(ev)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isVerticalDrag(ev)) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // The page turns at once when the finger lifts; the library's FlipView folds
                    // it with an animation that follows the finger.
                    flipTo(ev.getY() < downY ? currentPage + 1 : currentPage - 1);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
