// Stand-in for MPAndroidChart 2.x's PieDataSet (the library is not served here): the slices' values and colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet {
    private float mSliceSpace;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Gap between slices, in degrees. */
    public void setSliceSpace(float degrees) {
        mSliceSpace = degrees;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }
}
