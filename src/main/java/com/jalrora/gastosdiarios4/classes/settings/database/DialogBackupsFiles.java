/*
 * Dialog fragment that lists backup files for one storage option and hands the chosen file back
 * through OnSelectedListener. The option number picks the header icon and a palette color, which
 * is used for the icon circle and passed to the adapter. Choosing a file runs two steps in order:
 * an overwrite confirmation, then a message alert whose continue button reports the file and
 * closes both dialogs. Closing the list reports null instead. init must be used, because option,
 * listFiles, dbQuery and the listener are set only by initialize.
 */
package com.jalrora.gastosdiarios4.classes.settings.database;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.dialogs.DlgAttr;
import com.jalrora.gastosdiarios4.models.ModelFile;
import com.jalrora.gastosdiarios4.utils.CustomDialog;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.util.List;

public class DialogBackupsFiles extends DialogFragment {

    private static final String TAG = "DIALOG_BACKUP_LIST";
    private int option;
    private DbQuery dbQuery;
    private List<ModelFile> listFiles;
    private DlgAttr dlgAttr;
    private CustomDialog customDialog;
    private OnSelectedListener selectedListener;
    private Context context;

    /**
     * Options 1, 2 and 3 map to green, blue and purple. Any other option falls back to grey_900,
     * except option 0 when dbQuery.isDark() is true, which gives white for isWhite and black
     * otherwise. The list adapter gets the isWhite variant, while the icon circle gets the other.
     */
    private int getColor(boolean isWhite) {
        switch (option) {
            case 1 -> {
                return R.color.palette_green;
            }
            case 2 -> {
                return R.color.palette_blue;
            }
            case 3 -> {
                return R.color.palette_purple;
            }
        }
        return dbQuery.isDark() && option == 0 ? isWhite ? R.color.white : R.color.black : R.color.grey_900;
    }

    /**
     * Options 1 to 3 each choose their own icon; every other value, option 0 included, uses the
     * device icon.
     */
    private int getIcon() {
        return switch (option) {
            case 1 -> R.drawable.icon_drive;
            case 2 -> R.drawable.icon_dropbox;
            case 3 -> R.drawable.icon_server;
            default -> R.drawable.icon_device;
        };
    }

    public interface OnSelectedListener {
        void onSelected(ModelFile file);
    }

    public static DialogBackupsFiles init(Context context, int option, List<ModelFile> listFiles, OnSelectedListener listener) {
        Log.i(TAG, "DialogBackupFiles()");
        DialogBackupsFiles dialog = new DialogBackupsFiles();
        dialog.initialize(context, option, listFiles, listener);
        return dialog;
    }

    private void initialize(Context context, int option, List<ModelFile> listFiles, OnSelectedListener selectedListener) {
        this.context = context;
        this.option = option;
        this.listFiles = listFiles;
        dlgAttr = new DlgAttr(context);
        customDialog = new CustomDialog(context);
        dbQuery = new DbQuery(context);
        this.selectedListener = selectedListener;
    }

    /**
     * The icon is tinted white and drawn over a circle in getColor(false).
     */
    private void setIcon(View view) {
        Functions functions = new Functions(context);
        Drawable drawable = functions.getDrawable(getIcon(), R.color.white, false);
        Drawable background = functions.getDrawable(R.drawable.circle, getColor(false), false);
        ImageView imageIcon = view.findViewById(R.id.imageIcon);
        imageIcon.setImageDrawable(drawable);
        imageIcon.setBackground(background);
    }

    /**
     * First confirmation step: Yes closes this dialog and opens the message alert for the same
     * file; No closes it and nothing is reported.
     */
    private void showDialogBackupOverwrite(ModelFile file) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
        TextView textTitle = dialog.findViewById(R.id.textTitle);
        TextView textBody = dialog.findViewById(R.id.textBody);
        Button buttonYes = dialog.findViewById(R.id.buttonYes);
        Button buttonNo = dialog.findViewById(R.id.buttonNo);

        textTitle.setText(R.string.database_overwrite);
        textBody.setText(R.string.question_backup_restore);

        buttonYes.setOnClickListener(v -> {
            dialog.dismiss();
            showDialogMessageAlert(file);
        });

        buttonNo.setOnClickListener(v -> dialog.dismiss());
    }

    private void showDialogDeleteBackups() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
        TextView textTitle = dialog.findViewById(R.id.textTitle);
        TextView textBody = dialog.findViewById(R.id.textBody);
        Button buttonYes = dialog.findViewById(R.id.buttonYes);
        Button buttonNo = dialog.findViewById(R.id.buttonNo);

        textTitle.setText(R.string.button_delete_backups);
        textBody.setText(R.string.question_backup_delete);

        buttonYes.setOnClickListener(v -> {
            dialog.dismiss();
        });

        buttonNo.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Refreshes the context-bound helpers with the attaching context. Option, listFiles, dbQuery
     * and the listener are not reset here, so they keep whatever initialize stored.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        dlgAttr = new DlgAttr(context);
        customDialog = new CustomDialog(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_backup_list, container);
        dlgAttr.setAttributes(getDialog());
        // Retaining the instance keeps the state set by initialize, which is not saved in a
        // Bundle, across configuration changes.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        dlgAttr.setLayout(getDialog());
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textEmail = view.findViewById(R.id.textEmail);
        textEmail.setText(dbQuery.getEmail());

        setIcon(view);

        // The adapter gets the isWhite color, and its callback starts the overwrite confirmation.
        // The null return only satisfies the callback's non-void return type.
        AdapterBackupsFiles adapter = new AdapterBackupsFiles(getColor(true), listFiles, modelFile -> {
            showDialogBackupOverwrite(modelFile);
            return null;
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        Button buttonClose = view.findViewById(R.id.buttonClose);
        Button buttonDeleteAll = view.findViewById(R.id.buttonDeleteAll);

        // A null selection tells the listener that the dialog was closed without choosing a file.
        buttonClose.setOnClickListener(v -> {
            selectedListener.onSelected(null);
            dismiss();
        });

        buttonDeleteAll.setOnClickListener(v -> showDialogDeleteBackups());
    }

    /**
     * Last step of the restore flow: continue reports the file, then closes the alert and this
     * list dialog.
     */
    public void showDialogMessageAlert(ModelFile file) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_message_alert);
        Button buttonContinue = dialog.findViewById(R.id.buttonContinue);
        buttonContinue.setOnClickListener(v -> {
            selectedListener.onSelected(file);
            dialog.dismiss();
            dismiss();
        });
    }

}
