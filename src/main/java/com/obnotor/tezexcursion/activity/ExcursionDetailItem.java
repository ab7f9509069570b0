/*
 * Title and value pair shown as one row in the excursion details list.
 */
package com.obnotor.tezexcursion.activity;

final class ExcursionDetailItem {
    ExcursionDetailItem(ExcursionActivity activity){
        this.activity = activity;
    }
    final ExcursionActivity activity;
    String title;
    String value;
}
