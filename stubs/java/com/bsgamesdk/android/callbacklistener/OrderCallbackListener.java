/*
 * Here pay calls only onSuccess or onFailed, never onError.
 */
package com.bsgamesdk.android.callbacklistener;

/** Channel SDK stand-in: see BSGameSdk. */
public interface OrderCallbackListener {
    void onSuccess(String cpTradeNo, String bsTradeNo);

    void onFailed(String outTradeNo, BSGameSdkError error);

    void onError(String outTradeNo, BSGameSdkError error);
}
