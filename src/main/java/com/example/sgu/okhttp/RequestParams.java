package com.example.sgu.okhttp;

import java.util.HashMap;

/** URL, JSON body and extra headers of a BusinessRequest POST. */
public class RequestParams {

    private String url;
    private String data;
    private HashMap<String, String> header;

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public HashMap<String, String> getHeader() {
        return header;
    }
}
