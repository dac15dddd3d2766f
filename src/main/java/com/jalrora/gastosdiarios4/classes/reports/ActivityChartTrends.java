/*
 * Draws a line chart of per-period balances for up to five selected categories, using the report
 * list and filter values handed over in the launching Intent. onCreate runs setTitle,
 * setListLegends and drawChart in that order. setListLegends fills three parallel lists indexed by
 * category position: names, colours and one empty data-set slot each. drawChart turns the report
 * into at most five series, places each in its slot through addDataSet, collapses the slots with
 * getLineData and styles the chart in setProperties, whose x-axis labels come from getListLabels.
 * Closing by the image button or the back key finishes the activity with a custom transition.
 */
package com.jalrora.gastosdiarios4.classes.reports;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.AppDb;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelTrendChild;
import com.jalrora.gastosdiarios4.models.ModelTrendHeader;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class ActivityChartTrends extends AppCompatActivity{

    private static final String TAG = "CHART_ACTIVITY";

    private LineChart lineChart;
    private List<ModelTrendHeader> listReport;
    /**
     * Names, colours and data sets share positions: index k in each list belongs to the k-th id of
     * the string_fk_categories extra.
     */
    private final List<String> listColors = new ArrayList<>();
    private final List<String> listLegends = new ArrayList<>();
    /**
     * Holds one slot per legend, filled with null by setListLegends; addDataSet replaces a slot
     * only when its series has entries, and getLineData later removes the null slots from this
     * very list.
     */
    private final List<LineDataSet> lineDataSets = new ArrayList<>();
    private Functions functions;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_by_category_trends);
        functions = new Functions(this);

        /*Retrieving data from the previous activity*/
        lineChart = findViewById(R.id.lineChart);
        // Each header becomes one x position on the chart, in list order, and its children supply
        // the y values of the series at that position.
        listReport = getIntent().getParcelableArrayListExtra("list_report");

        ImageView imageClose = findViewById(R.id.imageClose);
        imageClose.setOnClickListener(view -> closeActivity());

        // setListLegends must run before drawChart, because drawChart reads legends and colours by
        // index and addDataSet calls set on the null slots created there; set on a slot that does
        // not exist throws IndexOutOfBoundsException.
        setTitle();
        setListLegends();
        drawChart();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new SetAnalytics is created with this activity on every resume; the instance is not
        // kept.
        new SetAnalytics(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with the custom transition, and the event is still passed on
        // to the superclass, whose return value is reported.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sets title of the toolbar and period
     */
    private void setTitle(){
        Intent intent = getIntent();
        // Period falls back to 0 when the extra is missing; the string extras are null when absent
        // and reach TitleBuilder as they are.
        int period = intent.getIntExtra("period", 0);
        String date = intent.getStringExtra("date");
        String initialDate = intent.getStringExtra("initial_date");
        String finalDate = intent.getStringExtra("final_date");
        String accountName = intent.getStringExtra("account_name");

        TitleBuilder titleBuilder = new TitleBuilder(this, 7);
        titleBuilder.setValues(date, initialDate, finalDate, period);

        TextView textTitle = findViewById(R.id.textTitle);
        TextView textAccount = findViewById(R.id.textAccount);

        textAccount.setText(accountName);
        textTitle.setText(titleBuilder.getTitleChart());
    }


    /**
     * Sets the legend returned from the previous activity, the legend is the list of selected categories
     */
    private void setListLegends(){
        Intent intent = getIntent();
        String stringFkCategories = intent.getStringExtra("string_fk_categories");

        // The category ids arrive as one string; their order here fixes the order of legends,
        // colours and series for the whole chart.
        List<Integer> listFkCategories = functions.stringToList(stringFkCategories);

        listFkCategories.forEach(fkCategory -> {
            // One database lookup per id, run on the calling thread; the category name becomes the
            // series label and its hex string the series colour.
            EntityCategory category = AppDb.getInstance(this)
                    .daoCategories()
                    .get(fkCategory);

            listLegends.add(category.getName());
            listColors.add(category.getColor_hex());
        });

        // Adds exactly one null placeholder per legend, so addDataSet can set by index.
        listLegends.forEach(legend -> lineDataSets.add(null));
    }


    /**
     * Draws the chart on the screen with the trend items of the report (up to 5)
     */
    private void drawChart() {
        Log.i(TAG, "drawChart()");
        ArrayList<Entry> entry1 = new ArrayList<>(); //trendItem1
        ArrayList<Entry> entry2 = new ArrayList<>(); //trendItem2
        ArrayList<Entry> entry3 = new ArrayList<>(); //trendItem3
        ArrayList<Entry> entry4 = new ArrayList<>(); //trendItem4
        ArrayList<Entry> entry5 = new ArrayList<>(); //trendItem5

        // Outer index i is the period and becomes the x value; inner index j is the child position
        // and picks the series, so child j of every header is read as the balance of the j-th
        // selected category. Example: two headers with child balances (10, 4) and (12, 6) give
        // series 0 the points (0,10),(1,12) and series 1 the points (0,4),(1,6).
        for (int i = 0; i < listReport.size(); i++) {
            ModelTrendHeader trendHeader = listReport.get(i);
            List<ModelTrendChild> listTrendChild = trendHeader.listTrendChild;

            for(int j=0; j < listTrendChild.size(); j++){
                ModelTrendChild trendChild = listTrendChild.get(j);
                final float VAL = (float) trendChild.balance;

                // Children past position 4 match no case and are not drawn, which limits the chart
                // to five series.
                switch (j){
                    case 0: entry1.add(new Entry(i, VAL)); break; //trendItem1
                    case 1: entry2.add(new Entry(i, VAL)); break; //trendItem2
                    case 2: entry3.add(new Entry(i, VAL)); break; //trendItem3
                    case 3: entry4.add(new Entry(i, VAL)); break; //trendItem4
                    case 4: entry5.add(new Entry(i, VAL)); break; //trendItem5
                }

            }//end: for
        }//end: for

        // A series is built only if some header had a child at that position; its label and colour
        // are read at the same index, so the legend and colour lists must hold at least that many
        // entries.
        if(!entry1.isEmpty())
            addDataSet(0, new LineDataSet(entry1, listLegends.get(0)), listColors.get(0));

        if(!entry2.isEmpty())
            addDataSet(1, new LineDataSet(entry2, listLegends.get(1)), listColors.get(1));

        if(!entry3.isEmpty())
            addDataSet(2, new LineDataSet(entry3, listLegends.get(2)), listColors.get(2));

        if(!entry4.isEmpty())
            addDataSet(3, new LineDataSet(entry4, listLegends.get(3)), listColors.get(3));

        if(!entry5.isEmpty())
            addDataSet(4, new LineDataSet(entry5, listLegends.get(4)), listColors.get(4));

        // getLineData returns null with more than five selected categories or with no filled slot;
        // the chart then gets no data and only the styling below is applied.
        LineData lineData = getLineData();
        if (lineData != null){
            lineData.setDrawValues(false);
            lineChart.setData(lineData);
        }//end: if

        setProperties();
    }


    /**
     * Adds properties to the Linedataset and then adds it to the linedataset array list
     * @param index int containing the index of the list
     * @param lineDataSet LineDataSet object
     */
    private void addDataSet(int index, LineDataSet lineDataSet, String colorHex){
        int color = functions.getColor(colorHex);

        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleRadius(4f);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setCircleColor(color);
        lineDataSet.setHighLightColor(color);
        lineDataSet.setColor(color);

        // Stores at the category position instead of appending, so a series keeps its index even
        // when an earlier series was empty.
        lineDataSets.set(index, lineDataSet);
    }


    /**
     * @return LineData object with the linedataset array added, or null if it has no 1 to 5 items
     */
    private LineData getLineData() {
        // With more than five selected categories, null is returned.
        if (lineDataSets.size() > 5) return null;
        // Slots left null have no entries and are dropped, so the size below counts filled slots.
        lineDataSets.removeIf(Objects::isNull);
        // Example: three categories with no entries for the second give slots [a, null, c]; after
        // removeIf the size is 2 and the result is LineData(a, c). No case matches zero, so a
        // report with no entries at all also yields null.
        return switch (lineDataSets.size()) {
            case 1 -> new LineData(lineDataSets.get(0));
            case 2 -> new LineData(lineDataSets.get(0), lineDataSets.get(1));
            case 3 -> new LineData(lineDataSets.get(0), lineDataSets.get(1), lineDataSets.get(2));
            case 4 ->
                    new LineData(lineDataSets.get(0), lineDataSets.get(1), lineDataSets.get(2), lineDataSets.get(3));
            case 5 ->
                    new LineData(lineDataSets.get(0), lineDataSets.get(1), lineDataSets.get(2), lineDataSets.get(3), lineDataSets.get(4));
            default -> null;
        };
    }


    /**
     * Sets properties to objects and the object itself
     */
    private void setProperties(){
        lineChart.setTouchEnabled(true);
        lineChart.setDragDecelerationFrictionCoef(0.9f);

        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setPinchZoom(true);

        lineChart.setDescription(null);
        // Animates the lines drawing in along the x axis over 1000 milliseconds.
        lineChart.animateX(1000);

        Legend l = lineChart.getLegend();

        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setTextColor(getColor(R.color.text_title));
        l.setDrawInside(true);
        l.setEnabled(true);

        // Only the left axis shows values; the right axis is hidden.
        lineChart.getAxisRight().setEnabled(false);


        List<String> listLabels = getListLabels();

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(true);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1.0f);
        xAxis.setLabelRotationAngle(90);
        // Asks for one label per period and forces that count, so the labels are spread evenly
        // over the axis.
        xAxis.setLabelCount(listLabels.size(), true);
        // The formatter shows label i at x value i, which matches the period index that drawChart
        // uses as x.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(listLabels));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getColor(R.color.text_body));
        xAxis.setAxisLineColor(getColor(R.color.text_body));
        xAxis.setGridColor(getColor(R.color.text_discrete));

        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.setEnabled(true);
        yAxis.setDrawGridLines(false);
        yAxis.setAxisLineWidth(1.0f);
        yAxis.setAxisLineColor(getColor(R.color.text_body));
        yAxis.setTextColor(getColor(R.color.text_body));
    }


    /**
     * @return Returns the trend period labels list
     */
    private List<String> getListLabels(){
        // Labels keep the report order, one per non-null header.
        return listReport.stream().filter(Objects::nonNull)
                .map(header -> header.label)
                .collect(Collectors.toList());
    }


    /**
     * Closes the current activity and returns to the previous one with animation
     */
    private void closeActivity(){
        finish();
        // Called right after finish so the fade_in and bottom_out animations replace the default
        // exit transition.
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }


}//End class.
