package com.bsgamesdk.android.callbacklistener;

import android.os.Bundle;

/** Channel SDK stand-in: see BSGameSdk. */
public interface CallbackListener {
    void onSuccess(Bundle bundle);

    void onFailed(BSGameSdkError error);

    void onError(BSGameSdkError error);
}
