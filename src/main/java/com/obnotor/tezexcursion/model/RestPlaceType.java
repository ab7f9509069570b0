/*
 * Lists the three kinds of place a RestPlaceDto can have.
 */
package com.obnotor.tezexcursion.model;

public enum RestPlaceType {
    region,
    city,
    hotel
}
