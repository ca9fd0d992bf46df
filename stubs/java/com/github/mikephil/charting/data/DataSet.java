// Stand-in for MPAndroidChart 2.x's DataSet (the library is not served here): the entries, label and colours shared by line and pie data sets.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet implements IDataSet {
    protected List<Entry> mYVals;
    protected List<Integer> mColors = new ArrayList<Integer>();

    /**
     * The label is dropped here, while the library's DataSet keeps it for the legend.
     */
    protected DataSet(List<Entry> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
        mColors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public List<Entry> getYVals() {
        return mYVals;
    }

    public void setYVals(List<Entry> yVals) {
        mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
    }

    @Override
    public int getEntryCount() {
        return mYVals.size();
    }

    public void setColor(int color) {
        mColors = new ArrayList<Integer>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors == null || colors.isEmpty() ? new ArrayList<Integer>() : colors;
        if (mColors.isEmpty()) {
            mColors.add(Color.BLACK);
        }
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /**
     * This setter is empty, unlike the library's DataSet, which stores a per-set value text size.
     */
    public void setValueTextSize(float size) {
    }
}
