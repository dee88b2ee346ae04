// Stand-in for MPAndroidChart's BarChart (the library is not served): for each x label it draws the
// data sets' bars side by side, each bar's value from the data's ValueFormatter above it and the
// label below; no axes, grid, legend, description or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
    }

    /**
     * Ignored here, so every label is drawn across the view's width; MPAndroidChart shows at most
     * this many x values at once and scrolls to the rest.
     */
    public void setVisibleXRangeMaximum(float maxXRange) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        List<String> labels = data.getXVals();
        List<IBarDataSet> dataSets = data.getDataSets();
        float max = 1;
        for (IBarDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getVal());
            }
        }
        float textSize = textPaint.getTextSize();
        float groupWidth = (float) getWidth() / labels.size();
        float barWidth = groupWidth / (dataSets.size() + 1);
        float top = 2 * textSize;
        float bottom = getHeight() - 2 * textSize;
        for (int s = 0; s < dataSets.size(); s++) {
            IBarDataSet set = dataSets.get(s);
            barPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float left = entry.getXIndex() * groupWidth + (s + 0.5f) * barWidth;
                float barTop = bottom - (bottom - top) * entry.getVal() / max;
                canvas.drawRect(left, barTop, left + barWidth, bottom, barPaint);
                String value = data.getValueFormatter().getFormattedValue(entry.getVal(), entry, s,
                        viewPortHandler);
                canvas.drawText(value, left + barWidth / 2, barTop - textSize / 2, textPaint);
            }
        }
        for (int i = 0; i < labels.size(); i++) {
            canvas.drawText(labels.get(i), (i + 0.5f) * groupWidth, getHeight() - textSize / 2,
                    textPaint);
        }
    }
}
