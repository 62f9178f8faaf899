// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served only by JitPack): the chart legend (only its on/off switch is used).
package com.github.mikephil.charting.components;

/**
 * Has none of the library's legend settings.
 */
public class Legend extends ComponentBase {
}
