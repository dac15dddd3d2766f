// Stand-in for UMP's FormError (com.google.android.ump:user-messaging-platform, not served here): never raised, as no form is needed.
package com.google.android.ump;

/**
 * UMP's nested ErrorCode constants are absent from this stub.
 */
public final class FormError {

    private final int errorCode;
    private final String message;

    private FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
