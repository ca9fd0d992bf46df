// Stand-in for MPAndroidChart 2.x's XAxis (the library is not served here): the x-axis settings the app makes; the stand-in
// charts draw no axes.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM_INSIDE }

    public void setPosition(XAxisPosition position) {
    }

    public void setSpaceBetweenLabels(int characters) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
