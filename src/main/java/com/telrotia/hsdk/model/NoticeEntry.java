/*
 * ListBean is one notice row parsed from JSON. status has a setter but no getter, so the adapter
 * writes it and the tests read it back through Gson reflection.
 */
package com.telrotia.hsdk.model;

public class NoticeEntry {

    public static class ListBean {
        private int id;
        private String title;
        private String url;
        private String releaseTime;
        private int status;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
        public String getReleaseTime() { return releaseTime; }
        public void setStatus(int status) { this.status = status; }
    }
}
