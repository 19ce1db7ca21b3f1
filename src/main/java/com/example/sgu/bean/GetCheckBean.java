/*
 * Wraps the check-in reply. data holds a code, an int progress, the score as text, the is_checkin
 * flag, and a list of DaysBean entries that each carry only a score string.
 */
package com.example.sgu.bean;

import java.util.List;

/** Reply of GET api/checkin/checkin: the check-in state and the scores of the 7 days. */
public class GetCheckBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private int progress;
        private String score;
        private boolean is_checkin;
        /**
         * Has no initializer, so it stays null unless the reply fills it.
         */
        private List<DaysBean> days;

        public String getCode() {
            return code;
        }

        public int getProgress() {
            return progress;
        }

        public String getScore() {
            return score;
        }

        public boolean isIs_checkin() {
            return is_checkin;
        }

        public List<DaysBean> getDays() {
            return days;
        }
    }

    public static class DaysBean {

        /**
         * Kept as text, like DataBean's own score, so arithmetic on it needs parsing first.
         */
        private String score;

        public String getScore() {
            return score;
        }
    }
}
