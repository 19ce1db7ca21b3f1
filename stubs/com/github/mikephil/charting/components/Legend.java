// Stand-in for MPAndroidChart 3.0 components.Legend: when enabled the chart draws each data set's colour and label.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
