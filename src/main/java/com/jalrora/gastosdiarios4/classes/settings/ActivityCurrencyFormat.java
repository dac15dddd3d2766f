/*
 * Lets the user choose the currency and number format used to display amounts: decimal separator,
 * symbol side, decimal count, and whether the symbol and the ISO code are shown. onCreate loads
 * the stored preference, builds the currency list (selected currency first, then account
 * currencies once per ISO code) and sets each segmented group from the stored values. Every option
 * change redraws a sample amount of 6785.0 through Currency. Picking a currency from the list, or
 * returning with the shared-preference flag "update_adapter_currency_format" set, selects it and
 * rewrites the currency of every account in Room. Save sends all options to the server, plus a
 * second currency request when the currency differs from the one at opening; cancel writes the
 * initial currency back to Room and closes.
 */
package com.jalrora.gastosdiarios4.classes.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.dialogs.DialogSaved;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelCurrency;
import com.jalrora.gastosdiarios4.server.ServerDatabase;
import com.jalrora.gastosdiarios4.utils.Currency;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.SegmentedGroup;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ActivityCurrencyFormat extends AppCompatActivity {

    private static final String TAG = "CURRENCY_FORMAT";

    private AdapterCurrencies adapter;
    private CustomDialog customDialog;
    private EntityPreference entityPreference;
    /**
     * Indexes of the selected button in each segmented group; positionDecimals indexes
     * listDecimals and is not itself a decimal count, while the others are stored unchanged into
     * the preference.
     */
    private int positionDecimals, positionSeparator, positionOrientation, positionShowSymbol, positionIsoCode;
    /**
     * String resource ids whose text must parse as an integer, in the same order as the decimals
     * buttons.
     */
    private List<Integer> listDecimals = new ArrayList<>();
    /**
     * The adapter keeps this same list instance, so setListCurrencies refills it in place instead
     * of replacing it.
     */
    private final List<ModelCurrency> listCurrencies = new ArrayList<>();
    private Room room;
    private RecyclerView recyclerView;
    private SegmentedGroup segmentedGroupDecimals, segmentedGroupIsoCode;
    private SegmentedGroup segmentedGroupOrientation, segmentedGroupSeparator, segmentedGroupSymbol;
    /**
     * fk_currency_initial keeps the currency read at opening; save compares against it and cancel
     * restores it.
     */
    private Integer fk_currency, fk_currency_initial, fk_subscription;
    private SharedPreferences preferences;
    private TextView textNumber;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_currency_format);

        customDialog = new CustomDialog(this);
        room = Room.database(this);

        preferences = new Functions(this).getSharedPreferences();
        // Clears any leftover flag so the first onResume does not apply a stale currency from an
        // earlier visit.
        preferences.edit().putBoolean("update_adapter_currency_format", false).apply();

        recyclerView = findViewById(R.id.recyclerView);
        segmentedGroupSeparator = findViewById(R.id.segmentedGroupSeparator);
        segmentedGroupOrientation = findViewById(R.id.segmentedGroupOrientation);
        segmentedGroupDecimals = findViewById(R.id.segmentedGroupDecimals);
        segmentedGroupSymbol = findViewById(R.id.segmentedGroupSymbol);
        segmentedGroupIsoCode = findViewById(R.id.segmentedGroupIsoCode);
        textNumber = findViewById(R.id.textNumber);

        findViewById(R.id.fab).setOnClickListener(this::onFabClick);
        findViewById(R.id.imageClose).setOnClickListener(this::onCancelClick);
        findViewById(R.id.imageSave).setOnClickListener(this::onSaveClick);

        // setEntityPreference must run first because the later setup steps read entityPreference
        // and fk_currency; setListDecimals must precede the decimals group and the sample, and the
        // sample comes last because it reads every position.
        setEntityPreference();
        setListDecimals();
        setAdapter();
        setSegmentedGroupSeparator();
        setSegmentedGroupOrientation();
        setSegmentedGroupDecimals();
        setSegmentedGroupSymbols();
        setSegmentedGroupIsoCode();
        setCurrencySample();
    }

    @Override
    public final void onResume() {
        Log.i(TAG, "onResume()");
        super.onResume();
        new SetAnalytics(this);

        // Applies a currency chosen while this screen was hidden, if the shared-preference flag
        // was set meanwhile.
        addCurrency();
    }

    private void addCurrency() {
        if (preferences.getBoolean("update_adapter_currency_format", false)) {
            // The flag is cleared before anything else, so each setting of it is applied exactly
            // once.
            preferences.edit().putBoolean("update_adapter_currency_format", false).apply(); //Reset
            // Falls back to 0 when no currency id was stored.
            fk_currency = preferences.getInt("fk_currency", 0);
            entityPreference.setFk_currency(fk_currency); //Update
            entityPreference.setServer_update(1);
            room.updatePreference(entityPreference);
            // The list is rebuilt before selecting, so the new currency is placed first and
            // setCurrency can find it to mark it.
            setAdapter(); //Refresh RecyclerView
            setCurrency(fk_currency); //Update currency selected
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes with the custom exit animation, and the key is still passed on to the
            // superclass.
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles user interactions with views
     */
    private void onFabClick(@Nullable View view) {
        startActivityCurrencyList();
    }

    private void onCancelClick(@Nullable View view) {
        restoreEntityPreference();
    }

    private void onSaveClick(@Nullable View view) {
        requestUpdatePreference();
    }

    private void onCurrencyItemClick(RecyclerView recyclerView, int position, View v) {
        setCurrency(listCurrencies.get(position).getPk_currency());
    }

    private void onSymbolChanged(int i) {
        positionShowSymbol = i;
        // Clamps the decimals index to at most 1 and enables the decimals group only when the
        // symbol is hidden (index 0); e.g. index 4 followed by choosing "show" gives index 1 with
        // the group disabled, and choosing "hide" again keeps 1 but re-enables the group.
        if (positionDecimals > 1) positionDecimals = 1;
        segmentedGroupDecimals.setEnable(positionShowSymbol == 0); //Disable decimals if showSymbol
        segmentedGroupDecimals.updatePosition(positionDecimals);
        setCurrencySample();
    }

    private void onDecimalsChanged(int i) {
        positionDecimals = i;
        setCurrencySample();
    }


    private void onSeparatorChanged(int i) {
        positionSeparator = i;
        setCurrencySample();
    }

    private void onOrientationChanged(int i) {
        positionOrientation = i;
        setCurrencySample();
    }

    private void onIsoCodeChanged(int i) {
        positionIsoCode = i;
        setCurrencySample();
    }

    private void onPreferenceUpdated(DialogLoading dialogLoading, Boolean result, String rs) {
        if (result) {
            // Objects.equals compares the boxed Integer values; == would compare references. An
            // unchanged currency finishes after the first request, otherwise the loading dialog
            // stays open for the second request.
            if (Objects.equals(fk_currency, fk_currency_initial)) {
                dialogLoading.dismiss(); //Don't update
                showDialogSaved(); //Closes Activity
            } else {
                requestUpdateCurrency(dialogLoading);
            }
        } else {
            dialogLoading.dismiss();
            // rs carries the message shown on failure.
            customDialog.showDialogError(rs);
        }
    }

    private void onCurrencyUpdated(DialogLoading dialogLoading, Boolean result, String rs) {
        dialogLoading.dismiss();
        if (result) showDialogSaved();
        else customDialog.showDialogError(rs);
    }

    /**
     * Methods
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    private boolean found(String isoCode) {
        // True when any listed currency has the same ISO code; used to keep one entry per code.
        return listCurrencies.stream().filter(e -> matchesIsoCode(isoCode, e)).findAny().orElse(null) != null;
    }

    private int getPositionDecimals() {
        // Turns the selected index into a decimal count by parsing the text of its string
        // resource, so that text must be a plain integer or parseInt throws.
        return Integer.parseInt(getString(listDecimals.get(positionDecimals)));
    }

    private void requestUpdateCurrency(DialogLoading dialogLoading) {
        new ServerDatabase(this).preference().requestUpdatePreferenceCurrency(entityPreference, fk_currency,
                (result, rs) -> onCurrencyUpdated(dialogLoading, result, rs));
    }

    private void requestUpdatePreference() {
        // Copies the on-screen choices into the stored preference only now, so cancelling leaves
        // these format fields untouched in memory.
        entityPreference.setFk_currency(fk_currency);
        entityPreference.setDecimal_format(positionSeparator);
        entityPreference.setSymbol_side(positionOrientation);
        entityPreference.setDecimal_number(getPositionDecimals());
        entityPreference.setShow_symbol(positionShowSymbol);
        entityPreference.setShow_iso_code(positionIsoCode);
        entityPreference.setServer_update(1);

        // Non-cancelable, so the user cannot leave while the server callbacks are pending.
        DialogLoading dialogLoading = DialogLoading.init(this, true, 2);
        dialogLoading.setCancelable(false);
        dialogLoading.show(getSupportFragmentManager(), "");

        new ServerDatabase(this).preference().requestUpdate(entityPreference,
                (result, rs) -> onPreferenceUpdated(dialogLoading, result, rs));
    }

    private void restoreEntityPreference() {
        // Only the currency is reverted, since it is the only field written to Room before saving;
        // the preference is marked with server_update 1 and stored.
        entityPreference.setFk_currency(fk_currency_initial);
        entityPreference.setServer_update(1);
        room.updatePreference(entityPreference);
        closeActivity();
    }

    private void setAdapter() {
        Log.i(TAG, "setAdapter()");
        // Refills listCurrencies, then attaches a new adapter and item click handler to the
        // RecyclerView.
        setListCurrencies();
        adapter = new AdapterCurrencies(this, listCurrencies);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(this::onCurrencyItemClick);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setCurrency(int fk_currency) {
        // Clears every selection and marks the entry whose pk matches; if none matches,
        // this.fk_currency keeps its previous value.
        for (ModelCurrency modelCurrency : listCurrencies) {
            modelCurrency.setSelected(false);
            if (fk_currency == modelCurrency.getPk_currency()) {
                modelCurrency.setSelected(true);
                this.fk_currency = modelCurrency.getPk_currency(); //Update
            }
        }
        // A full rebind is used because any row's selection mark may have changed.
        adapter.notifyDataSetChanged();

        //updateAccount CurrencyId
        updateCurrencyAccounts();

        //Update Sample
        setCurrencySample();
    }

    //Sample number with currency format
    private void setCurrencySample() {
        // A throwaway preference built from the current, unsaved choices, so the sample can be
        // previewed without changing the stored preference.
        EntityPreference entityPreference = new EntityPreference();
        entityPreference.setFk_currency(fk_currency);
        entityPreference.setShow_symbol(positionShowSymbol);
        entityPreference.setShow_iso_code(positionIsoCode);
        entityPreference.setDecimal_number(getPositionDecimals());
        entityPreference.setDecimal_format(positionSeparator);
        entityPreference.setSymbol_side(positionOrientation);
        entityPreference.setServer_update(1);

        Currency currency = new Currency(this, entityPreference);
        textNumber.setText(currency.format(6785.0));
    }

    private void setEntityPreference() {
        DbQuery dbQuery = new DbQuery(this);
        entityPreference = dbQuery.getEntityPreference();
        fk_subscription = dbQuery.getFk_subscription();
        // Initial and current currency both start from the stored value.
        fk_currency_initial = fk_currency = entityPreference.getFk_currency();

        // Writes the just-loaded preference back to Room.
        room.updatePreference(entityPreference);
    }

    private void setListCurrencies() {
        Log.i(TAG, "setListCurrencies()");
        listCurrencies.clear();

        //Add selected currency first
        EntityCurrency entityCurrencySelected = room.DaoCurrencies().get(fk_currency);
        // The selected currency goes first and is marked selected; it is skipped when the id is
        // not found in the currencies table.
        if (entityCurrencySelected != null)
            listCurrencies.add(new ModelCurrency(entityCurrencySelected, true));

        //Add account currencies
        for (EntityAccount entityAccount : room.DaoAccounts().getList(fk_subscription)) {
            EntityCurrency entityCurrency = room.DaoCurrencies().get(entityAccount.getFk_currency());
            // Account currencies are added only for ISO codes not yet listed; e.g. selected EUR
            // with accounts in EUR, USD and USD yields EUR (selected), USD.
            if (!found(entityCurrency.getIso_code()))
                listCurrencies.add(new ModelCurrency(entityCurrency, false));
        }
    }

    private void setListDecimals() {
        listDecimals = Arrays.asList(
                R.string.decimals_00,
                R.string.decimals_02,
                R.string.decimals_03,
                R.string.decimals_04,
                R.string.decimals_05,
                R.string.decimals_06);
    }

    private void setPositionDecimals() {
        // Scans for the entry whose parsed text equals the stored decimal count; the last match
        // wins and no match leaves index 0.
        positionDecimals = 0; //default
        for (int i = 0; i < listDecimals.size(); i++) {
            if (Integer.parseInt(getString(listDecimals.get(i))) == entityPreference.getDecimal_number())
                positionDecimals = i;
        }
    }

    private void setSegmentedGroupDecimals() {
        setPositionDecimals();
        // Buttons must be added in listDecimals order, because the group's positions are used as
        // indexes into that list.
        segmentedGroupDecimals.addButton(R.id.buttonOptionDecimals1, listDecimals.get(0), R.color.palette_green);
        segmentedGroupDecimals.addButton(R.id.buttonOptionDecimals2, listDecimals.get(1), R.color.palette_green);
        segmentedGroupDecimals.addButton(R.id.buttonOptionDecimals3, listDecimals.get(2), R.color.palette_green);
        segmentedGroupDecimals.addButton(R.id.buttonOptionDecimals4, listDecimals.get(3), R.color.palette_green);
        segmentedGroupDecimals.addButton(R.id.buttonOptionDecimals5, listDecimals.get(4), R.color.palette_green);
        segmentedGroupDecimals.addButton(R.id.buttonOptionDecimals6, listDecimals.get(5), R.color.palette_green);
        segmentedGroupDecimals.setPosition(positionDecimals);
        segmentedGroupDecimals.setChangePositionListener(this::onDecimalsChanged);
    }

    private void setSegmentedGroupIsoCode() {
        positionIsoCode = entityPreference.getShow_iso_code();
        segmentedGroupIsoCode.addButton(R.id.buttonOptionIsoCode1, R.string.currency_hide, R.color.palette_green);
        segmentedGroupIsoCode.addButton(R.id.buttonOptionIsoCode2, R.string.segmented_show, R.color.palette_green);
        segmentedGroupIsoCode.setPosition(positionIsoCode);
        segmentedGroupIsoCode.setChangePositionListener(this::onIsoCodeChanged);
    }

    private void setSegmentedGroupOrientation() {
        positionOrientation = entityPreference.getSymbol_side();
        segmentedGroupOrientation.addButton(R.id.buttonOptionOrientation1, R.string.currency_left, R.color.palette_green);
        segmentedGroupOrientation.addButton(R.id.buttonOptionOrientation2, R.string.currency_right, R.color.palette_green);
        segmentedGroupOrientation.setPosition(positionOrientation);
        segmentedGroupOrientation.setChangePositionListener(this::onOrientationChanged);
    }

    private void setSegmentedGroupSeparator() {
        positionSeparator = entityPreference.getDecimal_format();
        segmentedGroupSeparator.addButton(R.id.buttonOptionSeparator1, R.string.currency_sample_1, R.color.palette_green);
        segmentedGroupSeparator.addButton(R.id.buttonOptionSeparator2, R.string.currency_sample_2, R.color.palette_green);
        segmentedGroupSeparator.setPosition(positionSeparator);
        segmentedGroupSeparator.setChangePositionListener(this::onSeparatorChanged);
    }

    private void setSegmentedGroupSymbols() {
        positionShowSymbol = entityPreference.getShow_symbol();
        segmentedGroupSymbol.addButton(R.id.buttonOptionSymbol1, R.string.currency_hide, R.color.palette_green);
        segmentedGroupSymbol.addButton(R.id.buttonOptionSymbol2, R.string.segmented_show, R.color.palette_green);
        segmentedGroupSymbol.setPosition(entityPreference.getShow_symbol());
        segmentedGroupSymbol.setChangePositionListener(this::onSymbolChanged);
    }

    private void startActivityCurrencyList() {
        Intent intent = new Intent(this, ActivityCurrencyList.class);
        startActivity(intent);
        overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    private void updateCurrencyAccounts() {
        // Every account returned by getList() gets the current currency and server_update 1, and
        // is saved to Room.
        for (EntityAccount entityAccount : room.DaoAccounts().getList()) {
            entityAccount.setFk_currency(fk_currency);
            entityAccount.setServer_update(1);
            room.updateAccount(entityAccount);
        }
    }

    public void showDialogSaved() {
        String message = getString(R.string.message_saved);
        DialogSaved dialog = DialogSaved.init(this, message);
        // The saved dialog's close button finishes this activity.
        dialog.setOnPressedButtonClosed(() -> closeActivity());
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Predicate
     */
    private static boolean matchesIsoCode(String isoCode, ModelCurrency e) {
        // Calls equals on the listed entry's code, so that code must not be null.
        return e.getIsoCode().equals(isoCode);
    }
}
