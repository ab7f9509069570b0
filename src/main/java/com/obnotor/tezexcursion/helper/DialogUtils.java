/*
 * Shared UI helpers: builds and shows alert dialogs (error, plain message, yes/no confirm),
 * formats prices with an optional currency suffix taken from the current AppCountry, styles
 * EditText errors, and sizes a RecyclerView to fit its items. Dialogs are shown at once and the
 * methods return nothing, so callers react only through the listeners they pass.
 */
package com.obnotor.tezexcursion.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.model.AppCountry;

public final class DialogUtils {

    public static void showErrorDialog(final Context context, final String message) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.errorTitle))
                .setMessage(message)
                .setPositiveButton("OK", new NoOpClickListener())
                .show();
    }

    /**
     * A message with an OK button that only dismisses it.
     */
    public static void showMessage(final Context context, final String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", new NoOpClickListener())
                .show();
    }

    public static void showConfirmDialog(final Context context, final String content, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener noConfirmListener){
        new AlertDialog.Builder(context)
                .setTitle(R.string.confirm_title)
                .setMessage(content)
                .setPositiveButton(R.string.yes, confirmListener)
                .setNegativeButton(R.string.no, noConfirmListener)
                .show();
    }

    /**
     * A null value leaves the view's current text unchanged rather than clearing it.
     */
    public static void setTextIfNotNull(final TextView textView, final Integer intValue){
        if (intValue != null) {
            textView.setText(intValue.toString());
        }
    }

    /**
     * Prices within 0.004 of a whole number print with no decimals and others print with two, so
     * 12.001 gives "12" and 12.5 gives "12.50". String.format uses the default locale, so the
     * decimal separator can vary. With the suffix flag set, a space and the current country's
     * currency suffix follow, which needs a current country to have been set through
     * AppCountry.setCurrentCountry.
     */
    public static String formatPrice(final Context context, final Double price, final boolean addCurrencySufix){
        StringBuilder priceFormatted = new StringBuilder();
        if (Math.abs(Math.round(price) - price) < 0.004f){
            priceFormatted.append(String.format("%.0f", price));
        } else {
            priceFormatted.append(String.format("%.2f",price));
        }
        if (addCurrencySufix){
            priceFormatted.append(" ");
            priceFormatted.append(context.getString(AppCountry.getCurrentCountry().getCurrencySufixResId()));
        }
        return priceFormatted.toString();
    }

    public static void showFieldError(final EditText editText, final String message) {
        // Colours the whole message white from Jelly Bean on and black before that; message must
        // be non-null because its length sets the span end.
        ForegroundColorSpan fgcspan;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fgcspan = new ForegroundColorSpan(Color.WHITE);
        } else {
            fgcspan = new ForegroundColorSpan(Color.BLACK);
        }
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(message);
        ssbuilder.setSpan(fgcspan, 0, message.length(), 0);
        editText.setError(ssbuilder);
    }

    public static void adjustRecyclerHeight(RecyclerView recyclerView, int heightDp) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // With one column the row count equals the item count, so 5 items at 48 give a height
            // of 240. Without an adapter the layout is left as it is.
            int numberOfColumns = 1;
            int numberOfRows = adapter.getItemCount() / numberOfColumns;
            int height = Math.round(numberOfRows * heightDp);
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            params.height = height;
            recyclerView.setLayoutParams(params);
            recyclerView.requestLayout();
        }
    }


}
