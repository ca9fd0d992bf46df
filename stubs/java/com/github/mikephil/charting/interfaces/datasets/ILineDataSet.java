// Stand-in for MPAndroidChart 2.x's ILineDataSet (the library is not served here): what LineChart draws from a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

public interface ILineDataSet extends IDataSet {
    float getLineWidth();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    int getFillColor();
}
