/*
 * Keeps in-memory lists of accounts, categories and movements handed in by callers and answers
 * filtering, summing and labelling queries over them, reading the Room database directly for
 * shared accounts, all categories, deleted categories and accounts missing from the stored list.
 * setAccounts and setCategories keep only rows with deleted 0 and shown 1, while setMovements
 * stores its list as given. Nearly every query reads listMovements, so setMovements must run
 * first. Some queries catch NullPointerException and return an empty list, while the others let it
 * propagate. In several queries an empty account or category list means no filter on that field.
 */
package com.jalrora.gastosdiarios4.utils;

import android.content.Context;
import android.util.Log;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;

import java.util.ArrayList;
import java.util.List;

import static java.util.Comparator.comparing;
import static java.util.stream.Collectors.toList;

public class FilterTool {

    private static final String TAG = "FILTER_TOOL";
    private final Context context;
    private final DbQuery dbQuery;
    private final Functions functions;
    private final Room room;

    /**
     * Null until setAccounts succeeds; afterwards holds only accounts with deleted 0 and shown 1,
     * so deleted or hidden accounts are found only through the database fallback in getAccount.
     */
    private List<EntityAccount> listAccounts;
    private List<EntityCategory> listCategories;
    /**
     * The caller's own list reference, unfiltered; getMovements() hands this same reference back
     * out.
     */
    private List<EntityMovement> listMovements;

    public FilterTool(Context context) {
        this.functions = new Functions(context);
        this.context = context;
        this.room = Room.database(context);
        this.dbQuery = new DbQuery(context);
    }

    public void setAccounts(List<EntityAccount> listAccounts) {

        // A null argument throws inside stream(), is logged, and leaves the previous value
        // (initially null) in place.
        try {
            this.listAccounts = listAccounts.stream().filter(entityAccount ->
                    entityAccount.getDeleted() == 0 && entityAccount.getShown() == 1).collect(toList());
        } catch (NullPointerException e) {
            Log.e(TAG, "setAccounts(): " + e);
        }

    }

    public void setCategories(List<EntityCategory> listCategories) {

        try {
            this.listCategories = listCategories.stream().filter(entityCategory ->
                    entityCategory.getDeleted() == 0 && entityCategory.getShown() == 1).collect(toList());
        } catch (NullPointerException e) {
            Log.e(TAG, "setCategories(): " + e);
        }

    }

    public void setMovements(List<EntityMovement> listMovements) {
        // No deleted or shown filtering happens here, unlike the account and category setters.
        this.listMovements = listMovements;
    }

    public List<EntityMovement> getMovements(List<Integer> listYears) {

        // A movement matches when the year parsed from its date is in listYears; if the movements
        // were never set or listYears is null, an empty list is returned instead.
        try {
            return listMovements.stream().filter(entityMovement ->
                    listYears.contains(functions.getYearInteger(entityMovement.getDate()))).collect(toList());
        } catch (NullPointerException e) {
            Log.e(TAG, "getMovements(): " + e);
            return new ArrayList<>();
        }

    }

    public List<EntityMovement> getMovements(int year) {

        try {
            return listMovements.stream().filter(entityMovement ->
                    functions.getYearInteger(entityMovement.getDate()) == year).collect(toList());
        } catch (NullPointerException e) {
            Log.e(TAG, "getMovements(): " + e);
            return new ArrayList<>();
        }

    }

    public List<EntityMovement> getMovements(int year, int month) {

        try {
            // Year and month are both parsed from the same date string and must both match.
            return listMovements.stream().filter(entityMovement -> functions.getYearInteger(
                    entityMovement.getDate()) == year && functions.getMonthInteger(
                    entityMovement.getDate()) == month).collect(toList());
        } catch (NullPointerException e) {
            Log.e(TAG, "getMovements(): " + e);
            return new ArrayList<>();
        }

    }

    public String getLastDate(List<Integer> listAccount, List<Integer> listCategory) {

        // An empty listCategory turns the category test into a pass-all, just as an empty
        // listAccount does inside getFilteredMovements.
        List<EntityMovement> movements = getFilteredMovements(listAccount)
                .stream().filter(entityMovement -> listCategory.contains(entityMovement.getFk_category())
                        || listCategory.isEmpty()).collect(toList());

        // Dates are compared as strings, so the last element after sorting is the
        // lexicographically greatest date.
        movements.sort(comparing(EntityMovement::getDate));

        if (!movements.isEmpty()) {
            return movements.get(movements.size() - 1).getDate();
        }

        // With no matching movement, the value from functions.getDate() is returned instead.
        return functions.getDate();

    }

    public List<EntityMovement> getMovementsByDates(List<String> listDate) {

        try {
            return listMovements.stream().filter(
                    entityMovement -> listDate.contains(entityMovement.getDate())).collect(toList());
        } catch (NullPointerException e) {
            Log.e(TAG, "getMovements(): " + e);
            return new ArrayList<>();
        }

    }

    // Movements without a category are transfers.
    public List<Integer> getLisTransfers() {
        // Not guarded like the other readers: calling this before setMovements throws
        // NullPointerException.
        return listMovements.stream().filter(entityMovement -> entityMovement.getFk_category() == null).
                mapToInt(EntityMovement::getPk_movement).boxed().collect(toList());
    }

    public List<EntityMovement> getMovements() {
        return listMovements;
    }

    public List<EntityMovement> getMovementsByAccounts(List<Integer> listAccount) {

        try {
            return listMovements.stream().filter(
                    entityMovement -> listAccount.contains(entityMovement.getFk_account())).collect(toList());
        } catch (NullPointerException e) {
            Log.e(TAG, "getMovements(): " + e);
            return new ArrayList<>();
        }

    }

    /**
     * Transfer ids come from the stored list, not from the listMovements parameter; an empty
     * listAccount accepts every account.
     */
    public double getSum(List<EntityMovement> listMovements, List<Integer> listAccount, int fkCategory) {

        List<Integer> listTransfer = getLisTransfers();

        // The transfer test comes first in the && chain, so stored movements with a null category
        // are dropped before their category is unboxed for the == comparison.
        return listMovements.stream().filter(entityMovement ->
                !listTransfer.contains(entityMovement.getPk_movement())
                        && entityMovement.getFk_category() == fkCategory
                        && (listAccount.contains(entityMovement.getFk_account()) || listAccount.isEmpty())).
                mapToDouble(EntityMovement::getAmount).sum();
    }

    public double getSum(int fk_subscription, String sign, String date0, String date1, boolean countTransfer) {
        // Only selected accounts of the given subscription are used; if none exist the list is
        // empty, and sum then treats it as every account.
        return sum(sign, date0, date1, getAccountsSelected(fk_subscription).stream()
                .mapToInt(EntityAccount::getPk_account).boxed().collect(toList()), countTransfer);
    }

    public double getSum(List<Integer> listAccount, String sign, String date0, String date1,
                         boolean countTransfer) {
        return sum(sign, date0, date1, listAccount, countTransfer);
    }

    /**
     * Unlike the category-based getSum, transfers here are recognised by the getTransfer flag
     * rather than by a missing category.
     */
    private double sum(String sign, String date0, String date1, List<Integer> listAccount,
                       boolean countTransfer) {

        List<String> listDate = functions.getDates(date0, date1);

        List<EntityMovement> movements = listMovements.stream().filter(entityMovement ->
                getAccount(entityMovement.getFk_account()).getDeleted() == 0
                        && listDate.contains(entityMovement.getDate())
                        && (listAccount.contains(entityMovement.getFk_account()) || listAccount.isEmpty())
                        && entityMovement.getSign().equals(sign)).collect(toList());

        if (!countTransfer) {
            movements = movements.stream().filter(entityMovement -> entityMovement.getTransfer() == 0).
                    collect(toList());
        }

        // Movements of deleted categories are left out of the sum.
        List<Integer> pkCategories = room.DaoCategories().getList().stream().
                filter(entityCategory -> entityCategory.getDeleted() == 1).
                mapToInt(EntityCategory::getPk_category).boxed().collect(toList());

        movements = movements.stream().filter(entityMovement ->
                !pkCategories.contains(entityMovement.getFk_category())).collect(toList());

        return movements.stream().mapToDouble(EntityMovement::getAmount).sum();

    }

    /**
     * Returns the matching movements rather than a total, and an empty listAccount here matches
     * nothing, unlike sum.
     */
    public List<EntityMovement> getSum(List<Integer> listAccount, List<EntityMovement> listMovement,
                                       String sign, String date0, String date1,
                                       boolean countTransfer) {

        List<String> listDate = functions.getDates(date0, date1);

        // Reassigning the parameter only rebinds the local name; toList builds a new list, so the
        // caller's list is untouched.
        listMovement = listMovement.stream().filter(entityMovement ->
                getAccount(entityMovement.getFk_account()).getDeleted() == 0
                        && listDate.contains(entityMovement.getDate())
                        && listAccount.contains(entityMovement.getFk_account())
                        && entityMovement.getSign().equals(sign)).collect(toList());

        if (!countTransfer) {
            return listMovement.stream().filter(entityMovement -> entityMovement.getTransfer() == 0).
                    collect(toList());
        }

        return listMovement;
    }

    public EntityCategory getCategory(int fk_category) {

        // Only shown, undeleted categories are searched, so a deleted or hidden category yields
        // null.
        List<EntityCategory> categoryList = listCategories.stream().filter(entityCategory ->
                entityCategory.getPk_category() == fk_category).collect(toList());

        return categoryList.isEmpty() ? null : categoryList.get(0);
    }

    public List<EntityCategory> getCategories() {
        return listCategories;
    }

    public List<EntityAccount> getAccounts() {
        return listAccounts;
    }

    public List<EntityAccount> getAccountsSelected() {
        return listAccounts.stream().filter(entityAccount -> entityAccount.getSelected() == 1).collect(toList());
    }

    public List<EntityAccount> getAccountsSelected(int fk_subscription) {

        // Both conditions must hold: selected == 1 and the account belongs to fk_subscription.
        return listAccounts.stream().filter(entityAccount -> entityAccount.getSelected() == 1
                && entityAccount.getFk_subscription() == fk_subscription).collect(toList());

    }

    public List<EntityAccount> getAllAccounts() {
        // Ids flow through three queries: the current user's shared entries, then the shared
        // account ids, then the accounts of the current subscription restricted to those ids.
        List<Integer> listFk_user = room.DaoSharedBetweenUsers().getListPkByUser(dbQuery.getFk_user());
        List<Integer> listAccounts = room.DaoSharedAccounts().getListFkSharedAccounts(listFk_user);
        return room.DaoAccounts().getList(dbQuery.getFk_subscription(), listAccounts);
    }

    public List<EntityCategory> getAllCategories(String sign) {

        // Reads the database rather than listCategories; any sign other than "+" or "-" returns
        // every shown, undeleted category.
        List<EntityCategory> orgCategories = room.DaoCategories().getList().stream().filter(
                entityCategory -> entityCategory.getShown() == 1 && entityCategory.getDeleted() == 0)
                .collect(toList());

        if (sign.equals("+") || sign.equals("-")) {
            return orgCategories.stream().filter(
                    entityCategory -> entityCategory.getSign().equals(sign)).collect(toList());
        } else {
            return orgCategories;
        }

    }

    public String getFirstDate(List<Integer> listAccounts) {

        List<EntityMovement> listMovement = getFilteredMovements(listAccounts);
        listMovement.sort(comparing(EntityMovement::getDate));

        // An empty result, such as accounts without movements, makes get(0) throw
        // IndexOutOfBoundsException.
        return listMovement.get(0).getDate();
    }

    public String getLastDate(List<Integer> listAccounts) {

        List<EntityMovement> listMovement = getFilteredMovements(listAccounts);
        listMovement.sort(comparing(EntityMovement::getDate));

        // Same empty-list behaviour as getFirstDate, here through get(-1).
        return listMovement.get(listMovement.size() - 1).getDate();
    }

    public List<Integer> getPkCategories(List<EntityCategory> listCategory, String sign) {

        // Any other sign value skips the filter and returns ids for the whole list.
        if (sign.equals("+") || sign.equals("-")) {
            listCategory = listCategory.stream().filter(
                    entityCategory -> entityCategory.getSign().equals(sign)).collect(toList());
        }

        return listCategory.stream().mapToInt(EntityCategory::getPk_category).boxed().collect(toList());

    }

    public List<Integer> getPkAccounts(List<EntityAccount> listAccount) {

        // An empty argument falls back to the stored accounts, then keeps only ids of undeleted
        // accounts.
        if (listAccount.isEmpty()) {

            return listAccounts.stream().filter(
                    entityAccount -> entityAccount.getDeleted() == 0).mapToInt(EntityAccount::getPk_account)
                    .boxed().collect(toList());

        } else {
            return listAccount.stream().filter(
                    entityAccount -> entityAccount.getDeleted() == 0).mapToInt(EntityAccount::getPk_account)
                    .boxed().collect(toList());
        }

    }

    public String getAccountNames(List<EntityAccount> listAccounts) {

        StringBuilder accountNames = new StringBuilder();

        // Builds a comma-separated name list of undeleted accounts; for A, B (deleted) and C the
        // result is "A, C".
        for (int i = 0; i < listAccounts.size(); i++) {

            if (listAccounts.get(i).getDeleted() == 0) {
                // The first kept name starts the builder, so no leading comma appears.
                if (accountNames.toString().isEmpty()) {
                    accountNames = new StringBuilder(listAccounts.get(i).getAccount_name());
                } else {
                    if (listAccounts.size() - 1 == i) {
                        accountNames.append(", ").append(listAccounts.get(i).getAccount_name());
                    } else {
                        accountNames.append(", ").append(listAccounts.get(i).getAccount_name());
                    }
                }
            }

        }

        return accountNames.toString();

    }

    public EntityAccount getAccount(int fk_account) {

        // Searches the filtered stored list first, then the database, so deleted or hidden
        // accounts still resolve.
        List<EntityAccount> accounts = listAccounts.stream().filter(entityAccount ->
                entityAccount.getPk_account() == fk_account).collect(toList());

        return accounts.isEmpty() ? room.DaoAccounts().get(fk_account) : accounts.get(0);
    }

    public String getAccountNames() {

        // A fresh DbQuery supplies the current subscription used for the selected-account test
        // below.
        int fk_subscription = new DbQuery(context).getFk_subscription();

        List<EntityAccount> allAccounts = getAllAccounts();

        List<EntityAccount> filterAccounts = allAccounts.stream().filter(entityAccount ->
                entityAccount.getSelected() == 1
                        && entityAccount.getFk_subscription() == fk_subscription).collect(toList());

        // Equal counts mean every account is selected and in the subscription, giving the
        // all-accounts label; an empty account list also gives this label since 0 equals 0.
        if (allAccounts.size() == filterAccounts.size()) {
            return context.getString(R.string.all_accounts);
        } else {
            return getAccountNames(filterAccounts);
        }

    }

    /**
     * Years come out distinct in order of first appearance, not sorted.
     */
    public List<Integer> getListYears(List<Integer> listAccount) {

        List<EntityMovement> movements = getFilteredMovements(listAccount);

        List<Integer> listYear = new ArrayList<>();

        for (EntityMovement movement : movements) {
            int year = functions.getYearInteger(movement.getDate());
            if (!listYear.contains(year)) {
                listYear.add(year);
            }
        }

        return listYear;

    }

    private List<EntityMovement> getFilteredMovements(List<Integer> listAccount) {
        // An empty listAccount keeps every movement; no catch here, so an unset movement list
        // throws.
        return listMovements.stream().filter(entityMovement ->
                        listAccount.contains(entityMovement.getFk_account()) || listAccount.isEmpty())
                .collect(toList());
    }

}
