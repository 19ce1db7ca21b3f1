/*
 * Maps the mining home reply into nested beans. data.config carries the server price list, the
 * room day options, the pledge price and the rules image URL. data.wallet carries the server
 * state, the reward server, the disaster progress, the income total, two progress counters, a code
 * and the income log. Amounts, days and dates are kept as strings, while the statuses and progress
 * values are ints. ServerPricesBean, RoomDaysBean and DisasterBean implement Serializable and can
 * go into Intent extras; the other nested beans cannot.
 */
package com.example.sgu.bean;

import java.io.Serializable;
import java.util.List;

/** Reply of api/mine/index: prices and room terms, and the wallet's server, progress and income logs. */
public class GetmineindexBean {

    /**
     * Has no initializer, so it stays null when the reply has no data object; config and wallet
     * are reached only through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ConfigBean config;
        private WalletBean wallet;

        public ConfigBean getConfig() {
            return config;
        }

        public WalletBean getWallet() {
            return wallet;
        }

        public static class ConfigBean {

            private List<ServerPricesBean> server_prices;
            private List<RoomDaysBean> room_days;
            /**
             * Kept as text, like every price in this reply, so it must be parsed before any
             * arithmetic.
             */
            private String server_pledge_price;
            /**
             * URL of the rules picture, the value RuleYKActivity expects in its "imgurl" extra.
             */
            private String rule_image_url;

            public List<ServerPricesBean> getServer_prices() {
                return server_prices;
            }

            public List<RoomDaysBean> getRoom_days() {
                return room_days;
            }

            public String getServer_pledge_price() {
                return server_pledge_price;
            }

            public String getRule_image_url() {
                return rule_image_url;
            }

            /**
             * Serializable, so a single price entry can be put in an Intent extra.
             */
            public static class ServerPricesBean implements Serializable {

                private String month;
                /**
                 * Text rather than a number, so sorting or summing prices needs parsing first.
                 */
                private String price;

                public String getMonth() {
                    return month;
                }

                public String getPrice() {
                    return price;
                }
            }

            public static class RoomDaysBean implements Serializable {

                /**
                 * Text rather than an int, so it must be parsed before use as a count of days.
                 */
                private String day;

                public String getDay() {
                    return day;
                }
            }
        }

        /**
         * Holds the wallet's state. server, reward_server, disaster and logs have no initializer
         * and stay null when the reply leaves them out.
         */
        public static class WalletBean {

            private ServerBean server;
            private RewardServerBean reward_server;
            private DisasterBean disaster;
            private String total_income;
            /**
             * An int, unlike the string amounts beside it.
             */
            private int lucky_progress;
            private int task_progress;
            private String code;
            private List<LogsBean> logs;

            public ServerBean getServer() {
                return server;
            }

            public RewardServerBean getReward_server() {
                return reward_server;
            }

            public DisasterBean getDisaster() {
                return disaster;
            }

            public String getTotal_income() {
                return total_income;
            }

            public int getLucky_progress() {
                return lucky_progress;
            }

            public int getTask_progress() {
                return task_progress;
            }

            public String getCode() {
                return code;
            }

            public List<LogsBean> getLogs() {
                return logs;
            }

            /**
             * Holds three status ints, plus the ip, begin and end times, bought months and
             * remaining days, all kept as text.
             */
            public static class ServerBean {

                private int buy_status;
                private int pledge_status;
                private int run_status;
                private String ip;
                private String begin_at;
                private String end_at;
                private String buy_months;
                /**
                 * Text, separate from DisasterBean.left_days, and needs parsing before any
                 * arithmetic.
                 */
                private String left_days;

                public int getBuy_status() {
                    return buy_status;
                }

                public int getPledge_status() {
                    return pledge_status;
                }

                public int getRun_status() {
                    return run_status;
                }

                public String getIp() {
                    return ip;
                }

                public String getBegin_at() {
                    return begin_at;
                }

                public String getEnd_at() {
                    return end_at;
                }

                public String getBuy_months() {
                    return buy_months;
                }

                public String getLeft_days() {
                    return left_days;
                }
            }

            public static class RewardServerBean {

                private String id;

                public String getId() {
                    return id;
                }
            }

            /**
             * Serializable, so the whole object can be passed in an Intent extra. left_days and
             * expect_invite_num are strings, while progress is an int.
             */
            public static class DisasterBean implements Serializable {

                private String left_days;
                private int progress;
                private String expect_invite_num;

                public String getLeft_days() {
                    return left_days;
                }

                public int getProgress() {
                    return progress;
                }

                public String getExpect_invite_num() {
                    return expect_invite_num;
                }
            }

            /** coin is whole coins: the list shows 5 as "+5". */
            public static class LogsBean {

                private String remark;
                private String created_at;
                /**
                 * An int, so it holds no fractional coins, unlike total_income, which is kept as
                 * text.
                 */
                private int coin;

                public String getRemark() {
                    return remark;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public int getCoin() {
                    return coin;
                }
            }
        }
    }
}
