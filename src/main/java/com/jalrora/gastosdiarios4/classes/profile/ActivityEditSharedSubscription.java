/*
 * Shares accounts of the current subscription with another user by email and sets per-account
 * permissions. The fk_user intent extra chooses the mode. A value of 0 starts a new share where
 * the email is typed in. Any other value edits an existing shared user, whose email is shown
 * read-only and whose stored permissions are preloaded. The list holds one ModelPermission per
 * account; the RecyclerView shows it, and a per-row dialog edits the entries in place. Saving
 * checks the email and that at least one account is visible, sends an insert or update request to
 * the server, and on success sets preference flags and closes the screen.
 */
package com.jalrora.gastosdiarios4.classes.profile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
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

public class ActivityEditSharedSubscription extends AppCompatActivity {
    private final static String TAG = "SHARED_SUBSCRIPTION";

    private CustomDialog customDialog;
    private ImageView imageSave;
    private RecyclerView recyclerView;
    private Room room;
    private EditText editEmail;
    private TextView textEmail;
    private Functions functions;
    private SharedPreferences preferences;
    private ServerDatabase serverDatabase;
    private DbQuery dbQuery;

    private int pk_subscription;
    private String email = "";
    private int fk_user;
    private final List<ModelPermission> listModelPermissions = new ArrayList<>();
    private AdapterPermissions adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_subscription);
        customDialog = new CustomDialog(this);
        dbQuery = new DbQuery(this);
        // The same subscription key is used to list accounts in setListPermissions and in both
        // server requests.
        pk_subscription = dbQuery.getFk_subscription();
        room = Room.database(this);
        functions = new Functions(this);
        serverDatabase = new ServerDatabase(this);

        preferences = functions.getSharedPreferences();
        imageSave = findViewById(R.id.imageSave);
        recyclerView = findViewById(R.id.recyclerView);
        editEmail = findViewById(R.id.editEmail);
        textEmail = findViewById(R.id.textEmail);
        View imageClose = findViewById(R.id.imageClose);

        imageClose.setOnClickListener(v -> onBackPressed());
        imageSave.setOnClickListener(v -> saveSharedAccount());
        // updateUser must run before setListPermissions because it sets fk_user, which decides
        // whether stored permissions are loaded.
        updateUser();
        setListPermissions();
        setAdapter();
    }

    /**
     * Builds one model per account of the subscription. For an existing user it finds that user's
     * shared-subscription row, then scans all shared-account rows for the one matching both that
     * share and the account. A match marks the model visible and turns each stored 1 flag into
     * true. For example, a row with can_add 1 and can_update 0 gives canAdd true and canUpdate
     * false. Without a match, the model keeps its default visibility and gets pk_shared_account 0.
     */
    private void setListPermissions() {
        Log.i(TAG, "setListPermissions()");
        listModelPermissions.clear();
        for (EntityAccount entityAccount : room.DaoAccounts().getList(dbQuery.getFk_subscription())) {
            ModelPermission model = new ModelPermission(entityAccount);
            if (fk_user != 0) { // User already registered in database.
                EntitySharedSubscription entityShared = room.DaoSharedSubscriptions().getByUser(fk_user);
                if (entityShared != null) {
                    // Objects.equals keeps the key comparison from throwing when either key is
                    // null.
                    EntitySharedAccount entity = room.DaoSharedAccounts().getList().stream()
                            .filter(row -> Objects.equals(row.getFk_shared(), entityShared.getPk_shared())
                                    && Objects.equals(row.getFk_account(), entityAccount.getPk_account()))
                            .findFirst().orElse(null);
                    if (entity != null) {
                        model.setVisible(true);
                        model.setFk_shared(entityShared.getPk_shared());
                        model.setPk_shared_account(entity.getPk_shared_account());
                        model.setCanAdd(entity.getCan_add() == 1);
                        model.setCanUpdate(entity.getCan_update() == 1);
                        model.setCanDelete(entity.getCan_delete() == 1);
                    } else {
                        model.setFk_shared(entityShared.getPk_shared());
                        model.setPk_shared_account(0);
                    }
                }
            }
            listModelPermissions.add(model);
        }
    }

    private void setAdapter() {
        Log.i(TAG, "setAdapter()");
        adapter = new AdapterPermissions(this, listModelPermissions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        ItemClickSupport
                .addTo(recyclerView)
                .setOnItemClickListener((recyclerView, position, v) -> showDialogPermissions(listModelPermissions.get(position), position));
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private void showDialogPermissions(ModelPermission model, int position) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_account_permissions);
        CheckBox checkVisible = dialog.findViewById(R.id.checkVisible);
        CheckBox checkAdd = dialog.findViewById(R.id.checkAdd);
        CheckBox checkUpdate = dialog.findViewById(R.id.checkUpdate);
        CheckBox checkDelete = dialog.findViewById(R.id.checkDelete);
        TextView textAccount = dialog.findViewById(R.id.textAccount);

        textAccount.setText(model.getAccount());
        checkVisible.setChecked(model.isVisible());
        checkAdd.setChecked(model.canAdd());
        checkUpdate.setChecked(model.canUpdate());
        checkDelete.setChecked(model.canDelete());

        updateIcon(dialog, model);

        checkVisible.setOnCheckedChangeListener((buttonView, isChecked) -> model.setVisible(isChecked));
        // Changing add, update or delete, whether checking or unchecking, also makes the account
        // visible and ticks checkVisible. Unchecking visible does not clear these flags.
        checkAdd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setVisible(model, checkVisible);
            model.setCanAdd(isChecked);
        });
        checkUpdate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setVisible(model, checkVisible);
            model.setCanUpdate(isChecked);
        });
        checkDelete.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setVisible(model, checkVisible);
            model.setCanDelete(isChecked);
        });
        dialog.findViewById(R.id.buttonClose).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.buttonSave).setOnClickListener(v -> {
            listModelPermissions.set(position, model);
            adapter.notifyItemChanged(position);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void setVisible(ModelPermission model, CheckBox checkVisible) {
        model.setVisible(true);
        checkVisible.setChecked(model.isVisible());
    }

    private void updateUser() {
        textEmail.setVisibility(View.GONE);
        editEmail.setVisibility(View.VISIBLE);

        // The launching intent must carry extras. A missing fk_user key reads as 0 and is treated
        // as a new share.
        fk_user = getIntent().getExtras().getInt("fk_user");

        if (fk_user != 0) { // User already registered in database.
            TextView textTitle = findViewById(R.id.textTitle);
            TextView textDescription = findViewById(R.id.textDescription);
            textTitle.setText(R.string.title_update_permissions);
            textDescription.setText(R.string.message_permission_select);
            EntityUser user = room.DaoUser().get(fk_user);
            // With no local user row, email stays "" and editEmail remains shown. Because
            // validations reads editEmail only when fk_user is 0, saving then fails the email
            // check.
            if (user != null) {
                email = user.getEmail();
                textEmail.setText(email);
                textEmail.setVisibility(View.VISIBLE);
                editEmail.setVisibility(View.GONE);
            }
        }
    }

    private void updateIcon(Dialog dialog, ModelPermission model) {
        ImageView imageIcon = dialog.findViewById(R.id.imageIcon);
        Drawable drawableIcon = functions.getDrawableIcon(model.getIconName(), "#FFFFFF");
        Drawable drawableCircle = functions.getDrawableCircle(model.getColorHex());
        imageIcon.setImageDrawable(drawableIcon);
        imageIcon.setBackground(drawableCircle);
    }

    /**
     * Checks run in order and stop at the first failure: the email must be non-empty and contain
     * "@", it must not be the signed-in user's own email, and at least one account must be
     * visible. For example, "ab" fails the first check, while "a@b" passes it.
     */
    private boolean validations() {
        if (fk_user == 0) {
            email = editEmail.getText().toString().trim();
        }
        if (email.isEmpty() || !email.contains("@")) {
            editEmail.setError(getString(R.string.empty));
            customDialog.showDialogError(R.string.message_valid_email);
            return false;
        } else {
            EntityUser entityUser = dbQuery.getEntityUser();
            if (entityUser != null && email.equals(entityUser.getEmail())) {
                editEmail.setError(getString(R.string.empty));
                customDialog.showDialogError(R.string.message_valid_share_email);
                return false;
            }
            if (getCountAccountsShared() == 0) {
                customDialog.showDialogError(R.string.message_valid_share_accounts);
                return false;
            }
            return true;
        }
    }

    private void saveSharedAccount() {
        Log.i(TAG, "saveSharedAccount()");
        if (validations()) {
            DialogLoading loading = DialogLoading.init(this, false, 1);
            loading.show(getSupportFragmentManager(), "");
            // Save stays disabled while a request is pending and is re-enabled only on failure; on
            // success the screen closes.
            imageSave.setEnabled(false);
            if (fk_user == 0) {
                requestInsertSharedSubscription(loading);
            } else {
                requestUpdateSharedSubscription(loading);
            }
        }
    }

    private void requestInsertSharedSubscription(DialogLoading loading) {
        Log.i(TAG, "requestInsertSharedSubscription()");
        // Only visible accounts are sent, each converted to an EntitySharedAccount.
        List<EntitySharedAccount> listShared = getListSharedSubscription();
        serverDatabase.sharedSubscription()
                .requestInsert(pk_subscription, email, listShared, (isSuccess, message) -> handleInsertResult(loading, isSuccess, message));
    }

    private void requestUpdateSharedSubscription(DialogLoading loading) {
        Log.i(TAG, "requestUpdateSharedSubscription()");
        updateListPermissions();
        // This relies on a local shared-subscription row existing for fk_user, which should hold
        // whenever the user was preloaded as an existing share.
        int pk_shared = room.DaoSharedSubscriptions().getByUser(fk_user).getPk_shared();
        serverDatabase.sharedSubscription()
                .requestUpdate(pk_subscription, pk_shared, listModelPermissions,
                        (isSuccess, message) -> handleUpdateResult(loading, isSuccess, message));
    }

    private void handleInsertResult(DialogLoading loading, Boolean isSuccess, String exception) {
        loading.dismiss();
        if (isSuccess) {
            // On success, both flags are written: load_home is set to true and menu_account_height
            // is reset to 0.
            preferences.edit().putBoolean("load_home", true).apply();
            preferences.edit().putInt("menu_account_height", 0).apply();
            showDialogMessage();
        } else {
            customDialog.showDialogError(exception);
            imageSave.setEnabled(true);
            loading.dismiss();
        }
    }

    private void handleUpdateResult(DialogLoading loading, Boolean isSuccess, String exception) {
        if (isSuccess) {
            preferences.edit().putBoolean("load_home", true).apply();
            preferences.edit().putInt("menu_account_height", 0).apply();
            loading.showSavedAndClose(R.string.message_saved, () -> finish());
        } else {
            customDialog.showDialogError(exception);
            imageSave.setEnabled(true);
            loading.dismiss();
        }
    }

    /**
     * Copies each model's flags onto the local shared-account row found by pk_shared_account.
     * Models with pk_shared_account 0, or with no matching row, are only logged. The update
     * request sends listModelPermissions itself.
     */
    private void updateListPermissions() {
        for (int i = 0; i < listModelPermissions.size(); i++) {
            ModelPermission model = listModelPermissions.get(i);
            EntitySharedAccount entity = room.DaoSharedAccounts().get(model.getPk_shared_account());
            if (entity != null) {
                entity.setCan_update((model.canUpdate()) ? 1 : 0);
                entity.setCan_delete((model.canDelete()) ? 1 : 0);
                entity.setCan_add((model.canAdd()) ? 1 : 0);
                listModelPermissions.set(i, model);
            } else {
                Log.i(TAG, "Entity es null: " + model.getPk_shared_account());
            }
        }
    }

    private List<EntitySharedAccount> getListSharedSubscription() {
        List<EntitySharedAccount> list = new ArrayList<>();
        listModelPermissions.forEach(model -> {
            if (model.isVisible()) {
                list.add(getEntitySharedSubscription(model));
            }
        });
        return list;
    }

    /**
     * Each flag is set to 1 only when the model grants it; otherwise the entity keeps its default.
     * selected becomes 1 when at least one permission is granted, so a visible account with no
     * permissions is sent without it.
     */
    private EntitySharedAccount getEntitySharedSubscription(ModelPermission model) {
        EntitySharedAccount entity = new EntitySharedAccount();
        entity.setFk_account(model.getFk_account());
        if (model.canAdd()) {
            entity.setCan_add(1);
        }
        if (model.canUpdate()) {
            entity.setCan_update(1);
        }
        if (model.canDelete()) {
            entity.setCan_delete(1);
        }
        if (model.canAdd() || model.canUpdate() || model.canDelete()) {
            entity.setSelected(1);
        }
        return entity;
    }

    private int getCountAccountsShared() {
        int count = 0;
        for (ModelPermission model : listModelPermissions) {
            if (model.isVisible()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Joins the names of visible accounts with ", ", for example "Cash, Bank". The first name
     * starts the builder, so there is no leading separator.
     */
    private String getAccountNames() {
        StringBuilder names = new StringBuilder();
        for (ModelPermission model : listModelPermissions) {
            if (model.isVisible()) {
                if (names.length() == 0) {
                    names = new StringBuilder(model.getAccount());
                } else {
                    names.append(", ").append(model.getAccount());
                }
            }
        }
        return names.toString();
    }

    /**
     * Summarises which accounts were shared and with which email; closing this dialog finishes the
     * activity.
     */
    private void showDialogMessage() {
        String names = getAccountNames();
        String msg = getString(R.string.shared_accounts)
                + " "
                + names
                + "\n\n"
                + getString(R.string.shared_email)
                + "\n"
                + email;
        DialogSaved dialogSaved = DialogSaved.init(this, msg);
        dialogSaved.setOnPressedButtonClosed(this::finish);
        dialogSaved.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        new SetAnalytics(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with fade_in and bottom_out.
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

}
