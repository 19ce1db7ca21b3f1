package com.example.sgu.okhttp;

/** Outcome of a BusinessRequest call: HTTP status, body text and URL. */
public class HttpResult {

    private int code;
    private String body;
    private String url;

    public void setCode(int code) {
        this.code = code;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
