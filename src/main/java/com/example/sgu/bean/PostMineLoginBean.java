package com.example.sgu.bean;

import java.util.List;

/** Reply of api/mine/login: the wallets bound to this device, oldest first. */
public class PostMineLoginBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String address;
        private String name;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }
    }
}
