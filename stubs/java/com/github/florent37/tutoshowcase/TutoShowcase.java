// Stand-in for florent37's TutoShowcase (the library is not served here): inflates a layout into a dimmed full-screen
// overlay added to the activity's decor view, circles the views named with on(id), and dismisses itself on a tap,
// calling the Listener. A tap inside a circle first calls that view's onClick listener.
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public final class TutoShowcase {

    public interface Listener {
        void onDismissed();
    }

    private final Activity activity;
    private final Overlay overlay;
    private final List<ViewActions> marks = new ArrayList<ViewActions>();
    private Listener listener;
    private boolean dismissed;

    private TutoShowcase(Activity activity) {
        this.activity = activity;
        this.overlay = new Overlay(activity);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ViewActions mark : marks) {
                    View target = mark.target();
                    if (mark.clickListener != null && target != null && overlay.contains(mark, target)) {
                        mark.clickListener.onClick(target);
                        break;
                    }
                }
                dismiss();
            }
        });
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /** Inflates layoutRes into the overlay. */
    public TutoShowcase setContentView(int layoutRes) {
        LayoutInflater.from(activity).inflate(layoutRes, overlay, true);
        return this;
    }

    public TutoShowcase setFitsSystemWindows(boolean fits) {
        overlay.setFitsSystemWindows(fits);
        return this;
    }

    /** Marks the view with this id; it is looked up with Activity.findViewById when drawn. */
    public ViewActions on(int viewId) {
        ViewActions actions = new ViewActions(this, viewId);
        marks.add(actions);
        return actions;
    }

    /** Adds the overlay over the whole window. */
    public TutoShowcase show() {
        if (overlay.getParent() == null && !dismissed) {
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            root.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    /** Removes the overlay and calls the listener (once). */
    public void dismiss() {
        if (dismissed) {
            return;
        }
        // Here the overlay is removed and onDismissed is called at once; the library fades the
        // overlay out first and calls the listener when that animation ends.
        dismissed = true;
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /** What to draw around one marked view, and what a tap on it does. */
    public static final class ViewActions {
        private final TutoShowcase showcase;
        private final int viewId;
        private boolean circle;
        private boolean border;
        private View.OnClickListener clickListener;

        private ViewActions(TutoShowcase showcase, int viewId) {
            this.showcase = showcase;
            this.viewId = viewId;
        }

        public ViewActions addCircle() {
            circle = true;
            return this;
        }

        public ViewActions withBorder() {
            border = true;
            return this;
        }

        public ViewActions onClick(View.OnClickListener listener) {
            clickListener = listener;
            return this;
        }

        public TutoShowcase show() {
            return showcase.show();
        }

        private View target() {
            return showcase.activity.findViewById(viewId);
        }
    }

    /** The dimmed overlay; each marked view shows through a circular hole. */
    private final class Overlay extends FrameLayout {
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX = -1f;
        private float downY = -1f;

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            dimPaint.setColor(Color.argb(187, 0, 0, 0));
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(3f * context.getResources().getDisplayMetrics().density);
        }

        /** Centre x, centre y and radius of the circle around target, in this view's coordinates. */
        private float[] circleOf(View target) {
            int[] t = new int[2];
            int[] me = new int[2];
            target.getLocationInWindow(t);
            getLocationInWindow(me);
            float cx = t[0] - me[0] + target.getWidth() / 2f;
            float cy = t[1] - me[1] + target.getHeight() / 2f;
            float r = Math.max(target.getWidth(), target.getHeight()) / 2f
                    + 8f * getResources().getDisplayMetrics().density;
            return new float[]{cx, cy, r};
        }

        boolean contains(ViewActions mark, View target) {
            float[] c = circleOf(target);
            float dx = downX - c[0];
            float dy = downY - c[1];
            return mark.circle ? dx * dx + dy * dy <= c[2] * c[2]
                    : downX >= c[0] - target.getWidth() / 2f && downX <= c[0] + target.getWidth() / 2f
                    && downY >= c[1] - target.getHeight() / 2f && downY <= c[1] + target.getHeight() / 2f;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            }
            return super.onTouchEvent(event);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path dim = new Path();
            dim.setFillType(Path.FillType.EVEN_ODD);
            dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            List<float[]> circles = new ArrayList<float[]>();
            for (ViewActions mark : marks) {
                View target = mark.target();
                if (mark.circle && target != null && target.getWidth() > 0) {
                    float[] c = circleOf(target);
                    dim.addCircle(c[0], c[1], c[2], Path.Direction.CW);
                    if (mark.border) {
                        circles.add(c);
                    }
                }
            }
            canvas.drawPath(dim, dimPaint);
            for (float[] c : circles) {
                canvas.drawCircle(c[0], c[1], c[2], borderPaint);
            }
        }
    }
}
