/*
 * Lets the user share the current subscription's accounts with another user by email, or edit the
 * per-account permissions of a user it is already shared with. The intent extra "fk_user" picks
 * the mode: zero means a new share, any other value means editing. onCreate builds one
 * ModelPermission per account into listModelPermissions, prefilled from local Room rows in edit
 * mode. The RecyclerView and the per-account dialog both read and change that same list. On save
 * the input is validated. A new share searches the server for the email and inserts only if the
 * user exists; an edit sends an update. Static callbacks close the loading dialog and report the
 * result.
 */
package com.jalrora.gastosdiarios4.classes.profile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount;
import com.jalrora.gastosdiarios4.database.entity.EntitySharedSubscription;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.dialogs.DialogSaved;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelPermission;
import com.jalrora.gastosdiarios4.server.ServerDatabase;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityShareSubscription extends AppCompatActivity {

    private final static String TAG = "SHARED_SUBSCRIPTION";
    private RecyclerView recyclerView;
    private AdapterPermissions adapter;
    private DbQuery dbQuery;
    private Room room;
    private ServerDatabase serverDatabase;
    private CustomDialog customDialog;
    private Functions functions;
    private TextView textEmail;
    private EditText editEmail;
    /**
     * Target address. For a new share it is read from editEmail in save(); when editing it comes
     * from the stored user in updateUser(). validations(), the insert request and the saved
     * message all read it.
     */
    private String email = "";
    /**
     * Key of the current subscription from DbQuery, sent with both the insert and the update
     * request.
     */
    private int pk_subscription;
    /**
     * Zero selects new-share mode; any other value is the user whose existing permissions are
     * being edited. It is set once from the intent in updateUser().
     */
    private int fk_user;
    /**
     * Holds one entry per account of the subscription, in the order the DAO returns them. The
     * adapter displays this same list, so dialog edits are seen by the counting, naming and
     * request-building helpers.
     */
    private final List<ModelPermission> listModelPermissions = new ArrayList<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so this exit animation replaces the default transition.
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_subscription);

        customDialog = new CustomDialog(this);
        dbQuery = new DbQuery(this);
        pk_subscription = dbQuery.getFk_subscription();
        room = Room.database(this);
        functions = new Functions(this);
        serverDatabase = new ServerDatabase(this);
        recyclerView = findViewById(R.id.recyclerView);
        editEmail = findViewById(R.id.editEmail);
        textEmail = findViewById(R.id.textEmail);
        findViewById(R.id.imageClose).setOnClickListener(view -> onCloseClicked(this, view));
        findViewById(R.id.imageSave).setOnClickListener(view -> onSaveClicked(this, view));

        // updateUser must run first because setListPermissions reads fk_user to prefill
        // permissions. setAdapter comes last so it binds the filled list.
        updateUser();
        setListPermissions();
        setAdapter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through onBackPressed so the custom exit animation plays. Every
        // key, back included, returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        new SetAnalytics(ActivityShareSubscription.this);
    }

    private void save(){
        Log.i(TAG, "save()");

        // Only a new share reads the field. When editing, editEmail may be hidden and the email
        // loaded in updateUser is kept.
        if(fk_user == 0){
            email = editEmail.getText().toString().trim();
        }

        // The loading dialog appears only after validation passes. Each request path dismisses or
        // closes it in its callback.
        if(validations()){
            DialogLoading dialogLoading = DialogLoading.init(this, false, 1);
            dialogLoading.show(getSupportFragmentManager(), "");

            if(fk_user == 0){
                requestInsertSharedSubscription(dialogLoading);
            }
            else{
                requestUpdateSharedSubscription(dialogLoading);
            }
        }
    }

    /**
     * Joins the names of visible accounts with ", ". For example, A and B visible with C hidden
     * gives "A, B". With no visible account it returns an empty string.
     */
    private String getAccountNames(){
        StringBuilder value = new StringBuilder();

        for(ModelPermission model : listModelPermissions){
            if(model.isVisible()){
                // The first visible name starts the builder, so the result never begins with a
                // separator.
                if(value.length() == 0){
                    value = new StringBuilder(model.getAccount());
                }
                else {
                    value.append(", ").append(model.getAccount());
                }
            }
        }

        return value.toString();
    }

    private void setAdapter(){
        Log.i(TAG, "setAdapter()");

        adapter = new AdapterPermissions(this, listModelPermissions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Tapping a row opens the permission dialog for the model at that position.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((view, position, v) -> onItemClick(this, view, position, v));
    }

    private void setListPermissions(){
        Log.i(TAG, "setListPermissions()");

        // Cleared so that a repeated call rebuilds the list instead of appending duplicates.
        listModelPermissions.clear();

        List<EntityAccount> listAccounts = room.DaoAccounts().getList(dbQuery.getFk_subscription());
        for(EntityAccount account : listAccounts){
            ModelPermission model = new ModelPermission(account);

            // Edit mode only. Look up the user's shared subscription, then the shared-account row
            // linking it to this account. If found, the model becomes visible with the stored
            // flags. If not, it stays hidden but keeps fk_shared and gets a shared-account key of
            // 0.
            if(fk_user != 0){
                EntitySharedSubscription sharedSubscription = room.DaoSharedSubscriptions().getByUser(fk_user);

                if(sharedSubscription != null){
                    // Scans every shared-account row and keeps the first one matching both the
                    // shared key and this account's key.
                    EntitySharedAccount sharedAccount = room.DaoSharedAccounts().getList().stream()
                            .filter(row -> Objects.equals(row.getFk_shared(), sharedSubscription.getPk_shared())
                                    && Objects.equals(row.getFk_account(), account.getPk_account()))
                            .findFirst().orElse(null);

                    if(sharedAccount != null){
                        model.setVisible(true);
                        model.setFk_shared(sharedSubscription.getPk_shared());
                        model.setPk_shared_account(sharedAccount.getPk_shared_account());
                        // Stored flags are ints; only the value 1 becomes true.
                        model.setCanAdd(convertIntToBoolean(sharedAccount.getCan_add()));
                        model.setCanUpdate(convertIntToBoolean(sharedAccount.getCan_update()));
                        model.setCanDelete(convertIntToBoolean(sharedAccount.getCan_delete()));
                    }
                    else{
                        model.setFk_shared(sharedSubscription.getPk_shared());
                        model.setPk_shared_account(0);
                    }
                }
            }

            listModelPermissions.add(model);
        }
    }

    private void updateUser(){
        textEmail.setVisibility(View.GONE);
        editEmail.setVisibility(View.VISIBLE);
        // Bundle.getInt returns 0 when the key is absent, which selects new-share mode.
        fk_user = getIntent().getExtras().getInt("fk_user");

        // Edit mode changes the title and description. The email is shown read-only only when the
        // user exists in the local database; otherwise the edit field stays visible.
        if(fk_user != 0){
            TextView textTitle = findViewById(R.id.textTitle);
            TextView textDescription = findViewById(R.id.textDescription);

            textTitle.setText(R.string.title_update_permissions);
            textDescription.setText(R.string.message_permission_select);

            EntityUser entity = room.DaoUser().get(fk_user);
            if(entity != null){

                email = entity.getEmail();
                textEmail.setText(email);
                textEmail.setVisibility(View.VISIBLE);
                editEmail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks the account visible whatever the checkbox state was, then syncs the checkbox to match.
     */
    private void setVisible(ModelPermission model, CheckBox checkVisible){
        model.setVisible(true);
        checkVisible.setChecked(model.isVisible());
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private void showDialogPermissions(ModelPermission model, int position){
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_account_permissions);

        CheckBox checkBoxVisible = dialog.findViewById(R.id.checkVisible);
        CheckBox switchAdd = dialog.findViewById(R.id.checkAdd);
        CheckBox switchUpdate = dialog.findViewById(R.id.checkUpdate);
        CheckBox switchDelete = dialog.findViewById(R.id.checkDelete);
        TextView textAccount = dialog.findViewById(R.id.textAccount);
        textAccount.setText(model.getAccount());

        // The dialog works directly on the model object held in the list, and the listeners change
        // it at once. Close only dismisses: the changes stay on the model, but the row is not
        // redrawn.
        checkBoxVisible.setChecked(model.isVisible());
        switchAdd.setChecked(model.canAdd());
        switchUpdate.setChecked(model.canUpdate());
        switchDelete.setChecked(model.canDelete());

        updateIcon(dialog, model);

        checkBoxVisible.setOnCheckedChangeListener((v, b) -> model.setVisible(b));
        // Toggling any permission box, on or off, marks the account visible through setVisible
        // before storing the new flag.
        switchAdd.setOnCheckedChangeListener((v, b) -> onCanAddChanged(this, model, checkBoxVisible, v, b));
        switchUpdate.setOnCheckedChangeListener((v, b) -> onCanUpdateChanged(this, model, checkBoxVisible, v, b));
        switchDelete.setOnCheckedChangeListener((v, b) -> onCanDeleteChanged(this, model, checkBoxVisible, v, b));

        dialog.findViewById(R.id.buttonClose).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.buttonSave).setOnClickListener(view -> onPermissionSaved(this, position, model, dialog, view));

        dialog.show();
    }

    private void updateIcon(Dialog dialog, ModelPermission model){
        ImageView imageView = dialog.findViewById(R.id.imageIcon);
        Drawable icon = functions.getDrawableIcon(model.getIconName(), "#FFFFFF");
        Drawable background = functions.getDrawableCircle(model.getColorHex());

        imageView.setImageDrawable(icon);
        imageView.setBackground(background);
    }

    /**
     * Checks run in this order: the email is non-empty and contains "@"; it differs from the
     * signed-in user's email; at least one account is visible. Each failure shows an error dialog
     * and returns false. For example, entering your own address is rejected at the second check.
     */
    private boolean validations(){
        if(!email.isEmpty() && email.contains("@")){
            EntityUser entityUser = dbQuery.getEntityUser();

            if(entityUser != null && email.equals(entityUser.getEmail())){
                editEmail.setError(getString(R.string.empty));
                customDialog.showDialogError(R.string.message_valid_share_email);

                return false;
            }

            int countAccounts = getCountAccountsShared();

            if(countAccounts == 0){
                customDialog.showDialogError(R.string.message_valid_share_accounts);

                return false;
            }

            return true;
        }

        // Reached when the email is empty or has no "@".
        editEmail.setError(getString(R.string.empty));
        customDialog.showDialogError(R.string.message_valid_email);

        return false;
    }

    public static void onItemClick(ActivityShareSubscription activity, RecyclerView recyclerView, int position, View v) {
        activity.showDialogPermissions(activity.listModelPermissions.get(position), position);
    }

    /**
     * Counts the models marked visible; validations() needs at least one.
     */
    private int getCountAccountsShared(){
        int count = 0;

        for(ModelPermission permission : listModelPermissions){
            if(permission.isVisible()){
                count = count + 1;
            }
        }

        return count;
    }

    private int convertBooleanToInt(boolean value){
        return value ? 1 : 0;
    }

    /**
     * Any value other than 1 maps to false, so 2 gives false.
     */
    private boolean convertIntToBoolean(int value){
        return value == 1;
    }

    /**
     * Returns true as soon as any of the add, delete or update flags differs. For example, model
     * canAdd true against a stored can_add of 0 returns true at the first check.
     */
    private boolean compareTo(ModelPermission model, EntitySharedAccount entity){
        if(convertBooleanToInt(model.canAdd()) != entity.getCan_add()){
            return true;
        }

        if(convertBooleanToInt(model.canDelete()) != entity.getCan_delete()){
            return true;
        }

        return convertBooleanToInt(model.canUpdate()) != entity.getCan_update();
    }

    /**
     * Builds the row sent on insert: the account key plus each flag set to 1 when granted. Flags
     * not granted keep whatever a new EntitySharedAccount holds. selected becomes 1 only when at
     * least one flag is granted.
     */
    private EntitySharedAccount getEntitySharedSubscription(ModelPermission model){
        EntitySharedAccount entity = new EntitySharedAccount();
        entity.setFk_account(model.getFk_account());

        if(model.canAdd()){
            entity.setCan_add(1);
        }

        if(model.canUpdate()){
            entity.setCan_update(1);
        }

        if(model.canDelete()){
            entity.setCan_delete(1);
        }

        if(model.canAdd() || model.canUpdate() || model.canDelete()){
            entity.setSelected(1);
        }

        return entity;
    }

    /**
     * Collects rows for visible models only, in list order.
     */
    private List<EntitySharedAccount> getListSharedSubscription(){
        List<EntitySharedAccount> listSharedAccount = new ArrayList<>();
        listModelPermissions.forEach(model -> addVisibleSubscription(this, listSharedAccount, model));

        return listSharedAccount;
    }

    /**
     * For each model, loads its stored shared-account row by key, or a new entity when none is
     * found. It copies the three flags onto that row when compareTo reports a difference.
     */
    private void updateListPermissions(){
        for(int i=0; i<listModelPermissions.size(); i++){
            ModelPermission model = listModelPermissions.get(i);
            EntitySharedAccount entityShared = room.DaoSharedAccounts().get(model.getPk_shared_account());
            if(entityShared == null){
                entityShared = new EntitySharedAccount();
            }

            if(compareTo(model, entityShared)){
                entityShared.setCan_update(convertBooleanToInt(model.canUpdate()));
                entityShared.setCan_delete(convertBooleanToInt(model.canDelete()));
                entityShared.setCan_add(convertBooleanToInt(model.canAdd()));
            }

            listModelPermissions.set(i, model);
        }
    }

    private void showDialogMessage(){
        String accountNames = getAccountNames();
        // The message is the shared-accounts label and names, a blank line, then the email label
        // and the address.
        String message = getString(R.string.shared_accounts) + " " + accountNames + "\n\n" + getString(R.string.shared_email) + "\n" + email;

        DialogSaved dialogSaved = DialogSaved.init(this, message);
        // Closing the saved dialog also leaves this screen.
        dialogSaved.setOnPressedButtonClosed(this::onBackPressed);
        dialogSaved.show(getSupportFragmentManager(), "");
    }

    private void requestInsertSharedSubscription(DialogLoading dialogLoading){
        Log.i(TAG, "requestInsertSharedSubscription()");

        // The server is first asked whether the email belongs to a registered user; the insert
        // happens only after a positive answer.
        serverDatabase.user().requestSearch(email, (isSuccessful, message, userExists) ->
                onUserSearchResult(this, dialogLoading, isSuccessful, message, userExists));
    }

    private void requestUpdateSharedSubscription(DialogLoading dialogLoading){
        Log.i(TAG, "requestUpdateSharedSubscription()");

        // The update sends the whole list, including models not marked visible, each with its
        // current flags.
        updateListPermissions();

        // The shared-subscription key is found locally by fk_user and sent with the update.
        EntitySharedSubscription entitySharedSubscription = room.DaoSharedSubscriptions().getByUser(fk_user);
        int pk_shared = entitySharedSubscription.getPk_shared();

        serverDatabase.sharedSubscription().requestUpdate(pk_subscription, pk_shared, listModelPermissions,
                (isSuccessful, message) -> onUpdateResponse(this, dialogLoading, isSuccessful, message));
    }

    /**
     * Three outcomes. A failed search shows the server message. A successful search with no such
     * user shows a not-found dialog. Both close the loading dialog. An existing user triggers the
     * insert.
     */
    public static void onUserSearchResult(ActivityShareSubscription activity, DialogLoading dialogLoading, Boolean isSuccessful, String message, boolean userExists) {
        if(isSuccessful){
            if(userExists){
                List<EntitySharedAccount> listSharedAccount = activity.getListSharedSubscription();
                // The loading dialog stays open across this second request; onInsertResponse
                // dismisses it.
                activity.serverDatabase.sharedSubscription().requestInsert(activity.pk_subscription, activity.email, listSharedAccount,
                        (insertSuccessful, insertMessage) -> onInsertResponse(activity, dialogLoading, insertSuccessful, insertMessage));
            }
            else{
                activity.customDialog.showDialogMessage(R.string.title_user_not_found, R.string.message_user_shared_not_found, "");
                dialogLoading.dismiss();
            }
        }
        else{
            activity.customDialog.showDialogError(message);
            dialogLoading.dismiss();
        }
    }

    public static void onUpdateResponse(ActivityShareSubscription activity, DialogLoading dialogLoading, Boolean isSuccessful, String message) {
        if(isSuccessful){
            // The screen is left after a 1000 ms delay, once the saved state has been shown.
            dialogLoading.showSavedAndClose(R.string.message_saved);

            Handler handler = new Handler();
            handler.postDelayed(activity::onBackPressed, 1000);
        }
        else{
            activity.customDialog.showDialogError(message);
            dialogLoading.dismiss();
        }
    }

    public static void onInsertResponse(ActivityShareSubscription activity, DialogLoading dialogLoading, Boolean isSuccessful, String message) {
        // Dismissed before branching, so both outcomes close the loading dialog.
        dialogLoading.dismiss();

        if(isSuccessful){
            activity.showDialogMessage();
        }
        else{
            activity.customDialog.showDialogError(message);
        }
    }

    /**
     * The list is raw-typed; only visible models add an EntitySharedAccount built from their
     * flags.
     */
    public static void addVisibleSubscription(ActivityShareSubscription activity, List listSharedAccount, ModelPermission model){
        if(model.isVisible()){
            listSharedAccount.add(activity.getEntitySharedSubscription(model));
        }
    }

    public static void onSaveClicked(ActivityShareSubscription activity, View view) {
        activity.save();
    }

    public static void onCloseClicked(ActivityShareSubscription activity, View view) {
        activity.onBackPressed();
    }

    public static void onPermissionSaved(ActivityShareSubscription activity,int position, ModelPermission model, Dialog dialog, View v) {
        // Position and model come from when the dialog opened, so the same object is stored back.
        // The notify call redraws the row with the edited flags.
        activity.listModelPermissions.set(position, model);
        activity.adapter.notifyItemChanged(position);
        dialog.dismiss();
    }

    public static void onCanAddChanged(ActivityShareSubscription activity, ModelPermission permission, CheckBox checkBoxVisible, CompoundButton v, boolean b) {
        activity.setVisible(permission, checkBoxVisible);
        permission.setCanAdd(b);
    }

    public static void onCanUpdateChanged(ActivityShareSubscription activity, ModelPermission permission, CheckBox checkBoxVisible, CompoundButton v, boolean b) {
        activity.setVisible(permission, checkBoxVisible);
        permission.setCanUpdate(b);
    }

    public static void onCanDeleteChanged(ActivityShareSubscription activity, ModelPermission permission, CheckBox checkBoxVisible, CompoundButton v, boolean b) {
        activity.setVisible(permission, checkBoxVisible);
        permission.setCanDelete(b);
    }
}
