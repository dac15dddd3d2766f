/*
 * Shows how a report total splits across categories or subcategories, as a pie chart plus a list,
 * from data passed in the launching Intent. The int extra "source" chooses the mode: 6 means
 * categories and any other value means subcategories. onCreate calls setTitle, setAdapter and
 * drawChart in that order. setAdapter loads the chosen list and writes each item's percentage, and
 * drawChart then reads the same list to build slices and colors. In subcategory mode setListColors
 * also writes a colorHex onto each item after the adapter has already been handed that list.
 */
package com.jalrora.gastosdiarios4.classes.reports;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelReportByCategory;
import com.jalrora.gastosdiarios4.models.ModelReportBySubcategory;
import com.jalrora.gastosdiarios4.utils.Currency;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityChartCategory extends AppCompatActivity {

    private static final String TAG = "ACTIVITY_CHART_CATEGORY";
    private PieChart pieChart;
    private List<ModelReportByCategory> listReportCategories = new ArrayList<>();
    private List<ModelReportBySubcategory> listReportSubcategories = new ArrayList<>();
    private int source;
    /**
     * The total that percentages are taken against, also shown as the chart's center text; it is
     * 0.0 when the extra is absent.
     */
    private double balanceReport;
    /**
     * One color int per slice, in list order; listColorsHex is filled only in subcategory mode, in
     * the same order, and supplies each item's colorHex.
     */
    private final List<Integer> listColors = new ArrayList<>();
    private final List<String> listColorsHex = new ArrayList<>();
    private List<PieEntry> listEntries;
    private Functions functions;
    private Currency currency;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_by_category);

        functions = new Functions(this);
        currency = new Currency(this);
        pieChart = findViewById(R.id.pieChart);
        // A missing extra gives 2, which selects subcategory mode.
        source = getIntent().getIntExtra("source", 2);
        balanceReport = getIntent().getDoubleExtra("balance_report", 0.0);

        //Close button:
        View imageClose = findViewById(R.id.imageClose);
        imageClose.setOnClickListener(v-> closeActivity());

        setTitle();
        setAdapter();
        drawChart();
    }

    private void drawChart() {
        Log.i(TAG, "drawChart()");

        // Entries and colors are rebuilt from the list loaded in setAdapter, so setAdapter must
        // already have run; the i-th color is paired with the i-th slice.
        setListEntries();
        setListColors();
        PieDataSet pieDataSet = new PieDataSet(listEntries,"");
        pieDataSet.setColors(listColors);
        pieDataSet.setSliceSpace(2f);
        // Size 0 hides the value labels drawn on the slices.
        pieDataSet.setValueTextSize(0);

        pieChart.setDescription(null);
        pieChart.getLegend().setEnabled(false);
        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.setCenterText(currency.format(balanceReport));
        // 0 is a fully transparent color int, so the background and the hole show the layout
        // behind the chart.
        pieChart.setBackgroundColor(0);
        pieChart.setCenterTextColor(getColor(R.color.text_title));
        pieChart.setHoleColor(0);
        pieChart.animateX(1000);
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    private void addColorFromCategory(ModelReportByCategory item){
        String colorKey =  item.colorHex;
        listColors.add(functions.getColor(colorKey));
    }

    private void setAdapter(){
        // Only the chosen list is read from the Intent; the other keeps its empty field value, and
        // the adapter receives both.
        if (source == 6) setCategories();
            else setSubcategories();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AdapterChartCategory(this,
                source, listReportCategories, listReportSubcategories));
    }

    private void setCategories(){
        // A missing extra leaves an empty list, so the chart and the adapter show nothing.
        listReportCategories = getIntent().getParcelableArrayListExtra("list_report_categories");
        if (listReportCategories != null) {
            for (int i = 0; i < listReportCategories.size(); i++) {
                ModelReportByCategory item = listReportCategories.get(i);
                double totalCategory = item.totalCategory;
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                // Share of the total as a percent with pattern "#.00". For example, 25 of 200
                // gives 12.5, shown as "12.50 %"; the pattern prints no leading zero, so 0.5
                // becomes ".50 %".
                double percent = totalCategory / balanceReport * 100;
                String percentString = decimalFormat.format(percent) + " %";
                item.percentage = percentString;
                listReportCategories.set(i, item);
            }
        } else listReportCategories = new ArrayList<>();
    }

    private void setListColors(){
        listColors.clear();
        listColorsHex.clear();
        // In category mode each slice takes the color stored in its own item's colorHex.
        if (source == 6) {
            //Colors from categories:
            listReportCategories.forEach(this::addColorFromCategory);
        } else {
            // Subcategory mode builds a fixed palette of 62 colors: 15 cute_, 14 chart_, 18 deco_
            // and 15 grey_tone_ resources, in that order, keeping the int and hex lists
            // index-aligned.
            int color;
            //Colors from subcategories:
            for (int i = 1; i <= 15; i++) {
                String digit = functions.doubleDigit(i);
                color = functions.getColorId("cute_" + digit);
                listColors.add(getColor(color));
                listColorsHex.add(functions.getHexadecimal(color));
            }
            for (int i = 1; i <= 14; i++) {
                String digit = functions.doubleDigit(i);
                color = functions.getColorId("chart_" + digit);
                listColors.add(getColor(color));
                listColorsHex.add(functions.getHexadecimal(color));
            }
            for (int i = 1; i <= 18; i++) {
                String digit = functions.doubleDigit(i);
                color = functions.getColorId("deco_" + digit);
                listColors.add(getColor(color));
                listColorsHex.add(functions.getHexadecimal(color));
            }
            for (int i = 1; i <= 15; i++) {
                String digit = functions.doubleDigit(i);
                color = functions.getColorId("grey_tone_" + digit);
                listColors.add(getColor(color));
                listColorsHex.add(functions.getHexadecimal(color));
            }

            //Assign colors to report list:
            for (int i = 0; i < listReportSubcategories.size(); i++) {
                // Subcategory i takes palette color i; from index 62 on, items get the fixed
                // "#42A5F5".
                String colorHex = i < listColorsHex.size() ?
                        listColorsHex.get(i): "#42A5F5";
                ModelReportBySubcategory item = listReportSubcategories.get(i);
                item.colorHex = colorHex;
            }
        }
    }

    private void setListEntries(){
        listEntries = new ArrayList<>();
        if (source == 6) {
            for (int i = 0; i < listReportCategories.size(); i++) {
                ModelReportByCategory item = listReportCategories.get(i);
                // The index i is stored as the entry's data object, and the total is narrowed to
                // float for the chart.
                listEntries.add(new PieEntry((float) item.totalCategory, i));
            }
        } else {
            for (int i = 0; i < listReportSubcategories.size(); i++) {
            ModelReportBySubcategory item = listReportSubcategories.get(i);
            listEntries.add(new PieEntry((float) item.totalSubcategory, i));
            }
        }
    }

    private void setSubcategories(){
        listReportSubcategories = getIntent().getParcelableArrayListExtra("list_report_subcategories");
        if (listReportSubcategories != null) {
            for (int i = 0; i < listReportSubcategories.size(); i++) {
                ModelReportBySubcategory item = listReportSubcategories.get(i);
                double totalSubcategory = item.totalSubcategory;
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                double percent = totalSubcategory / balanceReport * 100;
                String percentString = decimalFormat.format(percent) + " %";
                item.percentage = percentString;
                listReportSubcategories.set(i, item);
            }
        } else listReportSubcategories = new ArrayList<>();
    }

    private void setTitle(){
        // period defaults to 0, and missing string extras reach TitleBuilder as null.
        int period = getIntent().getIntExtra("period", 0);
        String date = getIntent().getStringExtra("date");
        String initialDate =  getIntent().getStringExtra("initial_date");
        String finalDate = getIntent().getStringExtra("final_date");
        TitleBuilder title = new TitleBuilder(this, 6);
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
