/*
 * Shows the users that share a subscription with the current one, in one of two modes set by the
 * "my_groups" intent extra: users the current subscription is shared to, or owners of
 * subscriptions shared with it. On every resume, setAdapter rebuilds listUsers from the local Room
 * tables and fills in profile pictures, either from local files or by asynchronous server
 * download. It then binds the same list instance to AdapterGroupShare. Swipe buttons and row taps
 * lead to deletion, which goes through the server and then updates the list and Room, or to
 * ActivityEditSharedSubscription. The delete dialog and the editor each check for a network
 * connection first.
 */
package com.jalrora.gastosdiarios4.classes.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.PreferenceUtils;
import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntitySharedSubscription;
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;
import com.jalrora.gastosdiarios4.dialogs.DialogDelete;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.files.FileManager;
import com.jalrora.gastosdiarios4.google.SetAnalytics;
import com.jalrora.gastosdiarios4.models.ModelUser;
import com.jalrora.gastosdiarios4.server.ServerDatabase;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.NetworkState;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemClickSupport;
import com.jalrora.gastosdiarios4.utils.recyclerview.SwipeButtons;
import com.jalrora.gastosdiarios4.utils.recyclerview.UnderlayButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class ActivityGroupShare extends AppCompatActivity {
    private static final String TAG = "GROUP_SHARE";
    /**
     * The adapter receives this exact instance, so adapter positions index directly into it and
     * adapter.removeItem changes it too.
     */
    private final List<ModelUser> listUsers = new ArrayList<>();
    private LinearLayout layoutEmpty;
    private Room room;
    private ServerDatabase serverDatabase;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AdapterGroupShare adapter;
    private SwipeButtons swipeButtons;
    private CustomDialog customDialog;
    /**
     * Chooses the DAO query, the delete confirmation text, the screen texts, and whether add and
     * edit are offered.
     */
    private boolean myGroups;
    /**
     * Current subscription id read from DbQuery in onCreate; used as the parameter of both share
     * queries.
     */
    private Integer fk_subscription;


    /**
     * Appends one ModelUser per distinct pk_user, tagged with the subscription it came from; a
     * second share row for an already listed user is skipped, so each user appears once.
     */
    private void addUser(Integer fk_user, Integer fk_subscription) {
        EntityUser user = room.DaoUser().get(fk_user);
        Log.i(TAG, "addUser(): " + user.getEmail());

        // match is true only when no existing entry has the same pk_user.
        boolean match = listUsers
                .stream()
                .filter(u -> isSameUser(user, u))
                .collect(Collectors.toList())
                .isEmpty();

        // An fk_user of 0 is never added to the list.
        if (fk_user != 0 && match) {
            ModelUser modelUser = new ModelUser(user, fk_subscription);
            listUsers.add(modelUser);
        }
    }

    private static boolean isSameUser(EntityUser user, ModelUser modelUser) {
        return modelUser.getPk_user() == user.getPk_user();
    }

    private static boolean isSharedOfSubscription(EntitySharedSubscription share, EntitySubscription subscription) {
        return Objects.equals(subscription.getPk_subscription(), share.getFk_subscription());
    }

    /**
     * Used both when building the list and again when deleting, so the share row to delete is
     * looked up in current Room data.
     */
    private List<EntitySharedSubscription> getListShared() {
        if (myGroups) {
            return room.DaoSharedSubscriptions().getListMyGroups(fk_subscription);
        } else {
            return room.DaoSharedSubscriptions().getListSharedGroups(fk_subscription);
        }
    }

    private void onAddShareClick(View view) {
        startActivityEditSharedSubscription(0);
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    private void onConfirmDelete(int position) {
        requestDeleteSharedSubscription(position);
    }

    //region DOWNLOAD PICTURE
    private void applyProfileBitmap(ModelUser u, Bitmap bitmap) {
        if (bitmap != null) {
            u.setBitmap(bitmap);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
    //endregion

    private void onUserItemClick(RecyclerView recyclerView, int position, View v) {
        if (myGroups) {
            startActivityEditSharedSubscription(listUsers.get(position).getPk_user());
        }
    }

    /**
     * Server delete result: on success the row leaves both the adapter and listUsers, the local
     * user row is deleted and the empty view is updated; on failure the list stays as it was and
     * the server message is shown.
     */
    private void onDeleteSharedDone(int position, ModelUser u, DialogLoading dialog, Boolean b, String message) {
        if (b) {
            adapter.removeItem(position);
            room.DaoUser().delete(u.getPk_user());
            setEmptyList();
            dialog.showSavedAndClose(
                    R.string.message_deleted,
                    () -> Log.i(TAG, "subscription deleted!"));
        } else {
            dialog.dismiss();
            customDialog.showDialogError(message);
        }
    }

    private void requestDeleteSharedSubscription(int position) {
        Log.i(TAG, "requestDeleteSharedSubscription()");

        // The loading dialog is opened before the request and closed in onDeleteSharedDone on both
        // outcomes.
        DialogLoading dialog = DialogLoading.init(this, false, 1);
        dialog.show(getSupportFragmentManager(), "");

        ModelUser u = listUsers.get(position);
        // In my-groups mode several users can share the same subscription, so the row must match
        // both subscription and user; otherwise it is found by subscription alone. With no match,
        // null is passed to the server request.
        EntitySharedSubscription esub = myGroups
                ? getListShared().stream()
                        .filter(s -> Objects.equals(s.getFk_subscription(), u.getFk_subscription())
                                && Objects.equals(s.getFk_user(), u.getPk_user()))
                        .findFirst().orElse(null)
                : room.DaoSharedSubscriptions().getByFkSubscription(u.getFk_subscription());

        serverDatabase.sharedSubscription()
                .requestDelete(
                        esub,
                        (b, message) -> onDeleteSharedDone(position, u, dialog, b, message));
    }

    /**
     * Called from onResume, so returning from the editor shows fresh data; the list is filled
     * before the adapter is created so the first layout already has rows.
     */
    private void setAdapter() {
        setListUsers();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterGroupShare(this, listUsers);
        recyclerView.setAdapter(adapter);

        setSwipeButtons();

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(this::onUserItemClick);
    }

    private void setEmptyList() {
        // INVISIBLE rather than GONE keeps the empty layout's space reserved.
        int visibility = listUsers.isEmpty() ? View.VISIBLE : View.INVISIBLE;
        layoutEmpty.setVisibility(visibility);
    }

    /**
     * In my-groups mode each share row's fk_user is listed; otherwise the owner (fk_user) of the
     * shared subscription is listed instead. For a share whose subscription is missing from
     * listSub no user is added, and if several match only the first is used.
     */
    private void setListUsers() {
        listUsers.clear();

        List<EntitySharedSubscription> listShare = getListShared();
        // All subscriptions referenced by the share rows are fetched in one query, then matched
        // per share below.
        List<EntitySubscription> listSub = room.DaoSubscriptions()
                .getList(
                        PreferenceUtils
                                .mapIds(14, listShare.stream())
                                .collect(Collectors.toList()));

        // Map to model user
        for (EntitySharedSubscription share : listShare) {
            Integer fk_subscription = share.getFk_subscription();

            if (myGroups) {
                addUser(share.getFk_user(), fk_subscription);
            } else {
                List<EntitySubscription> list = listSub
                        .stream()
                        .filter(item -> isSharedOfSubscription(share, item))
                        .collect(Collectors.toList());

                if (!list.isEmpty()) {
                    addUser(list.get(0).getFk_user(), fk_subscription);
                }
            }
        }

        setProfileFiles();
        setEmptyList();
    }

    /**
     * Empty photo_name gives the placeholder, an existing local file is decoded at once, and a
     * missing file triggers an asynchronous download. On the first resume this runs before the
     * adapter exists, so applyProfileBitmap checks for null and the bitmap still lands on the
     * model for the next bind.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setProfileFiles() {
        FileManager fileManager = new FileManager(this);

        for (ModelUser u : listUsers) {
            EntityUser user = room.DaoUser().get(u.getPk_user());
            String name = user.getPhoto_name();
            if (name.isEmpty()) {
                u.setBitmap(null);
            } else {
                File file = fileManager.getFileProfile(name);
                if (file.exists()) {
                    Log.i(TAG, file.getAbsolutePath() + " FOUND!");
                    u.setBitmap(fileManager.getBitmapProfile(name));
                } else {
                    Log.i(TAG, file.getAbsolutePath() + " NOT FOUND!");
                    serverDatabase
                            .pictures()
                            .requestDownload(
                                    name,
                                    user.getEmail(),
                                    bitmap -> applyProfileBitmap(u, bitmap));
                }
            }
        }
    }

    /**
     * The SwipeButtons instance is created once per activity and reattached on each setAdapter
     * call. Delete is always offered; edit only in my-groups mode.
     */
    private void setSwipeButtons() {
        if (swipeButtons == null) {
            swipeButtons = new SwipeButtons(this) {
                @Override
                public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                    underlayButtons.add(
                            new UnderlayButton(
                                    ActivityGroupShare.this,
                                    R.string.action_delete,
                                    R.drawable.icon_delete,
                                    R.color.background,
                                    position -> onDeleteButtonTap(position)));
                    if (myGroups) {
                        underlayButtons.add(
                                new UnderlayButton(
                                        ActivityGroupShare.this,
                                        R.string.action_edit,
                                        R.drawable.icon_details,
                                        R.color.background,
                                        position -> onEditButtonTap(position)));
                    }
                }

                private void onDeleteButtonTap(int position) {
                    showDialogDelete(position);
                }

                private void onEditButtonTap(int position) {
                    // The listed user's pk_user is sent as the editor's fk_user extra.
                    int fk_user = listUsers.get(position).getPk_user();
                    startActivityEditSharedSubscription(fk_user);
                }
            };
        }
        swipeButtons.attachToRecyclerView(recyclerView);
    }

    /**
     * Deletion is done on the server, so without a network connection no confirmation is even
     * shown.
     */
    private void showDialogDelete(int position) {
        if (new NetworkState(this).isOnline()) {
            int msgRes = myGroups
                    ? R.string.question_delete_share_1
                    : R.string.question_delete_share_2;
            DialogDelete dialog = DialogDelete.init(this, msgRes);
            dialog.setPressedDeleteButton(() -> onConfirmDelete(position));
            dialog.show(getSupportFragmentManager(), "");
        } else {
            customDialog.showDialogError(R.string.message_not_network);
        }
    }

    /**
     * fk_user is 0 from the add button, otherwise the chosen user's pk_user.
     */
    private void startActivityEditSharedSubscription(int fk_user) {
        if (new NetworkState(this).isOnline()) {
            Intent intent = new Intent(this, ActivityEditSharedSubscription.class);
            intent.putExtra("fk_user", fk_user);
            startActivity(intent);
            overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
        } else {
            customDialog.showDialogError(R.string.message_not_network);
        }
    }

    private void startServerSync() {
        View v = findViewById(android.R.id.content).getRootView();
        serverDatabase.showMessageSync(v, refreshLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the animation used when the editor screen opens.
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_share);

        // Get intent data
        myGroups = getIntent().getBooleanExtra("my_groups", false);

        // Initializers
        fk_subscription = new DbQuery(this).getFk_subscription();
        room = Room.database(this);
        customDialog = new CustomDialog(this);
        serverDatabase = new ServerDatabase(this);
        layoutEmpty = findViewById(R.id.layoutEmpty);
        recyclerView = findViewById(R.id.recyclerView);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this::startServerSync);

        TextView textTitle = findViewById(R.id.textTitle);
        TextView textEmpty = findViewById(R.id.textMessageEmpty);

        FloatingActionButton fabAddUser = findViewById(R.id.fabAddUser);

        if (myGroups) {
            textTitle.setText(R.string.button_share_to_group);
            textEmpty.setText(R.string.empty_group_share_body);
        } else {
            textTitle.setText(R.string.button_groups_share_me);
            textEmpty.setText(R.string.empty_my_groups_body);
            // Adding users is only offered for the current subscription's own shares.
            fabAddUser.setVisibility(View.GONE);
        }

        fabAddUser.setOnClickListener(this::onAddShareClick);
        findViewById(R.id.imageClose).setOnClickListener(this::onBackButtonClick);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed so the closing animation plays; false is returned
        // for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list, adapter and swipe attachment are rebuilt on each resume, not only in onCreate.
        setAdapter();
        new SetAnalytics(this);
    }

    public interface OnFinished {
        void onFinish();
    }
}
