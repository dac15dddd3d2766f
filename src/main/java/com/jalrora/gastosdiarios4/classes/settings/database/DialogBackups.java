/*
 * Dialog fragment that lists the entries of AdapterBackups and reports which row the user picked.
 * It must be built through init, which stores the context, title and listener and creates the
 * DlgAttr used by onCreateView and onStart; the no-argument constructor alone leaves those fields
 * null. onViewCreated sets the title, attaches the adapter, sizes the list to fit every row, and
 * wires a row tap to onResult followed by dismissal. The close button dismisses without calling
 * the listener.
 */
package com.jalrora.gastosdiarios4.classes.settings.database;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.dialogs.DlgAttr;
import com.jalrora.gastosdiarios4.utils.Functions;
import com.jalrora.gastosdiarios4.utils.recyclerview.ItemClickSupport;

public class DialogBackups extends DialogFragment {

    private DlgAttr dlgAttr;
    private Context context;
    private OnResultListener listener;
    private int marginTop = 0;
    private int title = R.string.database_button_create;

    /**
     * Measures one row_backup row with unspecified constraints (measure spec 0) and adds marginTop
     * to get a per-row height. For a 100 px row and a 10 px margin, three items make the list 330
     * px tall.
     */
    private int getItemHeight() {
        View view = getLayoutInflater().inflate(R.layout.row_backup, null, false);
        view.measure(0, 0);
        return view.getMeasuredHeight() + marginTop;
    }

    public interface OnResultListener {
        void onResult(int index);
    }

    public static DialogBackups init(Context context, int title, OnResultListener listener) {
        DialogBackups dialog = new DialogBackups();
        dialog.initialize(context, title, listener);
        return dialog;
    }

    /**
     * marginTop comes from Functions.getDp(5) and is added to every measured row height.
     */
    private void initialize(Context context, int title, OnResultListener listener) {
        this.context = context;
        this.title = title;
        dlgAttr = new DlgAttr(context);
        this.listener = listener;
        Functions functions = new Functions(context);
        marginTop = functions.getDp(5);
    }

    /**
     * The height is fixed only when an adapter is attached and a LinearLayoutManager is in use;
     * onViewCreated sets both before calling this. Every item is taken to have the measured height
     * of one freshly inflated row.
     */
    private void setRecyclerHeight(RecyclerView recyclerView, int itemCount) {
        if (recyclerView.getAdapter() != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                int height = getItemHeight() * itemCount;
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                params.height = height;
                recyclerView.setLayoutParams(params);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_backups, container);
        dlgAttr.setAttributes(getDialog());
        // Retaining the instance keeps the fields set by initialize across configuration changes,
        // since they are not saved in a Bundle.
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
        TextView textTitle = view.findViewById(R.id.textTitle);
        View buttonClose = view.findViewById(R.id.buttonClose);

        textTitle.setText(title);

        AdapterBackups adapter = new AdapterBackups(context);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        setRecyclerHeight(recyclerView, adapter.getItemCount());

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((recyclerView1, position, v) -> {
            listener.onResult(position);
            dismiss();
        });

        buttonClose.setOnClickListener(v -> dismiss());
    }

}
