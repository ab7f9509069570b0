/*
 * Age groups used to tag excursion prices, from adult down to infant.
 */
package com.obnotor.tezexcursion.model;

public enum AgeCategoryEnum {

    ADULT,
    BIG_CHILD,
    SMALL_CHILD,
    INFANT;
}
