/*
 * Carries a status flag, a message and a DataBean that holds two permission flags and two lists of
 * rooms, all as plain getter and setter objects. No method computes or checks anything: each
 * getter returns the stored field and each setter overwrites it. Until a setter runs, booleans
 * read false, ints read 0, and the message, the data and both lists read null, so callers walk the
 * tree from the top down with a null check at each level. MyRoomsBean and AllRoomsBean carry the
 * same nine fields but are unrelated types.
 */
package com.example.sgu.bean;

import java.util.List;

/**
 * Top level of the tree. status and message sit beside data rather than inside it, so they can
 * still be read when data is null.
 */
public class GetMineroomsBean {

    private boolean status;
    private String message;
    private DataBean data;

    /**
     * The getter is named isStatus, following the bean rule for boolean fields.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own without a GetMineroomsBean instance.
     */
    public static class DataBean {

        private boolean is_can_create;
        private boolean is_can_join;
        private List<MyRoomsBean> my_rooms;
        private List<AllRoomsBean> all_rooms;

        /**
         * The bean rule puts "is" in front of the field name as written, which gives the doubled
         * isIs_ prefix. A field rename needs a matching rename here to keep the pair consistent.
         */
        public boolean isIs_can_create() {
            return is_can_create;
        }

        public void setIs_can_create(boolean is_can_create) {
            this.is_can_create = is_can_create;
        }

        public boolean isIs_can_join() {
            return is_can_join;
        }

        public void setIs_can_join(boolean is_can_join) {
            this.is_can_join = is_can_join;
        }

        /**
         * Hands back the stored list itself, not a copy, so a caller that adds or removes rooms
         * changes this bean.
         */
        public List<MyRoomsBean> getMy_rooms() {
            return my_rooms;
        }

        /**
         * Keeps the caller's list by reference. Passing null makes later reads return null.
         */
        public void setMy_rooms(List<MyRoomsBean> my_rooms) {
            this.my_rooms = my_rooms;
        }

        public List<AllRoomsBean> getAll_rooms() {
            return all_rooms;
        }

        public void setAll_rooms(List<AllRoomsBean> all_rooms) {
            this.all_rooms = all_rooms;
        }

        /**
         * Same field set as AllRoomsBean but a separate class, so a room cannot move between the
         * two lists without copying each field.
         */
        public static class MyRoomsBean {

            private int id;
            private String name;
            private int join_nums;
            private int recruit_time_left;
            /**
             * status and join_status are plain ints with no named constants here, so their meaning
             * lies with whatever fills them.
             */
            private int status;
            private int join_status;
            private int expect_income;
            /**
             * is_owner is held as an int rather than a boolean, so a test must compare it to a
             * number.
             */
            private int is_owner;
            private int settle_days_left;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getJoin_nums() {
                return join_nums;
            }

            public void setJoin_nums(int join_nums) {
                this.join_nums = join_nums;
            }

            public int getRecruit_time_left() {
                return recruit_time_left;
            }

            public void setRecruit_time_left(int recruit_time_left) {
                this.recruit_time_left = recruit_time_left;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getJoin_status() {
                return join_status;
            }

            public void setJoin_status(int join_status) {
                this.join_status = join_status;
            }

            public int getExpect_income() {
                return expect_income;
            }

            public void setExpect_income(int expect_income) {
                this.expect_income = expect_income;
            }

            public int getIs_owner() {
                return is_owner;
            }

            public void setIs_owner(int is_owner) {
                this.is_owner = is_owner;
            }

            public int getSettle_days_left() {
                return settle_days_left;
            }

            public void setSettle_days_left(int settle_days_left) {
                this.settle_days_left = settle_days_left;
            }
        }

        /**
         * Mirror of MyRoomsBean. A change to one field set is not carried over to the other.
         */
        public static class AllRoomsBean {

            private int id;
            private String name;
            private int join_nums;
            private int recruit_time_left;
            private int status;
            private int join_status;
            private int expect_income;
            private int is_owner;
            private int settle_days_left;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getJoin_nums() {
                return join_nums;
            }

            public void setJoin_nums(int join_nums) {
                this.join_nums = join_nums;
            }

            public int getRecruit_time_left() {
                return recruit_time_left;
            }

            public void setRecruit_time_left(int recruit_time_left) {
                this.recruit_time_left = recruit_time_left;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getJoin_status() {
                return join_status;
            }

            public void setJoin_status(int join_status) {
                this.join_status = join_status;
            }

            public int getExpect_income() {
                return expect_income;
            }

            public void setExpect_income(int expect_income) {
                this.expect_income = expect_income;
            }

            public int getIs_owner() {
                return is_owner;
            }

            public void setIs_owner(int is_owner) {
                this.is_owner = is_owner;
            }

            public int getSettle_days_left() {
                return settle_days_left;
            }

            public void setSettle_days_left(int settle_days_left) {
                this.settle_days_left = settle_days_left;
            }
        }
    }
}
