// Stand-in for MPAndroidChart's YAxis (the library is not served). The stand-in chart draws no
// y axis, so the settings are taken and have no effect.
package com.github.mikephil.charting.components;

public class YAxis {

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setEnabled(boolean enabled) {
    }
}
