/*
 * Draws a grouped bar chart of attempts and correct answers for nine body systems, using counters
 * read from the "questionData" preferences. createLabels supplies the x labels in a fixed order,
 * and createDataSets builds two data sets whose entries use x indexes 0 to 8 in that same order.
 * onCreateView combines them into one BarData object, formats the value labels with
 * DecimalValueFormatter, and hides most axis decoration.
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

public class ChartsFragment extends Fragment {

    /**
     * Assigned when createDataSets runs during view creation.
     */
    SharedPreferences preferences;

    // Creates the fragment's view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout
        View view = inflater.inflate(R.layout.charts_fragment, container, false);

        BarChart chart = (BarChart) view.findViewById(R.id.Chart);
        // The label list and both entry lists must share their order: entry x index i is drawn
        // under label i.
        BarData data = new BarData(createLabels(), createDataSets());
        data.setValueFormatter(new DecimalValueFormatter());
        chart.setData(data);
        chart.setDescription("");
        // With nine categories, a limit of ten keeps every group on screen without scrolling.
        chart.setVisibleXRangeMaximum(10);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawGridLines(false);
        YAxis leftAxis = chart.getAxisLeft();
        // The left axis draws no labels, line, grid or zero line, so bar heights are read from the
        // value labels above the bars.
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        // Both axes animate over 1000 ms.
        chart.animateXY(1000, 1000);
        chart.invalidate();

        return view;

    }

    /**
     * Reads eighteen counters, one attempted and one correct count for each of the nine systems,
     * and each defaults to 0 when it has never been stored. A system with no data therefore still
     * gets a zero-height bar at its index.
     */
    private ArrayList<IBarDataSet> createDataSets(){

        preferences = getActivity().getSharedPreferences("questionData", Context.MODE_PRIVATE);

        int nervousAtt = preferences.getInt("nervousAttempts", 0);
        int cardioAtt = preferences.getInt("cardiovascularAttempts", 0);
        int musculoAtt = preferences.getInt("musculoskeletalAttempts", 0);
        int respiratoryAtt = preferences.getInt("respiratoryAttempts", 0);
        int reproAtt = preferences.getInt("reproductiveAttempts", 0);
        int renalAtt = preferences.getInt("renalAttempts", 0);
        int GIAtt = preferences.getInt("gastrointestinalAttempts", 0);
        int immuneAtt = preferences.getInt("immuneAttempts", 0);
        int endocrineAtt = preferences.getInt("endocrineAttempts", 0);

        int nervousCor = preferences.getInt("nervousCorrect", 0);
        int cardioCor = preferences.getInt("cardiovascularCorrect", 0);
        int musculoCor = preferences.getInt("musculoskeletalCorrect", 0);
        int respiratoryCor = preferences.getInt("respiratoryCorrect", 0);
        int reproCor = preferences.getInt("reproductiveCorrect", 0);
        int renalCor = preferences.getInt("renalCorrect", 0);
        int GICor = preferences.getInt("gastrointestinalCorrect", 0);
        int immuneCor = preferences.getInt("immuneCorrect", 0);
        int endocrineCor = preferences.getInt("endocrineCorrect", 0);

        ArrayList<BarEntry> attempted = new ArrayList<>();
        // In this chart API the first argument is the bar value and the second is its x index.
        attempted.add(new BarEntry(nervousAtt,0));
        attempted.add(new BarEntry(cardioAtt,1));
        attempted.add(new BarEntry(musculoAtt,2));
        attempted.add(new BarEntry(respiratoryAtt,3));
        attempted.add(new BarEntry(reproAtt, 4));
        attempted.add(new BarEntry(renalAtt, 5));
        attempted.add(new BarEntry(GIAtt,6));
        attempted.add(new BarEntry(immuneAtt, 7));
        attempted.add(new BarEntry(endocrineAtt, 8));

        ArrayList<BarEntry> correct = new ArrayList<>();
        correct.add(new BarEntry(nervousCor,0));
        correct.add(new BarEntry(cardioCor,1));
        correct.add(new BarEntry(musculoCor,2));
        correct.add(new BarEntry(respiratoryCor,3));
        correct.add(new BarEntry(reproCor, 4));
        correct.add(new BarEntry(renalCor, 5));
        correct.add(new BarEntry(GICor,6));
        correct.add(new BarEntry(immuneCor, 7));
        correct.add(new BarEntry(endocrineCor, 8));

        // Attempted counts are drawn in grey.
        BarDataSet bardataset = new BarDataSet(attempted, "Attempted");
        bardataset.setColor(Color.rgb(102, 102, 102));

        BarDataSet bardataset2 = new BarDataSet(correct, "Correct");
        // Correct counts are drawn in the app's primary color.
        bardataset2.setColor(getResources().getColor(R.color.colorPrimary));

        ArrayList<IBarDataSet> datasets = new ArrayList<>();
        // Attempted is added first, so it comes first in each label's pair of bars.
        datasets.add(bardataset);
        datasets.add(bardataset2);

        return datasets;

    }

    /**
     * Nine labels whose positions 0 to 8 are the x indexes used in createDataSets.
     */
    private ArrayList<String> createLabels(){
        ArrayList<String> labels = new ArrayList<>();
        labels.add("Nervous");
        labels.add("Cardio.");
        labels.add("Musculo.");
        labels.add("Respiratory");
        labels.add("Repro.");
        labels.add("Renal");
        labels.add("GI");
        labels.add("Immune");
        labels.add("Endocrine");
        return labels;
    }

    /**
     * Formats bar values with grouping and at most one decimal digit. For example, 1234 becomes
     * "1,234", 2.5 stays "2.5", 12.34 rounds to "12.3" and 0 becomes "0". The separators follow
     * the default locale.
     */
    public class DecimalValueFormatter implements ValueFormatter {

        private DecimalFormat decimalFormat;

        public DecimalValueFormatter() {
            decimalFormat = new DecimalFormat("###,###,##0.#");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return decimalFormat.format(value);
        }
    }


}
