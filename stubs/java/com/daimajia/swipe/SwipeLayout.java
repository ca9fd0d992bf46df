// Stand-in for daimajia AndroidSwipeLayout 1.2's SwipeLayout (the library is not served here): a FrameLayout whose last
// child is the surface and whose other children are bottom views registered with addDrag. Dragging the surface sideways
// (or open()/close()) slides it to uncover the bottom view of that edge; listeners hear every step.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    /**
     * Only Left and Right here; the library's DragEdge also has Top and Bottom, which this stub
     * cannot drag.
     */
    public enum DragEdge { Left, Right }

    /** PullOut: the bottom view slides in with the surface. */
    public enum ShowMode { PullOut }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> bottoms = new LinkedHashMap<DragEdge, View>();
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    /** Surface shift in px: > 0 uncovers the Left bottom view, < 0 the Right one. */
    private int offset;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private VelocityTracker velocity;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The mode is ignored in this stub, whereas the library stores it and lays out the bottom
     * views again to match.
     */
    public void setShowMode(ShowMode mode) {
    }

    /** Registers child as the bottom view uncovered by swiping from edge. */
    public void addDrag(DragEdge edge, View child) {
        if (child == null) {
            return;
        }
        bottoms.put(edge, child);
        apply();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** True when a bottom view is fully shown. */
    public boolean isOpen() {
        return offset != 0 && Math.abs(offset) == width(offset > 0 ? DragEdge.Left : DragEdge.Right);
    }

    /** Fully opens the first registered edge. */
    public void open() {
        if (!bottoms.isEmpty()) {
            open(bottoms.keySet().iterator().next());
        }
    }

    /** Fully shows the bottom view of edge. */
    public void open(DragEdge edge) {
        if (!bottoms.containsKey(edge)) {
            return;
        }
        if (isOpen() && (offset > 0) == (edge == DragEdge.Left)) {
            return;
        }
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
            l.onStartOpen(this);
        }
        // The surface jumps at once here, so onUpdate fires only once and onOpen arrives before
        // open returns; the library slides the surface with an animation and reports each step as
        // it moves.
        settleOpen(edge);
    }

    private void settleOpen(DragEdge edge) {
        setOffset(edge == DragEdge.Left ? width(edge) : -width(edge));
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
            l.onOpen(this);
        }
    }

    /** Covers the bottom views again; nothing happens if already closed. */
    public void close() {
        if (offset == 0) {
            return;
        }
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
            l.onStartClose(this);
        }
        // Closing also jumps straight to 0 in this stub, with onClose called synchronously; the
        // library animates the surface back.
        setOffset(0);
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
            l.onClose(this);
        }
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int width(DragEdge edge) {
        View v = bottoms.get(edge);
        if (v == null) {
            return 0;
        }
        int w = v.getWidth() > 0 ? v.getWidth() : v.getMeasuredWidth();
        return w > 0 ? w : getWidth() / 3;
    }

    private void setOffset(int value) {
        int clamped = Math.max(-width(DragEdge.Right), Math.min(width(DragEdge.Left), value));
        if (clamped == offset) {
            return;
        }
        offset = clamped;
        apply();
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
            l.onUpdate(this, offset, 0);
        }
    }

    /** Moves the surface and the bottom views to match offset. */
    private void apply() {
        View surface = surface();
        if (surface != null) {
            surface.setTranslationX(offset);
        }
        for (Map.Entry<DragEdge, View> e : bottoms.entrySet()) {
            View v = e.getValue();
            boolean left = e.getKey() == DragEdge.Left;
            boolean shown = left ? offset > 0 : offset < 0;
            v.setVisibility(shown ? VISIBLE : INVISIBLE);
            int w = width(e.getKey());
            v.setTranslationX(left ? offset - w : offset + w);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (Map.Entry<DragEdge, View> e : bottoms.entrySet()) {
            View v = e.getValue();
            int w = v.getMeasuredWidth();
            int left = e.getKey() == DragEdge.Left ? getPaddingLeft() : getWidth() - getPaddingRight() - w;
            v.layout(left, v.getTop(), left + w, v.getBottom());
        }
        apply();
    }

    // A new touch: no drag yet, measured from where it went down.
    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastX = downX;
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (bottoms.isEmpty()) {
            return false;
        }
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return maybeStartDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (bottoms.isEmpty()) {
            return super.onTouchEvent(ev);
        }
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (maybeStartDrag(ev)) {
                    setOffset(offset + Math.round(ev.getX() - lastX));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || velocity == null) {
            if (velocity != null) {
                velocity.recycle();
            }
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
    }

    /** Starts dragging once the finger has moved sideways past the touch slop; true while dragging. */
    private boolean maybeStartDrag(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        dragging = true;
        lastX = ev.getX();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        boolean wasOpen = isOpen();
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
            if (wasOpen) {
                l.onStartClose(this);
            } else if (offset == 0) {
                l.onStartOpen(this);
            }
        }
        return true;
    }

    /** Finger lifted: open if more than half of the bottom view (or a fling) shows it, otherwise close. */
    private void release() {
        velocity.computeCurrentVelocity(1000);
        float xvel = velocity.getXVelocity();
        float yvel = velocity.getYVelocity();
        for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
            l.onHandRelease(this, xvel, yvel);
        }
        if (offset == 0) {
            return;
        }
        DragEdge edge = offset > 0 ? DragEdge.Left : DragEdge.Right;
        float fling = 500f * getResources().getDisplayMetrics().density;
        float towardOpen = edge == DragEdge.Left ? xvel : -xvel;
        boolean open = towardOpen > fling || (towardOpen > -fling && Math.abs(offset) > width(edge) / 2);
        if (open) {
            settleOpen(edge);
        } else {
            int before = offset;
            setOffset(0);
            if (before != 0) {
                for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
                    l.onClose(this);
                }
            }
        }
    }
}
