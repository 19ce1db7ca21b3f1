package com.example.sgu.bean;

/** Reply of GET api/mine/rooms/{id}: one room, with the fields of a room list item and more. */
public class GetDetailsZkBean {

    private boolean status;
    private String message;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private int join_nums;
        private int recruit_time_left;
        private int status;
        private int join_status;
        private int expect_income;
        private int is_owner;
        private int settle_days_left;
        private String owner_address;
        private String owner_name;
        private int days;
        private String created_at;
        private String total_bet;
        private int members_count;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getJoin_nums() {
            return join_nums;
        }

        public int getRecruit_time_left() {
            return recruit_time_left;
        }

        public int getStatus() {
            return status;
        }

        public int getJoin_status() {
            return join_status;
        }

        public int getExpect_income() {
            return expect_income;
        }

        public int getIs_owner() {
            return is_owner;
        }

        public int getSettle_days_left() {
            return settle_days_left;
        }

        public String getOwner_address() {
            return owner_address;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public int getDays() {
            return days;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getTotal_bet() {
            return total_bet;
        }

        public int getMembers_count() {
            return members_count;
        }
    }
}
