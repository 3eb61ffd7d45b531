/*
 * Wraps the BSGameSdk as a process-wide singleton for channel login, payment, exit, logout and
 * role reporting. init must run first: it initializes the SDK on the UI thread, stores the SDK
 * instance in gameSdk and sets the static initsucc flag from the init callbacks. login does
 * nothing until that flag is true, and the other calls use gameSdk directly. Results leave through
 * EventBus events (80 with login data, 81 on error code 6002) and log output, while the static
 * isOnPay flag and progressDialog track one payment at a time.
 */
package com.telrotia.hsdk.threeChannel;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bsgamesdk.android.BSGameSdk;
import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;
import com.google.gson.Gson;
import com.telrotia.hsdk.model.Evnet;
import com.telrotia.hsdk.model.ThirdOrderInfo;
import com.telrotia.hsdk.model.ThreeLoginData;
import com.telrotia.hsdk.model.ThreeUserInfo;
import com.telrotia.hsdk.util.APPUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class GameSdkApi {
    /**
     * Created anew by each pay call; showLoading and cancelLoading act on whichever dialog the
     * latest call made.
     */
    private static ProgressDialog progressDialog;
    public static int PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static int LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    public static String TAG = "GameSdkApi";
    public static String nubiya_appid;
    /**
     * Set from the start of pay until one of its three order callbacks fires; while it is set,
     * further pay calls return at once.
     */
    public static boolean isOnPay;

    private void showLoading() {
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void cancelLoading() {
        if(progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * The holder class is initialized on the first call, so the instance is built lazily and
     * exactly once under class-loading rules.
     */
    public static GameSdkApi getInstance() {
        return GameSdkApiHolder.sInstance;
    }

    /**
     * Only reads the "nubiya_appid" meta-data into the static field; the log status argument is
     * not read.
     */
    public void onApplication(Application application, int LogStatus) {
        GameSdkApi.nubiya_appid = APPUtils.getMetaData(application,"nubiya_appid");
    }

    /**
     * Returns true unless the "nubiya_appid" meta-data equals "0"; it reads the meta-data on each
     * call instead of using the cached field.
     */
    public static boolean hasLogin(Context context){
        return !APPUtils.getMetaData(context,"nubiya_appid").equals("0");
    }

    public BSGameSdk getGameSdk() {
        return gameSdk;
    }

    private static class GameSdkApiHolder {
        private static final GameSdkApi sInstance = new GameSdkApi();
    }

    private BSGameSdk gameSdk;
    /**
     * Written only by the init callbacks: true on success, and false on failure or when the init
     * exit callback fires.
     */
    public static boolean initsucc;
    public void init(final Activity activity) {
        // Initialization and listener setup run on the UI thread, and gameSdk is assigned there,
        // so when init is called from another thread, calls made right after it returns can still
        // find gameSdk unset.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String app_id = "YOUR_APP_ID";
                String app_key = "YOUR_APP_KEY";
                String content_id = "YOUR_CONTENT_ID";
                String bsgameId = "YOUR_SERVER_ID";
                // The exit listener passed here handles leaving during initialization, which the
                // toast describes as refusing the privacy policy. It clears initsucc and closes
                // the app.
                BSGameSdk.initialize(true, activity, app_id, content_id, bsgameId, app_key, new InitCallbackListener() {
                    @Override
                    public void onSuccess() {
                        initsucc = true;
                    }

                    @Override
                    public void onFailed() {
                        initsucc = false;
                    }
                }, new ExitCallbackListener() {
                    @Override
                    public void onExit() {
                        initsucc = false;
                        ToastUtils.showShort("您已拒绝隐私策略，请重新打开游戏");
                        // The 2000 ms delay lets the toast be seen before the activity finishes
                        // and the process ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("初始化退出接口 ExitCallbackListener");
                                activity.finish();
                                System.exit(0);
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        },2000);
                    }
                });

                gameSdk = BSGameSdk.getInstance();
                // When the SDK reports the account as invalid, the SDK is stopped for the activity
                // that ran init.
                gameSdk.setAccountListener(new AccountCallBackListener() {
                    /**
                     * 账号登出时回调
                     */
                    @Override
                    public void onAccountInvalid() {
                        Log.d(TAG, "哔哩哔哩账号已登出");
                        gameStop(activity);
                    }
                });

            }
        });

    }
    public void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a successful init, login returns quietly and posts no event.
                if(!initsucc){
                    return;
                }
                gameSdk.login(new CallbackListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        LogUtils.d("onSuccess");

                        //登录账号的唯一标识
                        String userId = bundle.getString("uid");
                        String userName = bundle.getString("username");
                        String nickname = bundle.getString("nickname");

                        //CP验证登录身份的关键参数
                        String accessToken = bundle.getString("access_token");
                        String expireTimes = bundle.getString("expire_times");
                        String refreshToken = bundle.getString("refresh_token");
                        LogUtils.d("uid: " + userId +
                                " username: " + userName +
                                " nickname: " + nickname +
                                " expire_times: " + expireTimes);

                        // Maps the SDK bundle into ThreeLoginData: uid as account, access token as
                        // code, a fixed reg type of "25", and the refresh token in the channel
                        // game id field. The data is saved before it is posted as event 80.
                        ThreeLoginData data = new ThreeLoginData();
                        data.setAccount(userId);
                        data.setCode(accessToken);
                        data.setRegType("25");
                        data.setChannel_game_id(refreshToken);
                        data.saveChannelUserInfo();
                        EventBus.getDefault().post(new Evnet(80, data));
                    }

                    @Override
                    public void onFailed(BSGameSdkError bsGameSdkError) {
                        LogUtils.d("onFailed\n" + "ErrorCode : " + bsGameSdkError.getErrorCode() + "\nErrorMessage : " + bsGameSdkError.getErrorMessage());
                        // Only error code 6002 is forwarded, as event 81 with "1"; other failures
                        // and all errors are only logged.
                        if (bsGameSdkError.getErrorCode() == 6002) {
                            EventBus.getDefault().post(new Evnet(81,"1"));
                        }
                    }

                    @Override
                    public void onError(BSGameSdkError bsGameSdkError) {
                        LogUtils.d("onError\n" + "ErrorCode : " + bsGameSdkError.getErrorCode() + "\nErrorMessage : " + bsGameSdkError.getErrorMessage());
                    }
                });
            }
        });
    }
    public void pay(final Activity activity, final ThirdOrderInfo thirdOrderInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
//                                                                    渠道支付参数
                if (isOnPay) {
                    return;
                }
                isOnPay = true;
                // Each payment replaces the static dialog with a new one, so cancelLoading in the
                // callbacks hides this call's dialog.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("加载中.....");
                showLoading();

                String userName = thirdOrderInfo.getThird_order().getUsername();    // 游戏的用户名称
                String userId = thirdOrderInfo.getThird_order().getUid();            // 游戏用户在渠道侧的唯一标识
                String roleId = thirdOrderInfo.getThird_order().getRole();           // 游戏用户角色id
                String serverId = thirdOrderInfo.getThird_order().getServerId();

                // total_fee, game_money and uid must be numeric text, because they are parsed to
                // int, int and long for the SDK call.
                int itofee = Integer.parseInt(thirdOrderInfo.getThird_order().getTotal_fee());
                String notifyUrl = thirdOrderInfo.getThird_order().getNotify_url();   // 游戏订单通知地址
                String out_trade_number = thirdOrderInfo.getThird_order().getOut_trade_no(); // 游戏订单id
                int GameMoney = Integer.parseInt(thirdOrderInfo.getThird_order().getGame_money());

                String order_sign = thirdOrderInfo.getThird_order().getOrder_sign(); // 防伪签名
                String subject = thirdOrderInfo.getThird_order().getSubject();
                String body = thirdOrderInfo.getThird_order().getBody();
                String extension_info = thirdOrderInfo.getThird_order().getExtension_info();
                long uid = Long.valueOf(userId);
                LogUtils.d("uid:" + uid + "\n" +
                        "userName:" + userName + "\n" +
                        "role:" + roleId + "\n" +
                        "server_id:" + serverId + "\n" +
                        "itofee:" + itofee + "\n" +
                        "gameMoney:" + GameMoney + "\n" +
                        "out_trade_number:" + out_trade_number + "\n" +
                        "subject:" + subject + "\n" +
                        "body:" + body + "\n" +
                        "extension_info:" + extension_info + "\n" +
                        "notify_url:" + notifyUrl + "\n" +
                        "order_sign:" + order_sign + "\n"
                );

//                                                                    拉起渠道支付
                gameSdk.pay(uid, userName, roleId, serverId, itofee,GameMoney, out_trade_number, subject, body, extension_info,
                        notifyUrl, order_sign, new OrderCallbackListener() {
                            @Override
                            public void onSuccess(String cpTradeNo, String BSTradeNo) {
//                                                                    游戏方实现充值成功回调
                                isOnPay = false;
                                cancelLoading();
                                LogUtils.d("onSuccess");
                                LogUtils.d("CPTradeNo: " + cpTradeNo + "\n"
                                        + "BSTradeNo: " + BSTradeNo
                                );
                            }

                            @Override
                            public void onFailed(String payOutTradeNo, BSGameSdkError bsGameSdkError) {
//                                                                    游戏方实现充值失败回调
                                isOnPay = false;
                                cancelLoading();
                                LogUtils.d("onFailed\n" + "payOutTradeNo: " + payOutTradeNo + "\n" + "ErrorCode : " + bsGameSdkError.getErrorCode() + "\nErrorMessage : " + bsGameSdkError.getErrorMessage());
                            }

                            @Override
                            public void onError(String payOutTradeNo, BSGameSdkError bsGameSdkError) {
//                                                                    游戏方实现充值错误回调
                                isOnPay = false;
                                cancelLoading();
                                LogUtils.d("onError\n" + "payOutTradeNo: " + payOutTradeNo + "\n" + "ErrorCode : " + bsGameSdkError.getErrorCode() + "\nErrorMessage : " + bsGameSdkError.getErrorMessage());
                            }
                        });
            }
        });
    }

    public void exit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The process ends only when the SDK calls onExit; gameSdk must already be set by
                // init.
                gameSdk.exit(new ExitCallbackListener() {
                    @Override
                    public void onExit() {
                        gameStop(activity);
                        activity.finish();
                        System.exit(0);
                    }
                });
            }
        });
    }

    /**
     * Needs gameSdk set by init; it is also called from the account-invalid listener registered in
     * init.
     */
    public void gameStop(Activity activity) {
        gameSdk.stop(activity);
    }

    public void isReal() {
        gameSdk.isRealNameAuth(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                // 已经实名
            }

            @Override
            public void onFailed(BSGameSdkError bsGameSdkError) {
                // 未实名
            }

            @Override
            public void onError(BSGameSdkError bsGameSdkError) {
            }
        });
    }

    public void logout() {
        // Unlike the other SDK calls, logout returns quietly when init has not yet set gameSdk.
        if (gameSdk == null) {
            return;
        }
        gameSdk.logout(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                //账号已退出
            }

            @Override
            public void onFailed(BSGameSdkError bsGameSdkError) {

            }

            @Override
            public void onError(BSGameSdkError bsGameSdkError) {

            }
        });
        return;
    }

    public void setUserReport(String userData) {
        // userData is JSON for ThreeUserInfo; its role level must be numeric text, and level 1
        // counts as role creation.
        ThreeUserInfo threeUserInfo = new Gson().fromJson(userData, ThreeUserInfo.class);
        int dataType = Integer.valueOf(threeUserInfo.getRoleLevel());
        HashMap<String, Object> roleData = new HashMap<String, Object>();
        roleData.put("uptype", threeUserInfo.getUpType());
        String uptype = threeUserInfo.getUpType();
        String roleID = threeUserInfo.getRoleId();
        String roleName = threeUserInfo.getRoleName();
        String serverID = threeUserInfo.getServerId();
        String updateTime = threeUserInfo.getUpdateTime();
        // The zone id and name are fixed values, not taken from the reported server id.
        String zoneID = "YOUR_SERVER_ID";
        String zoneName = "bilibili区";

        LogUtils.d("渠道角色上报事件 角色名称："+roleName);
        // Upload type "1" reports the zone and role to the SDK, and a level-1 role also calls
        // createRole, so a report with uptype "1" and level 1 makes both calls.
        if("1".equals(uptype)) {
                 gameSdk.notifyZone(zoneID, zoneName, roleID, roleName);
                 LogUtils.d("渠道角色上报登录角色信息："+roleName);
        }
        if (dataType == 1) {
            // 创建角色
            LogUtils.d("渠道角色上报创建角色：角色等级为1"+roleName);
            gameSdk.createRole(roleName, roleID);
        }
    }
}
