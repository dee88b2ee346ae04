// Stand-in for MPAndroidChart's XAxis (the library is not served). The stand-in chart draws no
// grid, so the setting is taken and has no effect.
package com.github.mikephil.charting.components;

public class XAxis {

    public void setDrawGridLines(boolean enabled) {
    }
}
