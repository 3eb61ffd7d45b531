/*
 * Gson shape of one payment order, whose every field sits as text in third_order. GameSdkApiTest
 * feeds it to GameSdkApi.pay and checks that the fields reach the SDK's pay call.
 */
package com.telrotia.hsdk.model;

public class ThirdOrderInfo {
    /**
     * Null when the JSON has no third_order field.
     */
    private ThirdOrderBean third_order;

    public ThirdOrderBean getThird_order() { return third_order; }

    public static class ThirdOrderBean {
        private String username;
        private String uid;
        private String role;
        private String serverId;
        /**
         * Both amounts arrive as text. GameSdkApiTest expects them to reach the SDK as ints, "600"
         * as 600 and "60" as 60, and expects uid "1001" to arrive as the long 1001.
         */
        private String total_fee;
        private String game_money;
        private String notify_url;
        private String out_trade_no;
        private String order_sign;
        private String subject;
        private String body;
        private String extension_info;

        public String getUsername() { return username; }
        public String getUid() { return uid; }
        public String getRole() { return role; }
        public String getServerId() { return serverId; }
        public String getTotal_fee() { return total_fee; }
        public String getGame_money() { return game_money; }
        public String getNotify_url() { return notify_url; }
        public String getOut_trade_no() { return out_trade_no; }
        public String getOrder_sign() { return order_sign; }
        public String getSubject() { return subject; }
        public String getBody() { return body; }
        public String getExtension_info() { return extension_info; }
    }
}
