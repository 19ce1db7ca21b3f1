package com.example.sgu.bean;

import java.util.List;

/**
 * A wallet list answer (data rows of address, balance and label).
 */
public class WalletBean {
    private List<DataBean> data;

    public static class DataBean {
        private String address;
        private long balance;
        private String username;

        public String getAddress() {
            return address;
        }

        public long getBalance() {
            return balance;
        }

        public String getUsername() {
            return username;
        }
    }
}
