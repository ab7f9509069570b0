/*
 * Orders discounts ascending by their sortOrder value, as a raw Comparator that casts both
 * arguments to MyExcursionDiscountDto.
 */
package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.model.MyExcursionDiscountDto;

import java.util.Comparator;

final class SortOrderDiscountComparator implements Comparator {

    final MyExcursionActivity activity;

    SortOrderDiscountComparator(MyExcursionActivity _activity) {
        activity = _activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        MyExcursionDiscountDto discount1 = (MyExcursionDiscountDto) o1;
        MyExcursionDiscountDto discount2 = (MyExcursionDiscountDto) o2;

        // The difference gives the sign: sort orders 1 and 3 give -2, so the discount with order 1
        // comes first.
        return discount1.getSortOrder() - discount2.getSortOrder();
    }

}
