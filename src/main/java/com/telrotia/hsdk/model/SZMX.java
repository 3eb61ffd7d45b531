/*
 * Gson shape of a reward-record reply. It is a list of rows, each with id, status, type_name,
 * prize_type, money, remark and create_time, and none of them change after parsing.
 */
package com.telrotia.hsdk.model;

import java.util.List;

public class SZMX {
    /**
     * Null when the reply has no list field; MyListFragment passes the value straight to its
     * adapter.
     */
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int id;
        private int status;
        private String type_name;
        private String prize_type;
        private String money;
        private String remark;
        private String create_time;

        public int getId() { return id; }
        public int getStatus() { return status; }
        public String getType_name() { return type_name; }
        public String getPrize_type() { return prize_type; }
        public String getMoney() { return money; }
        public String getRemark() { return remark; }
        public String getCreate_time() { return create_time; }
    }
}
