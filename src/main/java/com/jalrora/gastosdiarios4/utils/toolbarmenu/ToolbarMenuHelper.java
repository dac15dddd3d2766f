/*
 * Builds the account items of a toolbar menu grid and reads or saves the state behind it.
 * getListModelAccounts keeps the visible accounts and gets each balance from getBalance. It
 * formats each balance in that account's currency, wraps it through getEntityAccount, then appends
 * a filler, an all-accounts item and a create-account item. saveSelectedAccounts writes the chosen
 * accounts back to the database, and getModelDates rebuilds a grid's dates from SharedPreferences
 * keyed by grid name. The transfer flag and subscription id are read once in the constructor and
 * used by later calls.
 */
package com.jalrora.gastosdiarios4.utils.toolbarmenu;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.AppDb;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.jalrora.gastosdiarios4.models.ModelDate;
import com.jalrora.gastosdiarios4.models.ModelMenuAccount;
import com.jalrora.gastosdiarios4.utils.Currency;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

public class ToolbarMenuHelper {

    private final AppDb appDb;
    /**
     * 1 counts transfer movements in balances; any other value, including the 0 used when no
     * preference row exists, leaves them out.
     */
    private final int transfer;
    private final Functions functions;
    private final Currency currency;
    private final SharedPreferences preferences;

    private final Context context;
    private final int fk_subscription;


    public ToolbarMenuHelper(Context context) {
        this.context = context;
        currency=new Currency(context);
        functions = new Functions(context);
        EntityPreference ePreference = new DbQuery(context).entityPreference;
        transfer = (ePreference != null)? ePreference.getTransfers() : 0;
        appDb= AppDb.getInstance(context);
        preferences = functions.getSharedPreferences();
        fk_subscription=new DbQuery(context).getFk_subscription();
    }

    /**
     * Visible means the shown flag is 1 and the deleted flag is 0; this is the filter applied to
     * the menu list.
     */
    public static boolean isVisibleAccount(EntityAccount eAccount){
        return isShownAndNotDeleted(eAccount);
    }


    /**
     * Initial balance plus income sums minus expense sums, for example 100 + 50 - 30 = 120.
     */
    private double getBalance(EntityAccount eAccount){
        Integer pk_account = eAccount.getPk_account();
        double initial_balance = eAccount.getInitial_balance();
        double sumIncome,sumExpense;

        if(transfer==1) {
            sumIncome = appDb.daoMovements().getSum(pk_account, "+");
            sumExpense = appDb.daoMovements().getSum(pk_account, "-");
        }else {
            sumIncome = appDb.daoMovements().getSumNoTransfers(pk_account, "+");
            sumExpense = appDb.daoMovements().getSumNoTransfers(pk_account, "-");
        }
        double balance = initial_balance + sumIncome - sumExpense;
        return balance;
    }


    private ModelMenuAccount getEntityAccount(EntityAccount eAccount,
                                              String total, int position) {
        int colorId = functions.getColor(eAccount.getColor_hex());
        int iconId = functions.getDrawableId(eAccount.getIcon_name());
        boolean isSelected = eAccount.getSelected() == 1;
        // Locked when the account's subscription differs from the one read in the constructor.
        boolean isLockedSubscription = fk_subscription != eAccount.getFk_subscription();
        return new ModelMenuAccount(position,eAccount,total,iconId,colorId,isSelected,isLockedSubscription);
    }

    private ModelMenuAccount getModelAllAccounts(int position,boolean selected){
        ModelMenuAccount modelMenuAccount = new ModelMenuAccount(
                position,
                functions.getstr(R.string.all_accounts),
                R.drawable.icon_all_accounts,
                context.getColor(R.color.text_body)
        );
        modelMenuAccount.setItemSelectAll(true);
        modelMenuAccount.setSelected(selected);
        return modelMenuAccount;
    }
    private ModelMenuAccount getModelCreateAccount(int position){
        ModelMenuAccount modelMenuAccount = new ModelMenuAccount(
                position,
                functions.getstr(R.string.button_create_account),
                R.drawable.icon_circle_plus,
                context.getColor(R.color.text_body)
        );
        modelMenuAccount.setItemAddAccount(true);
        return modelMenuAccount;
    }

    private static boolean isShownAndNotDeleted(EntityAccount eAccount){
        return eAccount.getShown()==1 && eAccount.getDeleted()==0;
    }


    /**
     * Account items take positions 0 to n-1, then an optional blank, then All accounts and Create
     * account. With 3 accounts the blank is at 3, all at 4 and create at 5; with 2 accounts there
     * is no blank and create sits at 3.
     */
    public List<ModelMenuAccount> getListModelAccounts() {
        List<ModelMenuAccount> list=new ArrayList<>();
        List<EntityAccount> listAccounts = appDb.daoAccounts().getList()
                .stream()
                .filter(ToolbarMenuHelper::isVisibleAccount)
                .collect(Collectors.toList());
        int count=0;
        int count2=0;
        for (EntityAccount eAccount : listAccounts) {
            // The shared Currency is switched to this account before formatting, so each total
            // uses its own account's currency.
            currency.setIsoCodeWithAccount(eAccount.getPk_account());
            double totalD = getBalance(eAccount);
            list.add(getEntityAccount(eAccount,currency.format(totalD),count));
            count++;
            if(eAccount.getSelected()==1)count2++;
        }

        boolean isAllAccounts=false;
        // When every visible account is selected, or there are none (0 equals 0), single
        // highlights are cleared and All accounts is shown selected instead.
        if(count2==count){
            for(ModelMenuAccount mu:list){
                mu.setSelected(false);
            }
            isAllAccounts=true;
        }

        // Si total de cards es impar, dejar un campo vacío
        if (list.size() % 2 != 0){
            list.add(new ModelMenuAccount(count++));
        }
        // Agregar boton "Todas las cuentas"
        list.add(getModelAllAccounts(count++,isAllAccounts));
        // Agregar boton "Crear nueva cuenta"
        list.add(getModelCreateAccount(count));
        return list;
    }



    /**
     * Each value falls back to today when its gridName-prefixed key is absent; both range ends
     * default to the current date.
     */
    public ModelDate getModelDates(String gridName){
        Calendar c = Calendar.getInstance();
        int y=preferences.getInt(gridName+"_year",c.get(Calendar.YEAR));
        int m=preferences.getInt(gridName+"_month",c.get(Calendar.MONTH));
        int d=preferences.getInt(gridName+"_day",c.get(Calendar.DAY_OF_MONTH));
        int w=preferences.getInt(gridName+"_week",c.get(Calendar.WEEK_OF_YEAR)-1);
        // The fallback uses m and d as already resolved, so a stored month and day shape it.
        int f=preferences.getInt(gridName+"_fortnight",functions.getFortnight(m,d));

        String dateStart=preferences.getString(gridName+"_date_initial",functions.getDate());
        int yi=functions.getYearInteger(dateStart);
        int mi=functions.getMonthInteger(dateStart);
        int di=functions.getDayInteger(dateStart);

        String dateEnd=preferences.getString(gridName+"_date_final",functions.getDate());
        int ye=functions.getYearInteger(dateEnd);
        int me=functions.getMonthInteger(dateEnd);
        int de=functions.getDayInteger(dateEnd);

        ModelDate modelDate=new ModelDate();
        modelDate.setDate(y,m,d,w,f);
        modelDate.setDateRange1(yi,mi,di);
        modelDate.setDateRange2(ye,me,de);
        return modelDate;
    }



    /**
     * Clearing all selections first means anything not marked here ends unselected. With
     * allSelected the list is ignored and every account is set selected; otherwise only items
     * holding an account and marked selected are saved.
     */
    public void saveSelectedAccounts(List<ModelMenuAccount> listAccounts, boolean allSelected){
        appDb.daoAccounts().unselectAll();

        if(allSelected) {
            // Seleccionar todas las cuentas
            appDb.daoAccounts().setSelect(1);
        }else {
            // Seleccionar cuentas
            for (ModelMenuAccount item:listAccounts){
                EntityAccount eAccount = item.entityAccount;
                if(eAccount != null && item.isSelected()){
                    eAccount.setSelected(1);
                    appDb.updateAccount(eAccount);
                }
            }
        }
    }

}
