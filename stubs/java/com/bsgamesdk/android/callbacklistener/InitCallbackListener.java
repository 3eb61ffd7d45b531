package com.bsgamesdk.android.callbacklistener;

/** Channel SDK stand-in: see BSGameSdk. */
public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
