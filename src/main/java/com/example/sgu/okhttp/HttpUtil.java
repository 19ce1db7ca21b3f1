/*
 * Endpoint URL constants built once, at class load, by appending fixed paths to a base read from
 * the sgu.backend system property. Setting that property after the class is first touched has no
 * effect, and the base must end with a slash because paths are concatenated directly.
 */
package com.example.sgu.okhttp;

public class HttpUtil {
    public static final String HTTP = System.getProperty("sgu.backend", "http://203.0.113.10/");
    public static final String login = HTTP + "api/checkin/login";
    public static final String BIND = HTTP + "api/checkin/bind";
    public static final String checkin = HTTP + "api/checkin/checkin";
    public static final String draw = HTTP + "api/checkin/draw";
    public static final String minelogin = HTTP + "api/mine/login";
    public static final String minebind = HTTP + "api/mine/bind";
    public static final String mineindex = HTTP + "api/mine/index";
    public static final String mineserverbuy = HTTP + "api/mine/server/buy";
    public static final String mineserverorder = HTTP + "api/mine/server/buy/order";
    public static final String mineserverdeploy = HTTP + "api/mine/server/deploy";
    public static final String mineserverdeployorder = HTTP + "api/mine/server/deploy/order";
    public static final String mineserverrenew = HTTP + "api/mine/server/renew";
    public static final String mineserverreneworder = HTTP + "api/mine/server/renew/order";
    public static final String minejoinorder = HTTP + "api/mine/room/join/order";
    /**
     * minejoin and mineroomjoin resolve to the same path, though MovieUtils sends different form
     * fields to each.
     */
    public static final String minejoin = HTTP + "api/mine/room/join";

    /**
     * Room, create, join and rank endpoints; MovieUtils appends ids and query strings to minerooms
     * at call time.
     */
    public static final String minerooms = HTTP + "api/mine/rooms";
    public static final String mineroomcreate = HTTP + "api/mine/room/create";
    public static final String mineroomjoin = HTTP + "api/mine/room/join";
    public static final String minerankincome = HTTP + "api/mine/rank/income";
    public static final String minerankinvite = HTTP + "api/mine/rank/invite";
    //公有链资讯
    public static final String NEWS=System.getProperty("sgu.news", "http://api.coindog.com/topic/list");


}
