// Stand-in for MPAndroidChart 3.0 components.Description: only its on/off switch is used (no text is ever set).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
