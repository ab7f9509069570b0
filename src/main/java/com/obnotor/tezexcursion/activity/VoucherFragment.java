/*
 * Shows the flights for the stored voucher code, with a field for editing that code. onCreateView
 * binds the view fields. onViewCreated reads the saved code, switches to read-only mode and starts
 * a VoucherRefreshTask on a Timer. Results come back through the static showFlights and
 * showLoadResult, which fill the list and choose the message and retry button. actionListener is
 * the hosting screen that is notified of voucher selections.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.DividerItemDecoration;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.helper.StringUtils;
import com.obnotor.tezexcursion.model.ResultError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Timer;

public class VoucherFragment extends Fragment {

    /**
     * View fields are assigned in onCreateView and stay null until it runs.
     */
    RecyclerView voucherRecyclerView;
    ViewGroup mainLayout;
    TextView problemTextView;
    ProgressBar progressBar;
    Button problemButton;
    TextView voucherEditText;
    ImageButton editVoucherButton;
    VoucherFlightsAdapter voucherAdapter;
    /**
     * Voucher code last read from preferences; setEditMode(false) restores the edit field to it.
     */
    String voucherCode;

    /**
     * Only one Timer is kept at a time; startLoading cancels the previous one before creating
     * another.
     */
    Timer timer;
    private VoucherRefreshTask refreshTask;
    VoucherFlightsTask flightsTask;
    VoucherSelectionListener actionListener;

    /**
     * Shows the loaded flights in the list.
     */
    static void showFlights(final VoucherFragment fragment, final Collection flights) {
        // Each call replaces the adapter with a fresh one over a copy of flights, so the list
        // shows only the latest result.
        fragment.voucherAdapter = new VoucherFlightsAdapter(fragment.getActivity(), new ArrayList<>(flights));
        if (fragment.voucherRecyclerView.getAdapter() == null) // one divider, added with the first adapter
            fragment.voucherRecyclerView.addItemDecoration(new DividerItemDecoration(fragment.getActivity()));
        fragment.voucherRecyclerView.setLayoutManager(new LinearLayoutManager(fragment.voucherRecyclerView.getContext()));
        fragment.voucherRecyclerView.setAdapter(fragment.voucherAdapter);
    }

    /**
     * Updates the problem views after loading has finished.
     */
    static void showLoadResult(final VoucherFragment fragment, final boolean isLoadFailed, final ResultError error) {
        // A null progress bar means the view has not been created yet, so nothing is touched.
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);

            // A server error takes precedence: its text is shown, and the retry button is hidden
            // but keeps its space. A plain load failure instead offers a retry button that
            // reloads.
            if (error != null) {
                fragment.problemTextView.setText(error.getText());
                fragment.problemTextView.setVisibility(View.VISIBLE);
                fragment.problemButton.setVisibility(View.INVISIBLE);
            } else if (isLoadFailed) {
                fragment.problemTextView.setText(fragment.getString(R.string.cant_load_data));
                fragment.problemTextView.setVisibility(View.VISIBLE);
                fragment.problemButton.setText(fragment.getString(R.string.tryAgainButton));
                fragment.problemButton.setVisibility(View.VISIBLE);
                fragment.problemButton.setOnClickListener(new VoucherFragmentLoadListener(fragment));
            } else if (StringUtils.isNotEmpty(fragment.voucherCode) && fragment.voucherAdapter != null
                    && fragment.voucherAdapter.getItemCount() != 0) {
                // With a voucher code and at least one flight, both problem views are hidden.
                // Every other outcome shows the not-found text.
                fragment.problemButton.setVisibility(View.GONE);
                fragment.problemTextView.setVisibility(View.GONE);
            } else {
                fragment.problemTextView.setText(fragment.getString(R.string.voucher_flights_not_found));
                fragment.problemTextView.setVisibility(View.VISIBLE);
            }

            // The visibility changes above alter sizes, so the container is asked to lay out
            // again.
            fragment.mainLayout.requestLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_voucher, container, false);
        voucherRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mainLayout = (ViewGroup) view.findViewById(R.id.mainLayout);
        problemTextView = (TextView) view.findViewById(R.id.problemTextTextView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        problemButton = (Button) view.findViewById(R.id.problemButton);
        voucherEditText = (TextView) view.findViewById(R.id.voucherEditText);
        editVoucherButton = (ImageButton) view.findViewById(R.id.editVoucherImageButton);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before setEditMode(false), which copies it into the edit field.
        voucherCode = PreferencesHelper.getPref("voucher", getActivity());
        setEditMode(false);

        editVoucherButton.setOnClickListener(new VoucherFragmentButtonListener(this));

        startLoading();
    }

    final void startLoading() {
        // A cancelled Timer cannot schedule new tasks, so a new one is made each time. The task
        // runs at once on the Timer's own thread, not the UI thread.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        refreshTask = new VoucherRefreshTask(this);
        timer.schedule(refreshTask, 0);
    }

    public final void setEditMode(final boolean isEdit) {
        // Editing enables the field, shows the check icon, places the cursor after the text and
        // forces the soft keyboard up. Leaving edit mode disables the field, shows the pencil icon
        // and discards unsaved edits by restoring voucherCode, or empty text when it is null.
        if (isEdit) {
            voucherEditText.setEnabled(true);
            editVoucherButton.setBackgroundResource(R.mipmap.ic_check_grey600_36dp);
            voucherEditText.requestFocus();
            Editable voucherEditable = voucherEditText.getEditableText();
            Selection.setSelection(voucherEditable, voucherEditText.length());
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(voucherEditText, InputMethodManager.SHOW_FORCED);
        } else {
            voucherEditText.setEnabled(false);
            editVoucherButton.setBackgroundResource(R.mipmap.ic_pencil_grey600_36dp);
            voucherEditText.setText(voucherCode != null ? voucherCode : "");
        }
    }

    public final void setActionListener(final VoucherSelectionListener actionListener) {
        this.actionListener = actionListener;
    }

}
