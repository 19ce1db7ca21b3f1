/*
 * Holds a ranking reply along with its status and message. data lists the rows, each with a rank,
 * address, name and value. mine holds only the caller's own rank and value.
 */
package com.example.sgu.bean;

import java.util.List;

/** Reply of GET api/mine/rank/income and api/mine/rank/invite: one page of the ranking and the caller's own place. */
public class GetRankBean {

    private boolean status;
    private String message;
    private List<DataBean> data;
    /**
     * A separate object, not an entry of data, so the caller's place can be shown even when it
     * falls outside the returned page.
     */
    private MineBean mine;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public MineBean getMine() {
        return mine;
    }

    public static class DataBean {

        private int rank;
        private String address;
        private String name;
        /**
         * Kept as text, the same as MineBean.value, so comparing values numerically needs parsing
         * first.
         */
        private String value;

        public int getRank() {
            return rank;
        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public static class MineBean {

        private int rank;
        private String value;

        public int getRank() {
            return rank;
        }

        public String getValue() {
            return value;
        }
    }
}
