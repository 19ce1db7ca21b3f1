package com.example.sgu.bean;

/** Reply of the bind, check-in, payment and room requests: only status and message are read. */
public class BindBean {

    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
