/*
 * Shows the user's server backups newest first and lets them restore one or delete them all. init
 * sorts the list and stores the collaborators, and onViewCreated wires the adapter and buttons.
 * Tapping a backup compares its counters with the local DbCounters and opens one of two confirm
 * dialogs. A yes in either confirm opens a message alert, whose Continue hands the backup's key to
 * OnSelectedListener. Delete-all goes through a confirm dialog, then a loading dialog and a
 * RequestBackup call, and finally onDeleteResult. The static handlers take the fragment as an
 * argument and reach its fields directly.
 */
package com.jalrora.gastosdiarios4.classes.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.DbCounters;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.dialogs.DlgAttr;
import com.jalrora.gastosdiarios4.models.ModelBackup;
import com.jalrora.gastosdiarios4.server.RequestBackup;
import com.jalrora.gastosdiarios4.utils.CustomDialog;

import java.util.List;

public class DialogBackups extends DialogFragment
{
	private static final String TAG = "DIALOG_BACKUPS";
	private DlgAttr dlgAttr;
	private CustomDialog customDialog;
	/**
	 * Set only through init; onAttach restores context, dlgAttr and customDialog but not this
	 * field, dbCounters or listBackups.
	 */
	private OnSelectedListener selectedListener;
	private DbCounters dbCounters;
	private List<ModelBackup> listBackups;
	private Button buttonDeleteAll;
	private AdapterBackups adapter;
	private Context context;

	public interface OnSelectedListener
	{
		/**
		 * Receives the primary key of the chosen backup, and only after the user presses Continue
		 * on the message alert.
		 */
		void onSelected(int pkBackup);
	}

	public static void onDeleteAllClick(DialogBackups f, View v)
	{
		f.showDialogDeleteBackups();
	}

	public static void dismissDialogDeleteBackups(Dialog dialog, View v)
	{ dialog.dismiss(); }

	public static void onDeleteConfirmClick(DialogBackups f, Dialog dialog, View v)
	{
		dialog.dismiss();
		f.requestDelete();
	}

	/**
	 * Unlike the overwrite path, this also closes the backup list. The alert is built before the
	 * list is dismissed, so it is still built from the stored context.
	 */
	public static void onBackupCountersYesClick(DialogBackups f, Dialog dialog, int pkBackup, View v)
	{
		dialog.dismiss();
		f.showDialogMessageAlert(pkBackup);
		f.dismiss();
	}

	public static DialogBackups init(Context context, DbCounters dbCounters, List<ModelBackup> listBackups, OnSelectedListener selectedListener)
	{
		Log.i(TAG, "DialogBackups()");
		DialogBackups dialog = new DialogBackups();
		dialog.initialize(context, dbCounters, listBackups, selectedListener);
		return dialog;
	}

	private void initialize(Context context, DbCounters dbCounters, List<ModelBackup> listBackups, OnSelectedListener selectedListener)
	{
		// Sorts the caller's list in place, newest date first, and keeps that same list object, so
		// a later clear in onDeleteResult empties the caller's list too.
		listBackups.sort(DialogBackups::compareByDateCreation);
		this.context = context;
		this.listBackups = listBackups;
		dlgAttr = new DlgAttr(context);
		customDialog = new CustomDialog(context);
		this.dbCounters = dbCounters;
		this.selectedListener = selectedListener;
	}

	/**
	 * Leaves the backup list open behind the alert, so the user can still pick another backup.
	 */
	public static void onBackupOverwriteYesClick(DialogBackups f, Dialog dialog, int pkBackup, View v)
	{
		dialog.dismiss();
		f.showDialogMessageAlert(pkBackup);
	}

	public static void onDeleteResult(DialogBackups f, DialogLoading dialog, Boolean isSuccessful, String message)
	{
		if (isSuccessful)
		{
			// After a successful server delete the rows are removed and the adapter is notified.
			// Delete-all is disabled because nothing is left, and the local counters are cleared.
			f.listBackups.clear();
			f.adapter.notifyDataSetChanged();
			f.buttonDeleteAll.setEnabled(false);
			f.dbCounters.clear();
			// The loading dialog shows the saved message and then runs the callback, which closes
			// this fragment.
			dialog.showSavedAndClose(R.string.message_saved, () -> f.dismiss());
		}
		else
		{
			// On failure the list and counters stay as they were, and the message from the request
			// is shown as an error.
			dialog.dismiss();
			f.customDialog.showDialogError(message);
		}
	}

	public static void dismissDialogBackupCounters(Dialog dialog, View v)
	{ dialog.dismiss(); }

	// Newest backups first
	public static int compareByDateCreation(ModelBackup backupX, ModelBackup backupY)
	{ return backupY.getDateCreation().compareTo(backupX.getDateCreation()); }

	public static void dismissDialogBackupOverwrite(Dialog dialog, View v)
	{ dialog.dismiss(); }

	public static void onCloseClick(DialogBackups f, View v)
	{ f.dismiss(); }

	public static void onMessageAlertContinueClick(DialogBackups f, Dialog dialog, int pkBackup, View v)
	{
		dialog.dismiss();
		f.selectedListener.onSelected(pkBackup);
	}

	@SuppressLint("NotifyDataSetChanged")
	private void requestDelete()
	{
		DialogFragment dialogLoading = DialogLoading.init(context, false, 1);
		dialogLoading.show(getParentFragmentManager(), "");
		// The result arrives through the callback; the loading dialog is cast back to
		// DialogLoading so onDeleteResult can call showSavedAndClose on it.
		new RequestBackup(context).delete((isSuccessful, message) -> onDeleteResult(this, (DialogLoading) dialogLoading, isSuccessful, message));
	}

	private void showDialogBackupCounters(int pkBackup)
	{
		Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
		TextView textBody = dialog.findViewById(R.id.textBody);
		Button buttonYes = dialog.findViewById(R.id.buttonYes);
		Button buttonNo = dialog.findViewById(R.id.buttonNo);
		textBody.setText(R.string.question_backup_counters_are_equals);
		// Equal counters still lead to the same alert and the same key as an overwrite; only the
		// wording and the closing of the list differ.
		buttonYes.setOnClickListener(v -> onBackupCountersYesClick(this, dialog, pkBackup, v));
		buttonNo.setOnClickListener(v -> dismissDialogBackupCounters(dialog, v));
	}

	private void showDialogBackupOverwrite(int pkBackup)
	{
		Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
		TextView textTitle = dialog.findViewById(R.id.textTitle);
		TextView textBody = dialog.findViewById(R.id.textBody);
		Button buttonYes = dialog.findViewById(R.id.buttonYes);
		Button buttonNo = dialog.findViewById(R.id.buttonNo);
		textTitle.setText(R.string.database_overwrite);
		textBody.setText(R.string.question_backup_restore);
		buttonYes.setOnClickListener(v -> onBackupOverwriteYesClick(this, dialog, pkBackup, v));
		buttonNo.setOnClickListener(v -> dismissDialogBackupOverwrite(dialog, v));
	}

	private void showDialogDeleteBackups()
	{
		Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm);
		TextView textTitle = dialog.findViewById(R.id.textTitle);
		TextView textBody = dialog.findViewById(R.id.textBody);
		Button buttonYes = dialog.findViewById(R.id.buttonYes);
		Button buttonNo = dialog.findViewById(R.id.buttonNo);
		textTitle.setText(R.string.button_delete_backups);
		textBody.setText(R.string.question_backup_delete);
		buttonYes.setOnClickListener(v -> onDeleteConfirmClick(this, dialog, v));
		buttonNo.setOnClickListener(v -> dismissDialogDeleteBackups(dialog, v));
	}

	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		this.context = context;
		dlgAttr = new DlgAttr(context);
		customDialog = new CustomDialog(context);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dialog_backups, container);
		dlgAttr.setAttributes(getDialog());
		// A retained fragment survives configuration changes, which keeps the fields that only
		// init sets, such as the listener, list and counters.
		setRetainInstance(true);
		return view;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Layout attributes are applied again on every start, once the dialog's window exists.
		dlgAttr.setLayout(getDialog());
	}

	@Override
	public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(v, savedInstanceState);
		// Shows the email of the locally stored user above the list.
		String email = new DbQuery(context).getEntityUser().getEmail();
		TextView textEmail = v.findViewById(R.id.textEmail);
		textEmail.setText(email);

		adapter = new AdapterBackups(listBackups, backup ->
		{
			int pkBackup = backup.getPkBackup();
			// The choice of dialog depends only on whether the backup's counters equal the local
			// ones; for example, matching counters lead to the "counters are equal" question
			// instead of the overwrite warning.
			boolean isEqual = dbCounters.equal(backup.getListCounters());
			if(isEqual) showDialogBackupCounters(pkBackup);
			else showDialogBackupOverwrite(pkBackup);
			// The callback must return a value, and it has nothing to report.
			return null;
		});

		RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		// The RecyclerView's size does not depend on its contents, so changes to the items do not
		// trigger a layout pass of the list's own bounds.
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

		View buttonClose = v.findViewById(R.id.buttonClose);
		buttonDeleteAll = v.findViewById(R.id.buttonDeleteAll);
		buttonClose.setOnClickListener(view -> onCloseClick(this, view));
		buttonDeleteAll.setOnClickListener(view -> onDeleteAllClick(this, view));
	}

	public void showDialogMessageAlert(int pkBackup)
	{
		Dialog dialog = customDialog.buildDialog(R.layout.dialog_message_alert);
		Button buttonContinue = dialog.findViewById(R.id.buttonContinue);
		buttonContinue.setOnClickListener(v -> onMessageAlertContinueClick(this, dialog, pkBackup, v));
	}
}
