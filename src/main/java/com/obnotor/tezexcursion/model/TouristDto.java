/*
 * Read-only tourist name parts and gender name, as held in a voucher's tourist list; nothing in
 * the class sets them.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;

public class TouristDto implements Serializable {

    private String genderName;
    private String surName;
    private String name;
    private String middleName;

    public String getGenderName() {
        return genderName;
    }

    public String getSurName() {
        return surName;
    }

    public String getName() {
        return name;
    }

    public String getMiddleName() {
        return middleName;
    }
}
