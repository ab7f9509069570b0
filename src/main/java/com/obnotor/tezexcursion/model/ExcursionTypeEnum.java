/*
 * The three kinds of excursion an ExcursionDto can be tagged with.
 */
package com.obnotor.tezexcursion.model;

public enum ExcursionTypeEnum {

    normal,
    vip,
    ticketing
}
