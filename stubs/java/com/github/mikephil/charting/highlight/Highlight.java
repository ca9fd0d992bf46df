// Stand-in for MPAndroidChart 2.x's Highlight (the library is not served here): the type of the selected value that the
// app's listeners take; the stand-in charts select nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
