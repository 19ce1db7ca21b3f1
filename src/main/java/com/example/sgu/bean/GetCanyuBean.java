/*
 * Holds one page of a room's participants as a list of DataBean rows. Each row has an address and
 * a name, is_owner and role as ints, and bet_coin as text.
 */
package com.example.sgu.bean;

import java.util.List;

/** Reply of api/mine/rooms/{id}/wallets: one page of a room's participants. */
public class GetCanyuBean {

    /**
     * Has no initializer, so it stays null when the reply carries no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String address;
        private String name;
        private int is_owner;
        private int role;
        private String bet_coin;

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }

        public int getIs_owner() {
            return is_owner;
        }

        public int getRole() {
            return role;
        }

        public String getBet_coin() {
            return bet_coin;
        }
    }
}
