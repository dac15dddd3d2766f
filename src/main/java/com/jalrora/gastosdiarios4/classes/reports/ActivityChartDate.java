/*
 * Shows a horizontal grouped bar chart of income and expense for each item of a report list passed
 * in the Intent, with the "sign" extra deciding which values are plotted. onCreate reads the list
 * and sign, then calls setTitle, which also stores period for getLabel, and then drawChart.
 * drawChart turns each non-null item into one income and one expense entry and reverses both
 * series. setBarData then attaches them, and setProperties labels the axis and groups the bars.
 * Because groupBars lays groups out by entry order, entries and labels are reversed alike so each
 * group keeps its own label.
 */
package com.jalrora.gastosdiarios4.classes.reports;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelReportByDate;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ActivityChartDate extends AppCompatActivity {

    private static final String TAG = "ACTIVITY_CHART_DATE";
    private HorizontalBarChart barChart;
    private List<ModelReportByDate> listReport;
    private int period;
    private String sign;
    /**
     * Two bars per group with no space between them, plus groupSpace, give a group width of 2 ×
     * (0.46 + 0) + 0.06 = 0.98 axis units per item.
     */
    private static final float barWidth = 0.46f;
    private static final float groupSpace = 0.06f;
    private static final float barSpace = 0f;
    /**
     * Used both as the x axis minimum and as the substring start in getLabel.
     */
    private static final int START = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_by_date);

        barChart = findViewById(R.id.barChart);
        listReport = getIntent().getParcelableArrayListExtra("list_report");
        sign = getIntent().getStringExtra("sign");

        //Close button:
        View imageClose = findViewById(R.id.imageClose);
        imageClose.setOnClickListener(v-> closeActivity());

        setTitle();
        drawChart();
    }

    private void drawChart() {
        Log.i(TAG, "drawChart()");
        ArrayList<BarEntry> entriesIncomes = new ArrayList<>();
        ArrayList<BarEntry> entriesExpenses = new ArrayList<>();

        for (int i = 0; i < listReport.size(); i++) {
            ModelReportByDate item = listReport.get(i);
            if (item != null) {
                // For "+-", both bars keep x = i so they stay paired. Items whose income and
                // expense are both 0 get zero-height bars, so every item keeps its group.
                if (sign.equals("+-")) {
                    if (item.getIncome() != 0 || item.getExpense() != 0) {
                        //Add incomes:
                        entriesIncomes.add(new BarEntry(i, (float) item.getIncome()));
                        //Add expenses:
                        entriesExpenses.add(new BarEntry(i, (float) item.getExpense()));
                    } else {
                        entriesIncomes.add(new BarEntry(i, 0f));
                        entriesExpenses.add(new BarEntry(i, 0f));
                    }
                } else {
                    // For any other sign, each item shows one value: income when it is
                    // nonzero, otherwise expense, even when expense is 0. The other series
                    // gets a zero entry so both series stay paired by item.
                    if (item.getIncome() != 0) {
                        //Add incomes either:
                        entriesIncomes.add(new BarEntry(i, (float) item.getIncome()));
                        entriesExpenses.add(new BarEntry(i, 0f));
                    } else {
                        //Add expenses either:
                        entriesExpenses.add(new BarEntry(i, (float) item.getExpense()));
                        entriesIncomes.add(new BarEntry(i, 0f));
                    }
                }
            }
        }

        // The x values stay at i, but groupBars later repositions entries by list position. After
        // reversal the last item forms the first group, and getLabels reverses the labels the same
        // way.
        Collections.reverse(entriesIncomes);
        Collections.reverse(entriesExpenses);

        setBarData(entriesIncomes, entriesExpenses);
        setProperties();
    }

    private String getLabel(ModelReportByDate item){
        // A null item yields the empty label.
        String dateName = "";
        if (item != null) {
            //Get date name:
            dateName = item.name;
            //If it is a weekly report the label is cutting till 3 characters:
            if (period == 3) {
                // period is set in setTitle; when it is 3, a name longer than three characters is
                // cut to its first three, e.g. "Monday" becomes "Mon", and other periods keep the
                // full name.
                if (dateName.length() > 3)
                    dateName = item.name.substring(START, 3);
            }
        }
        return dateName;
    }

    private List<String> getLabels(){
        List<String> labels = new ArrayList<>();
        for (ModelReportByDate item: listReport)
            labels.add(getLabel(item));
        // Reversed to match the reversed entry order built in drawChart.
        Collections.reverse(labels);
        return labels;
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    private void setBarData(List<BarEntry> entriesIncomes, List<BarEntry> entriesExpenses){

        //Expenses (First dataset)
        BarDataSet set1 = new BarDataSet(entriesExpenses, getString(R.string.expenses));
        // Expenses are added as the first data set, so within each group groupBars places the
        // expense bar before the income bar.
        set1.setColor(getColor(R.color.purple_200));
        set1.setDrawValues(false);

        //Income (Second dataset)
        BarDataSet set2 = new BarDataSet(entriesIncomes, getString(R.string.incomes));
        set2.setColor(getColor(R.color.blue_200));
        set2.setDrawValues(false);

        BarData data = new BarData(new ArrayList<>(Arrays.asList(set1, set2)));
        barChart.setData(data);
        barChart.setFitBars(true);
        barChart.getBarData().setValueTextColor(getColor(R.color.text_title));;
        // Must stay equal to the barWidth used in the group width that groupBars works from.
        barChart.getBarData().setBarWidth(barWidth);
        // Matches the fromX of 0 passed to groupBars, so the first group starts at the axis edge.
        barChart.getXAxis().setAxisMinimum(START);

    }

    private void setProperties(){

        //Set Y axis properties:
        barChart.getAxisLeft().setEnabled(false);
        YAxis axisRight = barChart.getAxisRight();
        axisRight.setEnabled(true);
        axisRight.setDrawAxisLine(true);
        axisRight.setDrawGridLines(true);
        axisRight.setAxisLineWidth(1f);
        axisRight.setGridColor(getColor(R.color.text_discrete));
        axisRight.setTextColor(getColor(R.color.text_body));
        axisRight.setAxisLineColor(getColor(R.color.text_title));

        //Set X axis properties
        XAxis xAxis =barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(1f);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(getLabels()));
        // Asks for one label per report item; the library clamps the label count to between 2 and
        // 25.
        xAxis.setLabelCount(listReport.size());
        xAxis.setTextColor(getColor(R.color.text_body));
        xAxis.setAxisLineColor(getColor(R.color.text_title));

        //Set general chart view properties
        barChart.setFitBars(true);
        barChart.setPinchZoom(true);
        barChart.setDrawGridBackground(false);
        barChart.animateY(1000);
        // groupBars throws if no data is set, so setBarData must run first; group k then starts at
        // k × 0.98.
        barChart.groupBars(0, groupSpace, barSpace);
        barChart.setDescription(null);
        barChart.setDrawValueAboveBar(false);

        //Set legend
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        // Redraws the chart with all the settings above applied.
        barChart.invalidate();

    }

    private void setTitle(){
        period = getIntent().getIntExtra("period", 0);
        String date = getIntent().getStringExtra("date");
        String initialDate =  getIntent().getStringExtra("initial_date");
        String finalDate = getIntent().getStringExtra("final_date");
        TitleBuilder title = new TitleBuilder(this, 5);
        title.setValues(date, initialDate, finalDate, period);
        String accountName = getIntent().getStringExtra("account_name");

        TextView textTitle = findViewById(R.id.textTitle);
        TextView textAccount = findViewById(R.id.textAccount);
        textAccount.setText(accountName);
        textTitle.setText(title.getTitleChart());
    }

    //*********************************** Activity *****************************************

    //Get back button:
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes with the same fade and slide-out animation as the close button before the
        // default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            closeActivity();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new SetAnalytics is built on every resume for the effect of its constructor; the
        // instance is not kept.
        new SetAnalytics(this);
    }



}
