/*
 * Bank picker that fills a list of ModelBank entries in code and shows their icons in a two-column
 * grid through AdapterBanks. A tapped grid position is resolved against the adapter's list. The
 * entry's icon resource id alone is then passed as "image_bank" to ActivityBankLogin. The back key
 * and the close icon finish with a fade-in/bottom-out transition.
 */
package com.jalrora.gastosdiarios4.classes.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelBank;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ActivityBankSearch extends AppCompatActivity {

    //region VIEWS
    private RecyclerView recyclerView;
    //endregion

    //region DATA
    private final List<ModelBank> list = new ArrayList<>();
    //endregion

    @Override
    public void onResume() {
        super.onResume();

        setAnalytic();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            closeActivity();
        }

        return super.onKeyDown(keyCode, e);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_search);

        //region INIT VIEWS
        recyclerView = findViewById(R.id.recyclerView);
        //endregion

        //region LISTENERS
        View imageClose = findViewById(R.id.imageClose);
        imageClose.setOnClickListener(this::onCloseClick);
        //endregion

        // Set adapter
        setAdapter();
    }

    private void onCloseClick(View view) {

        closeActivity();
    }

    private void closeActivity() {

        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    //region BANCOS
    private void geList() {

        // Entries are appended in order and never cleared. The list is filled once from
        // setAdapter, and calling geList again would add every entry a second time.
        list.add(new ModelBank(1,"Banamex",R.drawable.citibanamex));
        list.add(new ModelBank(2,"BBVA",R.drawable.bbva));
        list.add(new ModelBank(3,"AMERICAN EXPRESS",R.drawable.american_express));
        list.add(new ModelBank(4,"Santander",R.drawable.santander));
        list.add(new ModelBank(5,"Banorte",R.drawable.banorte));
        list.add(new ModelBank(6,"Liverpool",R.drawable.liverpool));
        list.add(new ModelBank(7,"Scotiabank",R.drawable.scotiabank));
        list.add(new ModelBank(8,"BanCoppel",R.drawable.bancoppel));
        list.add(new ModelBank(9,"HSBC",R.drawable.hsbc));
        list.add(new ModelBank(10,"BBVA",R.drawable.paypal));
    }
    //endregion

    //region BANCO CLICK
    private void onBankClick(AdapterBanks adapter,RecyclerView parent, int position, View v) {

        // The position indexes adapter.getData(), which is the same list instance filled by
        // geList.
        ModelBank bank = adapter.getData().get(position);
        startActivityBankLogin(bank);
    }
    //endregion

    //region ADAPTER
    private void setAdapter() {

        // Set data in arraylist
        geList();

        // Two columns, so entries fill the grid row by row, left to right.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));

        AdapterBanks adapter = new AdapterBanks(this, list);
        recyclerView.setAdapter(adapter);

        // The click callback passes the adapter along so the tapped position can be turned back
        // into a ModelBank.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((rv, position, v) -> {
            onBankClick(adapter,rv, position, v);
        });
    }
    //endregion

    private void startActivityBankLogin(ModelBank bank) {

        Bundle bundle = new Bundle();
        // Only the icon resource id travels to the login screen; the entry's number and name are
        // not sent.
        bundle.putInt("image_bank", bank.iconResource);
        Intent intent = new Intent(this, ActivityBankLogin.class);
        intent.putExtras(bundle);
        startActivity(intent);

        // Set animation for next activity
        overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    /**
     * Constructs a SetAnalytics on each resume.
     */
    private void setAnalytic() {
        new SetAnalytics(this);
    }
}
