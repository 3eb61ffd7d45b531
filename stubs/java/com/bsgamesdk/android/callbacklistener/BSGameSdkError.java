/*
 * Holds a code and message, fixed when constructed.
 */
package com.bsgamesdk.android.callbacklistener;

/** Channel SDK stand-in: see BSGameSdk. */
public class BSGameSdkError {
    private final int errorCode;
    private final String errorMessage;

    public BSGameSdkError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
