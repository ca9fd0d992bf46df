/*
 * Formats each y-axis value with one DecimalFormat: thousands grouped and exactly two decimals, so
 * 0.5 becomes 0.50 and 1234567.891 becomes 1,234,567.89.
 */
package com.daldatix.livestockmarket.app;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Y-axis labels for price charts: thousands grouped, two decimals (1,234.50).
 */
public class MyYAxisFormatter implements YAxisValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.00");

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format.format(value);
    }
}
