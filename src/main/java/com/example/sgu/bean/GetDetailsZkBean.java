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

    /** A room list item's fields, and the details only this reply has. */
    public static class DataBean extends GetMineroomsBean.DataBean.MyRoomsBean {

        private String owner_address;
        private String owner_name;
        private int days;
        private String created_at;
        private String total_bet;
        private int members_count;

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
