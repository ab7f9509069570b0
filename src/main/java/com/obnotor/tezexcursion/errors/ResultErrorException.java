/*
 * Unchecked exception that wraps a ResultError and uses its text as the message; passing a null
 * error throws in the constructor.
 */
package com.obnotor.tezexcursion.errors;

import com.obnotor.tezexcursion.model.ResultError;

public final class ResultErrorException extends AppException {

    private ResultError error;

    public ResultErrorException(ResultError error) {
        super(error.getText());

        this.error = error;
    }

    public final ResultError getError() {
        return error;
    }
}
