/*
 * Cell kinds of the calendar grid, each styled differently by ExcursionDateAdapter.
 */
package com.obnotor.tezexcursion.activity;

enum DayType {
    WeekName,
    OtherDay,
    Day,
    AllowDay
}
