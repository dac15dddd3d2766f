/*
 * Lets the user choose which accounts of a subscription are shared with another user, and with
 * which add, update and delete rights. onCreate reads the intent extras in updateUser to pick one
 * of two modes: a new share, where an email is typed in, or an existing share with a known user.
 * setAccounts then builds listModelPermissions from the local accounts and any stored
 * shared-account rows. setAdapter shows that list, and tapping a row opens a dialog that edits the
 * row's model in place. Saving validates the input and sends either an insert or an update to the
 * server; the callback then updates preferences and closes the screen.
 */
package com.jalrora.gastosdiarios4.classes.profile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import com.jalrora.gastosdiarios4.files.FileManager;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelPermission;
import com.jalrora.gastosdiarios4.server.ServerDatabase;
import com.jalrora.gastosdiarios4.utils.CircleImageView;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The screen's state lives in the fields below, so the methods mostly communicate through them
 * rather than through arguments.
 */
public class ActivityEditSharedAccounts extends AppCompatActivity {
    private final static String TAG = "EDIT_SHARED_ACCOUNT";
    private CustomDialog customDialog;
    private ImageView imageSave;
    private CircleImageView imageProfile;
    private RecyclerView recyclerView;
    private ServerDatabase serverDatabase;
    private SharedPreferences preferences;
    private EditText editEmail;
    private TextView textEmail;
    private DbQuery dbQuery;
    private Room room;
    private Functions functions;
    /**
     * When false, the screen is read-only: the save icon is hidden, the dialog's checkboxes are
     * disabled, and the share is looked up by fk_subscription instead of fk_user.
     */
    private boolean myGroup = false;
    /**
     * fk_user of 0 means a new share whose email is typed into editEmail; any other value loads
     * that user and their existing permissions. fk_subscription selects whose accounts are listed.
     */
    private int fk_user, fk_subscription;
    /**
     * The subscription from dbQuery, sent to the server on both insert and update; unlike
     * fk_subscription, it does not come from the intent.
     */
    private int pk_subscription;
    /**
     * Starts empty. It is filled from the stored user in updateUser, or from editEmail in
     * validations when fk_user is 0.
     */
    private String email="";
    private AdapterPermissions adapter;
    /**
     * The adapter receives this same list instance, and the dialog edits its elements directly.
     * That is why the field is final and is only cleared and refilled, never replaced.
     */
    private final List<ModelPermission> listModelPermissions = new ArrayList<>();

    /**
     * If the intent has no extras, the fields keep their defaults (fk_user 0, myGroup false), so
     * the screen stays in new-share layout.
     */
    private void updateUser() {
        TextView textTitle1 = findViewById(R.id.textTitle1);
        TextView textTitle2 = findViewById(R.id.textTitle2);
        TextView textDescription = findViewById(R.id.textDescription);

        Bundle items = getIntent().getExtras();
        if (items != null) {
            fk_user = items.getInt("fk_user");
            fk_subscription = items.getInt("fk_subscription");
            myGroup = items.getBoolean("my_group");

            // A share received from someone else gets a different title and no save icon.
            if (!myGroup) {
                textTitle1.setVisibility(View.GONE);
                textTitle2.setText(R.string.share_accounts_02);
                imageSave.setVisibility(View.GONE);
            }

            Log.i(TAG, "fk_user: " + fk_user);

            // A new share has no user to show, so the profile picture is hidden and the email
            // field stays editable.
            if (fk_user == 0) {
                imageProfile.setVisibility(View.GONE);
            } else {
                EntityUser entityUser = room.DaoUser().get(fk_user);
                if (entityUser != null) {
                    email = entityUser.getEmail();
                    textEmail.setText(email);
                    String photoName = entityUser.getPhoto_name();
                    if (!photoName.isEmpty()) {
                        FileManager fileManager = new FileManager(this);
                        Bitmap bitmap = fileManager.getBitmapProfile(photoName);
                        if (bitmap != null) {
                            imageProfile.setImageBitmap(bitmap);
                        }
                    }
                }
                // For an existing user, the email is shown as plain text and the input field is
                // hidden, so validations relies on the email loaded here.
                textTitle1.setText(R.string.title_update_permissions);
                textDescription.setVisibility(View.GONE);
                editEmail.setVisibility(View.GONE);
                textEmail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The list is cleared first, so a second call does not append duplicates. It must run after
     * updateUser, which sets fk_user, fk_subscription and myGroup.
     */
    private void setAccounts() {
        Log.i(TAG, "setAccounts()");

        listModelPermissions.clear();
        List<EntityAccount> listAccount = room.DaoAccounts()
                .getList(fk_subscription);

        // New share: every account gets a ModelPermission with its constructor defaults and
        // nothing stored is consulted.
        if (fk_user == 0) {
            listAccount.forEach(this::addAccountPermission);
        } else {
            for (EntityAccount entityAccount : listAccount) {
                ModelPermission modelPermission = new ModelPermission(entityAccount);
                // The share's row for this account gives its stored permissions; an account
                // without one keeps the ModelPermission constructor defaults.
                EntitySharedSubscription sharedSubscription = getEntitySharedSubscription();
                // All shared-account rows are loaded for each account and filtered by share key
                // and account key. The first match is used, and an account with no row gives null.
                EntitySharedAccount sharedAccount = room.DaoSharedAccounts().getList().stream()
                        .filter(row -> Objects.equals(row.getFk_shared(), sharedSubscription.getPk_shared())
                                && Objects.equals(row.getFk_account(), entityAccount.getPk_account()))
                        .findFirst().orElse(null);

                if (sharedAccount != null) {
                    if (Objects.equals(entityAccount.getPk_account(), sharedAccount.getFk_account())) {
                        Log.i(TAG, entityAccount.getAccount_name() + ", pk_shared: " + sharedSubscription.getPk_shared());

                        // A matched row marks the account visible and keeps pk_shared_account,
                        // which updateListPermissions uses later. Each flag is true only when its
                        // stored value is exactly 1.
                        modelPermission.setVisible(true);
                        modelPermission.setFk_shared(sharedSubscription.getPk_shared());
                        modelPermission.setPk_shared_account(sharedAccount.getPk_shared_account());
                        modelPermission.setCanAdd(sharedAccount.getCan_add() == 1);
                        modelPermission.setCanUpdate(sharedAccount.getCan_update() == 1);
                        modelPermission.setCanDelete(sharedAccount.getCan_delete() == 1);
                    }
                }
                listModelPermissions.add(modelPermission);
            }
        }
    }

    /**
     * The adapter and the click handler both work from listModelPermissions, so a list position is
     * the same in each.
     */
    private void setAdapter() {
        adapter = new AdapterPermissions(this, listModelPermissions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(this::onPermissionItemClick);
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private void showDialogPermissions(ModelPermission model, int position) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_account_permissions);
        TextView textMessage = dialog.findViewById(R.id.textMessage);
        CheckBox checkVisible = dialog.findViewById(R.id.checkVisible);
        CheckBox checkAdd = dialog.findViewById(R.id.checkAdd);
        CheckBox checkUpdate = dialog.findViewById(R.id.checkUpdate);
        CheckBox checkDelete = dialog.findViewById(R.id.checkDelete);
        TextView textAccount = dialog.findViewById(R.id.textAccount);
        Button buttonSave = dialog.findViewById(R.id.buttonSave);
        Button buttonClose = dialog.findViewById(R.id.buttonClose);

        textAccount.setText(model.getAccount());
        checkVisible.setChecked(model.isVisible());
        checkAdd.setChecked(model.canAdd());
        checkUpdate.setChecked(model.canUpdate());
        checkDelete.setChecked(model.canDelete());

        updateIconAccount(dialog, model);

        // Read-only mode still shows the current flags, but the checkboxes are disabled and save
        // is hidden.
        if(!myGroup) {
            textMessage.setText(R.string.message_permissions_02);
            checkVisible.setEnabled(false);
            checkAdd.setEnabled(false);
            checkUpdate.setEnabled(false);
            checkDelete.setEnabled(false);
            buttonSave.setVisibility(View.GONE);
        }

        // Listeners are attached only after the initial setChecked calls above, so loading the
        // stored state does not fire them. Unchecking visible does not clear the add, update or
        // delete flags.
        checkVisible.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.setVisible(isChecked);
        });
        // Checking or unchecking Add first forces the account visible, then stores the new Add
        // value; Update and Delete below follow the same pattern.
        checkAdd.setOnCheckedChangeListener(
                (buttonView, isChecked) -> this.onAddCheckChanged(
                        model,
                        checkVisible,
                        buttonView,
                        isChecked
                )
        );
        checkUpdate.setOnCheckedChangeListener(
                (buttonView, isChecked) -> this.onUpdateCheckChanged(
                        model,
                        checkVisible,
                        buttonView,
                        isChecked
                )
        );
        checkDelete.setOnCheckedChangeListener(
                (buttonView, isChecked) -> this.onDeleteCheckChanged(
                        model,
                        checkVisible,
                        buttonView,
                        isChecked
                )
        );
        buttonClose.setOnClickListener(view -> dialog.dismiss());
        // Save puts the same object back at its position and refreshes only that row.
        buttonSave.setOnClickListener(
                view -> this.applyPermissionSaved(
                        position,
                        model,
                        dialog,
                        view
                )
        );
        dialog.show();
    }

    /**
     * Draws the account's icon in white over a circle in the account's colour.
     */
    private void updateIconAccount(Dialog dialog, ModelPermission model) {
        ImageView imageIcon = dialog.findViewById(R.id.imageIcon);
        Drawable drwIcon = functions.getDrawableIcon(
                model.getIconName(),
                "#FFFFFF"
        );
        Drawable drwCircle = functions.getDrawableCircle(model.getColorHex());
        
        imageIcon.setImageDrawable(drwIcon);
        imageIcon.setBackground(drwCircle);
    }

    // Granting any permission also marks the account as visible
    private void setVisible(ModelPermission modelPermission, CheckBox checkBox) {
        modelPermission.setVisible(true);
        // This setChecked fires the visible checkbox's listener, which sets visible to true again,
        // so the model and the checkbox stay in step.
        checkBox.setChecked(modelPermission.isVisible());
    }

    /**
     * Joins the names of visible accounts with a comma. For example, visible "Cash" and "Bank"
     * give "Cash, Bank"; with no visible accounts the result is an empty string.
     */
    private String getAccountNames() {
        StringBuilder accounts = new StringBuilder();
        for (ModelPermission modelPermission : listModelPermissions) {
            if(modelPermission.isVisible()) {
                // The first name starts the builder, so the result never begins with a separator.
                if(accounts.length()==0) {
                    accounts = new StringBuilder(modelPermission.getAccount());
                } else {
                    accounts.append(", ").append(modelPermission.getAccount());
                }
            }
        }
        return accounts.toString();
    }

    /**
     * The summary lists the shared accounts and the recipient email. Closing it finishes the
     * activity.
     */
    private void showDialogMessage() {
        String accounts = getAccountNames();

        DialogSaved dialog = DialogSaved.init(
                this,
                getString(R.string.shared_accounts) + " " +
                        accounts +
                        "\n\n" +
                        getString(R.string.shared_email) +
                        "\n" +
                        email
        );

        dialog.setOnPressedButtonClosed(this::closeActivity);

        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Returns false after showing an error dialog; otherwise true. It must run before any request,
     * because for a new share it is what fills email.
     */
    private boolean validations() {

        if(fk_user==0) {
            email = editEmail.getText().toString().trim();
        }

        // The only format check is non-empty and containing "@": "ana@x" passes, while "ana" or ""
        // fails.
        if (!email.isEmpty() && email.contains("@")) {
            EntityUser entityUser = dbQuery.getEntityUser();
            if(entityUser!=null) {
                // An email equal to the one on the record from dbQuery.getEntityUser() is
                // rejected.
                if(email.equals(entityUser.getEmail())) {
                    editEmail.setError(getString(R.string.empty));
                    customDialog.showDialogError(R.string.message_valid_share_email);
                    return false;
                }
            }

            // At least one account must be visible, since only visible accounts are sent on
            // insert.
            int countAccountsShared = getCountAccountsShared();
            if(countAccountsShared==0) {
                customDialog.showDialogError(R.string.message_valid_share_accounts);
                return false;
            }

        } else {
            editEmail.setError(getString(R.string.empty));
            customDialog.showDialogError(R.string.message_valid_email);
            return false;
        }
        return true;
    }

    /**
     * The loading dialog cannot be cancelled, and the save icon is disabled so a second tap cannot
     * send another request. Both failure handlers re-enable the icon.
     */
    private void saveSharedAccount() {
        Log.i(TAG, "saveSharedAccount()");

        if(validations()) {

            DialogLoading dialogLoading = DialogLoading.init(
                    this,
                    false,
                    1
            );
            dialogLoading.setCancelable(false);
            dialogLoading.show(getSupportFragmentManager(),"");
            imageSave.setEnabled(false);

            if(fk_user==0) {
                requestInsertSharedSubscription(dialogLoading);
            } else {
                requestUpdateSharedSubscription(dialogLoading);
            }
        }
    }

    /**
     * With myGroup the share is found by the other user's key; otherwise it is found by the
     * subscription passed in the intent.
     */
    private EntitySharedSubscription getEntitySharedSubscription() {
        EntitySharedSubscription sharedSubscription;
        if (myGroup) {
            sharedSubscription = room.DaoSharedSubscriptions().getByFkUser(fk_user);
        } else {
            sharedSubscription = room.DaoSharedSubscriptions().getByFkSubscription(fk_subscription);
        }
        return sharedSubscription;
    }

    /**
     * Produces one row per visible account. Hidden accounts are left out, even if they have
     * permission flags set.
     */
    private List<EntitySharedAccount> getListSharedSubscription() {
        ArrayList<EntitySharedAccount> list = new ArrayList<>();
        listModelPermissions.forEach(
                modelSelectable -> this.collectVisibleEntity(list, modelSelectable)
        );
        return list;
    }

    private void collectVisibleEntity(List<EntitySharedAccount> list, ModelPermission modelPermission) {
        if (modelPermission.isVisible()) {
            list.add(getEntitySharedSubscription(modelPermission));
        }
    }

    /**
     * Each flag is set to 1 only when true; false flags keep the entity's default. For example,
     * canAdd alone gives can_add 1 and selected 1. A visible account with no rights leaves
     * selected at its default.
     */
    private EntitySharedAccount getEntitySharedSubscription(ModelPermission modelPermission) {

        EntitySharedAccount entity = new EntitySharedAccount();
        entity.setFk_account(modelPermission.getFk_account());

        if(modelPermission.canAdd()) {
            entity.setCan_add(1);
        }
        if(modelPermission.canUpdate()) {
            entity.setCan_update(1);
        }
        if(modelPermission.canDelete()) {
            entity.setCan_delete(1);
        }
        if(modelPermission.canAdd() || modelPermission.canUpdate() || modelPermission.canDelete()) {
            entity.setSelected(1);
        }
        return entity;
    }

    /**
     * Counts visible accounts only; the permission flags play no part.
     */
    private int getCountAccountsShared() {
        int selected = 0;
        for (ModelPermission modelPermission : listModelPermissions) {
            if (modelPermission.isVisible()) {
                selected++;
            }
        }
        return selected;
    }

    /**
     * Sends the subscription key, the recipient email and the visible-account rows. The result
     * arrives in handleInsertResult.
     */
    private void requestInsertSharedSubscription(DialogLoading dialogLoading) {
        Log.i(TAG, "requestInsertSharedSubscription()");
        List<EntitySharedAccount> list = getListSharedSubscription();

        serverDatabase.sharedSubscription().requestInsert(
                pk_subscription,
                email,
                list,
                (aBoolean, s) -> this.handleInsertResult(
                        dialogLoading,
                        aBoolean,
                        s
                )
        );
    }

    /**
     * Unlike insert, this sends the whole permission list, hidden accounts included, along with
     * the share key. The share is looked up by fk_user, which matches getEntitySharedSubscription
     * because save is only shown when myGroup is true.
     */
    private void requestUpdateSharedSubscription(DialogLoading dialogLoading) {
        Log.i(TAG, "requestUpdateSharedSubscription()");
        updateListPermissions();
        EntitySharedSubscription sharedSubscription = room.DaoSharedSubscriptions()
                .getByFkUser(fk_user);
        int pk_shared = sharedSubscription.getPk_shared();

        serverDatabase.sharedSubscription().requestUpdate(
                pk_subscription,
                pk_shared,
                listModelPermissions,
                (aBoolean, s) -> this.handleUpdateResult(
                        dialogLoading,
                        aBoolean,
                        s
                )
        );
    }

    /**
     * For each model, fetches the stored row by pk_shared_account and writes its flags there as 1
     * or 0. A model without a stored row is only logged.
     */
    private void updateListPermissions() {
        for (int i=0; i<listModelPermissions.size(); i++) {
            ModelPermission modelPermission = listModelPermissions.get(i);

            EntitySharedAccount entity = room.DaoSharedAccounts()
                    .get(modelPermission.getPk_shared_account());
            if(entity!=null) {
                entity.setCan_update(modelPermission.canUpdate() ? 1 : 0);
                entity.setCan_delete(modelPermission.canDelete() ? 1 : 0);
                entity.setCan_add(modelPermission.canAdd() ? 1 : 0);

                listModelPermissions.set(i, modelPermission);
            } else {
                Log.i(TAG, "Entity es null: " + modelPermission.getPk_shared_account());
            }
        }
    }

    /**
     * Used by the close icon, the back key and both success paths, so every exit uses the same
     * animation.
     */
    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    /**
     * The order matters: dbQuery and room are created, and the views are found, before updateUser
     * uses them. setAccounts fills the list before setAdapter hands it over.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shared_accounts);
        customDialog = new CustomDialog(this);
        dbQuery = new DbQuery(this);

        // The local query gives the subscription that will be sent to the server.
        pk_subscription = dbQuery.getFk_subscription();
        room = Room.database(this);

        functions = new Functions(this);
        serverDatabase = new ServerDatabase(this);
        preferences = functions.getSharedPreferences();

        imageSave = findViewById(R.id.imageSave);
        recyclerView = findViewById(R.id.recyclerView);
        imageProfile = findViewById(R.id.imageProfile);
        editEmail = findViewById(R.id.editEmail);
        textEmail = findViewById(R.id.textEmail);

        findViewById(R.id.imageClose).setOnClickListener(view -> closeActivity());
        imageSave.setOnClickListener(view -> saveSharedAccount());

        updateUser();
        setAccounts();
        setAdapter();
    }

    /**
     * The account is made visible before Add is stored, so granting or revoking Add always leaves
     * the account shared.
     */
    private void onAddCheckChanged(ModelPermission modelPermission,
                                   CheckBox checkBox,
                                   CompoundButton buttonView,
                                   boolean isChecked) {
        setVisible(modelPermission, checkBox);
        modelPermission.setCanAdd(isChecked);
    }

    private void onUpdateCheckChanged(ModelPermission modelPermission,
                                      CheckBox checkBox,
                                      CompoundButton buttonView,
                                      boolean isChecked) {
        setVisible(modelPermission, checkBox);
        modelPermission.setCanUpdate(isChecked);
    }

    private void onDeleteCheckChanged(ModelPermission modelPermission,
                                      CheckBox checkBox,
                                      CompoundButton buttonView,
                                      boolean isChecked) {
        setVisible(modelPermission, checkBox);
        modelPermission.setCanDelete(isChecked);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event) ;
    }

    @Override
    public void onResume() {
        super.onResume();

        new SetAnalytics(this);
    }

    /**
     * Used for a new share; the model keeps its constructor defaults.
     */
    private void addAccountPermission(EntityAccount entityAccount) {
        ModelPermission modelPermission = new ModelPermission(entityAccount);
        listModelPermissions.add(modelPermission);
    }

    /**
     * The dialog gets the list's own object, so its edits apply to listModelPermissions directly.
     */
    private void onPermissionItemClick(RecyclerView recyclerView,
                                       int position,
                                       View v) {
        ModelPermission modelPermission = listModelPermissions.get(position);

        showDialogPermissions(modelPermission, position);
    }

    /**
     * Setting the same object back leaves the list unchanged; the notify call is what redraws the
     * row.
     */
    private void applyPermissionSaved(int position,
                                      ModelPermission modelPermission,
                                      Dialog dialog,
                                      View buttonView) {
        listModelPermissions.set(position, modelPermission);
        adapter.notifyItemChanged(position);
        dialog.dismiss();
    }

    /**
     * The loading dialog is dismissed first. On success, load_home is set to true and
     * menu_account_height is reset to 0, then the summary is shown. On failure, the server message
     * is shown and save is enabled again.
     */
    private void handleInsertResult(DialogLoading dialogLoading,
                                    Boolean success,
                                    String message) {
        dialogLoading.dismiss();
        if (success) {
            preferences.edit().putBoolean("load_home", true).apply();
            preferences.edit().putInt("menu_account_height", 0).apply();

            showDialogMessage();
        } else {
            customDialog.showDialogError(message);
            imageSave.setEnabled(true);
            dialogLoading.dismiss();
        }
    }

    /**
     * On success, the loading dialog itself shows the saved message and then closes the activity,
     * so it is not dismissed here. On failure, it is dismissed and save is re-enabled.
     */
    private void handleUpdateResult(DialogLoading dialogLoading, 
                                    Boolean success, 
                                    String message) {
        if (success) {
            preferences.edit().putBoolean("load_home", true).apply();
            preferences.edit().putInt("menu_account_height", 0).apply();
            dialogLoading.showSavedAndClose(
                    R.string.message_saved,
                    this::closeActivity
            );
        } else {
            customDialog.showDialogError(message);
            imageSave.setEnabled(true);
            dialogLoading.dismiss();
        }
    }
}
