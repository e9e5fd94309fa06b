/* Stand-in for the TopOn ad SDK, which no registry serves: only the members this app calls. */
package com.anythink.core.api;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The error's text. */
    public String getFullErrorInfo() {
        return message;
    }
}
