// Stand-in for MPAndroidChart's ViewPortHandler (the library is not served): the chart's drawing
// area, handed to value formatters.
package com.github.mikephil.charting.utils;

/**
 * Empty here, unlike MPAndroidChart's ViewPortHandler, which holds the chart's content rectangle
 * and touch matrix.
 */
public class ViewPortHandler {
}
