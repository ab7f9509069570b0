/*
 * Read-only name and phone of a hotel guide; nothing in the class sets them.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;

public class HotelGuideDto implements Serializable {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
