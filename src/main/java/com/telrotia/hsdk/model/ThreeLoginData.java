/*
 * Login details gathered by the setters, then saved as JSON text in the app's preferences under
 * channel_user_info.
 */
package com.telrotia.hsdk.model;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

public class ThreeLoginData {
    private String account;
    private String code;
    private String regType;
    private String channel_game_id;

    public void setAccount(String account) { this.account = account; }
    public void setCode(String code) { this.code = code; }
    public void setRegType(String regType) { this.regType = regType; }
    public void setChannel_game_id(String channel_game_id) { this.channel_game_id = channel_game_id; }

    /** Keeps this login, as JSON, in the app's preferences. */
    public void saveChannelUserInfo() {
        // Each call overwrites the previous login. Gson leaves out fields that are null, and
        // GameSdkApiTest expects the saved text to list account, code, regType and channel_game_id
        // in that order.
        SPUtils.getInstance().put("channel_user_info", new Gson().toJson(this));
    }
}
