package com.daldatix.livestockmarket.app;

import android.content.Context;
import android.widget.TextView;

import com.daldatix.livestockmarket.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Chart popup for a touched point: the point's x label (time or date) on the first line and its
 * value on the second, in the R.id.tvContent TextView of the given layout. The popup sits centred
 * above the point.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private final ArrayList<String> xVals;
    private final DecimalFormat format = new DecimalFormat("###,###,##0.00");

    /**
     * xVals are the chart's x labels, indexed like the entries' x index.
     */
    public MyMarkerView(Context context, int layoutResource, ArrayList<String> xVals) {
        super(context, layoutResource);
        this.xVals = xVals;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText(xVals.get(e.getXIndex()) + "\n" + format.format(e.getVal()));
    }

    @Override
    public int getXOffset(float xpos) {
        // centre the popup horizontally on the point
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        // put the popup just above the point
        return -getHeight();
    }
}
