// Stand-in for MPAndroidChart 2.x's AxisBase (the library is not served here): the axis settings the app makes (the stand-in
// charts draw no axes) and the labels switch it reads back.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private boolean mDrawLabels = true;

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setGridColor(int color) {
    }

    public void setAxisLineColor(int color) {
    }
}
