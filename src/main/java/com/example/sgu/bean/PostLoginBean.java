package com.example.sgu.bean;

/** Reply of api/checkin/login: whether this device is bound, and to which wallet. */
public class PostLoginBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean is_bind;
        private String address;
        private String name;

        public boolean isIs_bind() {
            return is_bind;
        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }
    }
}
