// Stand-in for MPAndroidChart 2.x's MarkerView (the library is not served here): a layout shown over a highlighted value; subclasses fill it in.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    /** Inflates layoutResource into this view. */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called with the highlighted entry before the marker is drawn. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal shift of the marker, in px, from the value's x position xpos. */
    public abstract int getXOffset(float xpos);

    /** Vertical shift of the marker, in px, from the value's y position ypos. */
    public abstract int getYOffset(float ypos);
}
