// Stand-in for Facebook Audience Network: the errors a load can report.
package com.facebook.ads;

/**
 * Errors here carry only a message, while the SDK's errors also carry a numeric code.
 */
public class AdError {
    public static final AdError NETWORK_ERROR = new AdError("Network Error");
    public static final AdError NO_FILL = new AdError("No Fill");
    public static final AdError LOAD_TOO_FREQUENTLY = new AdError("Ad was re-loaded too frequently");
    public static final AdError SERVER_ERROR = new AdError("Server Error");
    public static final AdError INTERNAL_ERROR = new AdError("Internal Error");
    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
