/*
 * Holds a country id and name set once in the constructor; neither has a setter or getter.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;

/**
 * The order's country as sent to the server.
 */
public class CountryDto implements Serializable {

    private Long id;
    private String name;

    public CountryDto(Long id, String name) {
        this.id = id;
        this.name = name;
    }
}
