// Stand-in for MPAndroidChart 2.x's Legend (the library is not served here): only its on/off switch (the stand-in charts draw no legend).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
