/*
 * Stand-in for Google's UMP consent SDK (not served): an error of the consent form.
 */
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
