// Stand-in for MPAndroidChart 2.x's YAxis (the library is not served here): the y-axis settings the app makes; the stand-in
// charts draw no axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition { INSIDE_CHART }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
    }

    public void setLabelCount(int count, boolean force) {
    }
}
