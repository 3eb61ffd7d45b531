package com.bsgamesdk.android.callbacklistener;

/** Channel SDK stand-in: see BSGameSdk. */
public interface ExitCallbackListener {
    void onExit();
}
