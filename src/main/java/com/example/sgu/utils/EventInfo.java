package com.example.sgu.utils;

/**
 * EventBus event carrying a code (200: a wallet was added).
 */
public class EventInfo {
    private int code;

    public void setCode(int code) {
        this.code = code;
    }
}
