package com.example.sgu.bean;

/** Request and reply body of MovieUtils.getMainBanner; no field is read. */
public class DataBean {
}
