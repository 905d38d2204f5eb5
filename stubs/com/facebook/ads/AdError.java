// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): no network, no tracking.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(final String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
