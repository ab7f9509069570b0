/*
 * Carries one text field, read through getText; nothing in the class sets it.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;

/**
 * The error the server returns with a 4xx answer; its text is shown to the user.
 */
public class ResultError implements Serializable {

    private String text;

    public String getText() {
        return text;
    }
}
