package com.bsgamesdk.android.callbacklistener;

/** Channel SDK stand-in: see BSGameSdk. */
public interface AccountCallBackListener {
    void onAccountInvalid();
}
