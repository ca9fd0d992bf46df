// Stand-in for MPAndroidChart 2.x's IDataSet (the library is not served here): what ChartData reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet {
    List<Entry> getYVals();

    int getEntryCount();

    int getColor();

    int getColor(int index);
}
