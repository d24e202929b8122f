/*
 * Carries a human-readable error message handed to load listeners.
 */
package com.dalrezo.richads.networking.adcross;

public class AdError {
    public String message;

    public AdError(String message, int errorCode) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
