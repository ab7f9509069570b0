/*
 * Unchecked exception built from either a message or a wrapped cause.
 */
package com.obnotor.tezexcursion.errors;

public class AppException  extends RuntimeException {

    public AppException(String message) {
        super(message);
    }

    public AppException(Throwable throwable) {
        super(throwable);
    }
}
