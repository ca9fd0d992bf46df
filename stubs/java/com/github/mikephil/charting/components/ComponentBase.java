// Stand-in for MPAndroidChart 2.x's ComponentBase (the library is not served here): the settings the app makes on axes and
// legend; the stand-in charts draw no axes or legend, so they are not kept.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    /** Offset in dp. */
    public void setXOffset(float dp) {
    }

    /** Offset in dp. */
    public void setYOffset(float dp) {
    }
}
