package com.example.sgu.bean;

/** Reply of the order requests: the order to pay, its recipient and its coin amount. */
public class PostmineserverorderBean {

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

        private String order_id;
        private String recipient;
        private String coin;

        public String getOrder_id() {
            return order_id;
        }

        public String getRecipient() {
            return recipient;
        }

        public String getCoin() {
            return coin;
        }
    }
}
