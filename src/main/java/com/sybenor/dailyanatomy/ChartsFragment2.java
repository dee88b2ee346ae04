/*
 * Shows a bar chart that compares, for each of six body regions, how many daily questions were
 * attempted and how many were answered correctly. onCreateView gets the six x-axis names from
 * createLabels and two bar series from createDataSets, which reads them from the "questionData"
 * preferences. It then styles the axes and animates the chart. The counters use the same keys that
 * QuestionFragment.recordAttempt and recordCorrect increment, and a key never written reads as 0,
 * so a new install shows empty bars. Labels and entries are matched by position, so the label
 * order must follow the x index 0 to 5 given to each BarEntry.
 */
package com.sybenor.dailyanatomy;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ChartsFragment2 extends Fragment {

    /**
     * Assigned in createDataSets each time the view is built and used only there.
     */
    SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.charts_fragment, container, false);

        BarChart chart = (BarChart) view.findViewById(R.id.Chart);

        // Both helpers need the fragment to be attached, because createDataSets calls
        // getActivity() and getResources(). That holds here, since onCreateView runs after the
        // fragment is attached.
        BarData data = new BarData(createLabels(),createDataSets());
        // The formatter is set on the whole BarData, so it applies to the numbers drawn above both
        // series. Counts are whole ints, so 7.0 shows as "7".
        data.setValueFormatter(new ChartValueFormatter());

        chart.setData(data); // set the data and list of labels into chart
        chart.setDescription(""); // set the description
        chart.setVisibleXRangeMaximum(10);

        // ======== Bar charts =========

        // Grid background
        chart.setDrawGridBackground(false);

        // X-Axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);


        // Y Axis
        YAxis leftAxis = chart.getAxisLeft();
        // Values are printed on the bars themselves, so the left axis draws no labels, axis line,
        // grid or zero line.
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);  // Draw or remove the zero line

        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis remains; the right axis is switched off and draws nothing.
        rightAxis.setEnabled(false);

        // Animation
        chart.animateXY(1000, 1000);

        // Requests a redraw with the new data and styling.
        chart.invalidate();

        return view;

    }

    // Formats bar values without unnecessary decimals
    public class ChartValueFormatter implements ValueFormatter {

        /**
         * Built once per formatter and reused for every bar value.
         */
        private DecimalFormat decimalFormat;

        public ChartValueFormatter(){
            // The pattern groups thousands and keeps at most one decimal digit, dropping it when
            // it is zero. In an English locale 3.0 gives "3" and 1234.5 gives "1,234.5"; the
            // separators follow the default locale.
            decimalFormat = new DecimalFormat("###,###,##0.#");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Only the value is used; the entry, data set index and viewport handler are ignored.
            return decimalFormat.format(value);
        }
    }

    // Builds the "Attempted" and "Correct" data sets per region from sharedPreferences
    private ArrayList<IBarDataSet> createDataSets(){

        // Opens the same preferences file that QuestionFragment writes through prefsName.
        // getActivity() must be non-null at this point.
        preferences = getActivity().getSharedPreferences( "questionData",
                Context.MODE_PRIVATE);

        // The default 0 covers regions never attempted.
        int headandneckAttempts = preferences.getInt("headandneckAttempts", 0);
        int thoraxAttempts = preferences.getInt("thoraxAttempts", 0);
        int abdomenAttempts = preferences.getInt("abdomenAttempts", 0);
        int pelvisAttempts = preferences.getInt("pelvisAttempts", 0);
        int upperlimbAttempts = preferences.getInt("upperlimbAttempts", 0);
        int lowerlimbAttempts = preferences.getInt("lowerlimbAttempts", 0);

        int headandneckCorrect = preferences.getInt("headandneckCorrect", 0);
        int thoraxCorrect = preferences.getInt("thoraxCorrect", 0);
        int abdomenCorrect = preferences.getInt("abdomenCorrect", 0);
        int pelvisCorrect = preferences.getInt("pelvisCorrect", 0);
        int upperlimbCorrect = preferences.getInt("upperlimbCorrect", 0);
        int lowerlimbCorrect = preferences.getInt("lowerlimbCorrect", 0);

        // The second BarEntry argument is the x index, which ties each value to the label at that
        // position in createLabels.
        ArrayList<BarEntry>valueSet1 = new ArrayList<>();

        BarEntry v1e1 = new BarEntry(headandneckAttempts, 0); // Head and neck Attempts
        valueSet1.add(v1e1);
        BarEntry v1e2 = new BarEntry(thoraxAttempts, 1); // Thorax Attempts
        valueSet1.add(v1e2);
        BarEntry v1e3 = new BarEntry(abdomenAttempts, 2); // Abdomen Attempts
        valueSet1.add(v1e3);
        BarEntry v1e4 = new BarEntry(pelvisAttempts, 3); // Pelvis Attempts
        valueSet1.add(v1e4);
        BarEntry v1e5 = new BarEntry(upperlimbAttempts, 4); // UL Attempts
        valueSet1.add(v1e5);
        BarEntry v1e6 = new BarEntry(lowerlimbAttempts, 5); // LL Attempts
        valueSet1.add(v1e6);

        ArrayList<BarEntry>valueSet2 = new ArrayList<>();

        BarEntry v2e1 = new BarEntry(headandneckCorrect, 0); // Head and neck Correct
        valueSet2.add(v2e1);
        BarEntry v2e2 = new BarEntry(thoraxCorrect, 1); // Thorax Correct
        valueSet2.add(v2e2);
        BarEntry v2e3 = new BarEntry(abdomenCorrect, 2); // Abdomen Correct
        valueSet2.add(v2e3);
        BarEntry v2e4 = new BarEntry(pelvisCorrect, 3); // Pelvis Correct
        valueSet2.add(v2e4);
        BarEntry v2e5 = new BarEntry(upperlimbCorrect, 4); // UL Correct
        valueSet2.add(v2e5);
        BarEntry v2e6 = new BarEntry(lowerlimbCorrect, 5); // LL Correct
        valueSet2.add(v2e6);

        // The string passed here becomes this series' label in the legend.
        BarDataSet barDataSet1 = new BarDataSet(valueSet1, "Attempted");
        barDataSet1.setColor(Color.rgb(102, 102, 102)); // dark gray

        BarDataSet barDataSet2 = new BarDataSet(valueSet2, "Correct");
        // The bar colour comes from the app's colorPrimary resource.
        barDataSet2.setColor(getResources().getColor(R.color.colorPrimary));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        // Attempted is added first, so it is data set 0 and Correct is data set 1.
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);

        return dataSets;
    }

    // X-axis labels, one per region
    private ArrayList<String> createLabels(){

        // The order must match the x indices 0 to 5 used in createDataSets. The strings are also
        // the exact region names that recordAttempt and recordCorrect compare against.
        ArrayList<String> headlabels = new ArrayList<>();
        headlabels.add("Head and neck");
        headlabels.add("Thorax");
        headlabels.add("Abdomen");
        headlabels.add("Pelvis");
        headlabels.add("Upper limb");
        headlabels.add("Lower limb");

        return headlabels;
    }
}
