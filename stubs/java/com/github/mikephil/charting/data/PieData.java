// Stand-in for MPAndroidChart 2.x's PieData (the library is not served here): slice labels plus one pie data set.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet == null ? new ArrayList<PieDataSet>()
                : new ArrayList<PieDataSet>(Collections.singletonList(dataSet)));
    }

    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }
}
