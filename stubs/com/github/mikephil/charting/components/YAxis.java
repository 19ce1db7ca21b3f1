// Stand-in for MPAndroidChart 3.0 components.YAxis: a value axis with 10% space above and below the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public YAxis() {
        mSpacePercent = 10f;
    }
}
