/*
 * Account picker for the chosen bank. It shows the icon id received as "image_bank" and lists
 * three fixed ModelAccountBank entries vertically through AdapterAccountsBank. Tapping any row,
 * whatever its position, opens ActivityBankConnecting with a fixed bank name string under the
 * "bank" key. The back key finishes with a fade-in/bottom-out transition, and the connecting
 * screen enters with bottom-in/fade-out.
 */
package com.jalrora.gastosdiarios4.classes.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelAccountBank;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ActivityBankSelect extends AppCompatActivity {

    //region VIEWS
    private RecyclerView recyclerView;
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

        setContentView(R.layout.activity_bank_select);

        //region GETTERS
        Bundle bundle = getIntent().getExtras();
        // getInt yields 0 when the key is missing.
        int bank = bundle.getInt("image_bank");
        //endregion

        //region INIT VIEWS
        recyclerView = findViewById(R.id.recyclerView);
        ImageView imageBank = findViewById(R.id.imageBank);
        View imageClose = findViewById(R.id.imageClose);
        //endregion

        //region SETTERS
        imageBank.setImageResource(bank);
        imageClose.setOnClickListener(this::onBackClick);
        //endregion

        // Set adapter
        setAdapter();

        //region LISTENERS
        View imageClosee = findViewById(R.id.imageClose);
        imageClosee.setOnClickListener(this::onFinishClick);
        //endregion
    }

    private void onBackClick(View view) {

        closeActivity();
    }

    private void onFinishClick(View view) {

        finish();
    }

    private void closeActivity() {

        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    //region LISTA CUENTAS
    private List<ModelAccountBank> getList() {

        // A new list is built on every call and handed to the adapter, which keeps it by
        // reference.
        List<ModelAccountBank> list = new ArrayList<>();

        // Fixed sample rows; balances are doubles later formatted by the adapter.
        list.add(new ModelAccountBank(1,"Cuenta maestra","Cuenta de cheques",33664.99));
        list.add(new ModelAccountBank(2,"Tarjeta BSmart","Tarjeta de credito",33658.50));
        list.add(new ModelAccountBank(3,"Rendi-Cuenta","Cuenta de inviersion",623.00));

        return list;
    }
    //endregion

    private void onAccountClick(RecyclerView parent, int position, View v) {

        // The tapped position is ignored: every row leads to the same connecting screen.
        startActivityConnectBank();
    }

    //region ADAPTER
    private void setAdapter() {

        // A LinearLayoutManager without extra arguments lays the rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        AdapterAccountsBank adapter = new AdapterAccountsBank(this, getList());
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((parent1, position, v) -> {
            onAccountClick(parent1, position, v);
        });
    }
    //endregion

    private void startActivityConnectBank() {

        Bundle bundle = new Bundle();
        // The bank name is passed as a literal string rather than taken from the received extra.
        bundle.putString("bank","Citibanamex");
        Intent intent = new Intent(this, ActivityBankConnecting.class);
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
