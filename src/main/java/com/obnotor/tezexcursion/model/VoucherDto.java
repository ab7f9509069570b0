/*
 * A voucher's id with its tourists; the tourist list starts empty, and getTourists returns it
 * directly.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoucherDto implements Serializable {

    private Long id;
    private List<TouristDto> tourists = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public List<TouristDto> getTourists() {
        return tourists;
    }
}
