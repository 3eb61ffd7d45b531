/*
 * Gson shape of a withdrawal-record reply. It is a list of rows, each with id, status, opera_name,
 * the real name and account the money is paid to, money, remark and create_time.
 */
package com.telrotia.hsdk.model;

import java.util.List;

public class TXJL {
    /**
     * Null when the reply has no list field; MyListFragment passes the value straight to its
     * adapter.
     */
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int id;
        private int status;
        private String opera_name;
        private String real_name;
        private String account;
        /**
         * The amount stays as text, for example "10.3", and is never parsed here.
         */
        private String money;
        private String remark;
        private String create_time;

        public int getId() { return id; }
        public int getStatus() { return status; }
        public String getOpera_name() { return opera_name; }
        public String getReal_name() { return real_name; }
        public String getAccount() { return account; }
        public String getMoney() { return money; }
        public String getRemark() { return remark; }
        public String getCreate_time() { return create_time; }
    }
}
