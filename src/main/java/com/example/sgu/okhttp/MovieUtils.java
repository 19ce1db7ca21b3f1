/*
 * Static request wrappers over the OkHttpUtils builder API, one per backend endpoint in HttpUtil.
 * GET methods concatenate parameters into the URL, POST methods send them as form fields, and
 * getMainBanner alone posts a JSON body; each result goes to the supplied BaseCallBack typed with
 * the expected bean. Several features come as pairs: an order request, then a confirming request
 * carrying order_id and transaction_id.
 */
package com.example.sgu.okhttp;

import com.example.sgu.bean.BindBean;
import com.example.sgu.bean.DataBean;
import com.example.sgu.bean.GetCanyuBean;
import com.example.sgu.bean.GetDetailsZkBean;
import com.example.sgu.bean.GetMineroomsBean;
import com.example.sgu.bean.GetRankBean;
import com.example.sgu.bean.GetmineindexBean;
import com.example.sgu.bean.NewsBean;
import com.example.sgu.bean.PostmineserverorderBean;
import com.example.sgu.bean.WalletBean;
import com.example.sgu.utils.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.MediaType;

public class MovieUtils {


    public static void getMainBanner(DataBean dataBean, BaseCallBack<DataBean> mBaseCallback) {
        // Serializes dataBean through JsonUtils.toJson and sends it as the raw body with a JSON
        // media type.
        OkHttpUtils.postString()
                .url("")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(JsonUtils.toJson(dataBean))
                .build()
                .execute(mBaseCallback);
    }

    /**
     * 钱包
     */
    public static void getWallets(BaseCallBack<WalletBean> mBaseCallback) {
        OkHttpUtils.get()
                .url("HttpUtil.GET_WALLETS")
                .build()
                .execute(mBaseCallback);
    }

    /**
     * 公有链资讯
     */
    public static void getNews(BaseCallBack<NewsBean> mBaseCallback,long date,String sign) {
        // date and sign are appended as query parameters after a fixed access_key; both values are
        // supplied by the caller.
        OkHttpUtils.get()
                .url(HttpUtil.NEWS + "?access_key=YOUR_ACCESS_KEY&date="+date+"&sign="+sign)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * 创建绑定
     */
    public static void getBIND(BaseCallBack<BindBean> mBaseCallback, String address, String uuid, String code, String name) {
        // Each value is prefixed with an empty string, so a null argument is sent as the text
        // "null" rather than as a null value.
        OkHttpUtils.post()
                .url(HttpUtil.BIND)
                .addParams("address",""+address)
                .addParams("uuid",""+uuid)
                .addParams("name",""+name)
                .addParams("code",""+code)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * 签到
     */
    public static void getcheckin(String address , BaseCallBack<BindBean> mBaseCallback) {

        // The address is concatenated raw; callers must pass a value that needs no URL escaping,
        // such as one without spaces, & or #.
        OkHttpUtils.get()
                .url(HttpUtil.checkin +"?address="+address)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * 签到
     */
    public static void postcheckin(String address , BaseCallBack<BindBean> mBaseCallback) {

        // Same checkin endpoint as getcheckin, but the address travels as a POST form field rather
        // than in the query string.
        OkHttpUtils.post()
                .url(HttpUtil.checkin)
                .addParams("address",""+address)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * 钱包绑定
     */
    public static void postminebind(BaseCallBack<BindBean> mBaseCallback, String address, String uuid, String code, String name,String server_id) {
        // Posts to the mine bind endpoint, adding server_id to the same four fields getBIND sends
        // to the checkin bind endpoint.
        OkHttpUtils.post()
                .url(HttpUtil.minebind)
                .addParams("address",""+address)
                .addParams("uuid",""+uuid)
                .addParams("name",""+name)
                .addParams("code",""+code)
                .addParams("server_id",""+server_id)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * 首页
     */
    public static void getmineindex(BaseCallBack<GetmineindexBean> mBaseCallback, String address , String lang) {

        // Example: address A1 and lang en give mineindex + ?address=A1&lang=en.
        OkHttpUtils.get()
                .url(HttpUtil.mineindex+"?address="+address+"&lang="+lang)
                .build()
                .execute(mBaseCallback);
    }

    /**
     * 购买服务器订单
     */
    public static void postmineserverorder( String address , String months ,String price,BaseCallBack<PostmineserverorderBean> mBaseCallback) {
        // First half of the server purchase pair: months and price, as strings, yield a
        // PostmineserverorderBean; its partner postmineserverbuy takes order_id and
        // transaction_id.
        OkHttpUtils.post()
                .url(HttpUtil.mineserverorder)
                .addParams("address",""+address)
                .addParams("months",""+months)
                .addParams("price",""+price)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * 购买服务器
     */
    public static void postmineserverbuy( String address , String orderId ,String transactionId ,BaseCallBack<BindBean> mBaseCallback) {
        // Confirms a purchase: orderId and transactionId are renamed to the order_id and
        // transaction_id form keys.
        OkHttpUtils.post()
                .url(HttpUtil.mineserverbuy)
                .addParams("address",""+address)
                .addParams("order_id",""+orderId)
                .addParams("transaction_id",""+transactionId)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * 部署订单
     */
    public static void postmineserverdeployorder( String address , String price,BaseCallBack<PostmineserverorderBean> mBaseCallback) {
        // Deployment order needs only address and price, unlike the purchase and renewal orders,
        // which also send months.
        OkHttpUtils.post()
                .url(HttpUtil.mineserverdeployorder)
                .addParams("address",""+address)
                .addParams("price",""+price)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * 部署
     */
    public static void postmineserverdeploy( String address , String orderId ,String transactionId,BaseCallBack<BindBean> mBaseCallback) {
        // Same three form fields as postmineserverbuy, sent to the deploy endpoint.
        OkHttpUtils.post()
                .url(HttpUtil.mineserverdeploy)
                .addParams("address",""+address)
                .addParams("order_id",""+orderId)
                .addParams("transaction_id",""+transactionId)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * 服务器续期订单
     */
    public static void postmineserverreneworder( String address , String months,String price,BaseCallBack<PostmineserverorderBean> mBaseCallback) {
        // Renewal order carries the same address, months and price fields as the purchase order
        // but targets the renew order path.
        OkHttpUtils.post()
                .url(HttpUtil.mineserverreneworder)
                .addParams("address",""+address)
                .addParams("months",""+months)
                .addParams("price",""+price)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * 服务器续期
     */
    public static void postmineserverrenew( String address , String orderId ,String transactionId ,BaseCallBack<BindBean> mBaseCallback) {
        // Renewal confirmation, shaped exactly like postmineserverbuy apart from the endpoint.
        OkHttpUtils.post()
                .url(HttpUtil.mineserverrenew)
                .addParams("address",""+address)
                .addParams("order_id",""+orderId)
                .addParams("transaction_id",""+transactionId)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * 加入房间订单
     */
    public static void postminejoinorder( String address , String id,String coin ,BaseCallBack<PostmineserverorderBean> mBaseCallback) {
        // Room join order sends the room id and a coin value; the reply is a
        // PostmineserverorderBean like the other order calls.
        OkHttpUtils.post()
                .url(HttpUtil.minejoinorder)
                .addParams("address",""+address)
                .addParams("id",""+id)
                .addParams("coin",""+coin)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * 加入房间
     */
    public static void postminejoin( String address , String orderId ,String transactionId,BaseCallBack<BindBean> mBaseCallback) {
        // Posts to minejoin, the same path as mineroomjoin, but with order_id and transaction_id
        // instead of a room id.
        OkHttpUtils.post()
                .url(HttpUtil.minejoin)
                .addParams("address",""+address)
                .addParams("order_id",""+orderId)
                .addParams("transaction_id",""+transactionId)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * app 矿池房间列表
     */
    public static void getminerooms( String address , String page,String per_page ,BaseCallBack<GetMineroomsBean> mBaseCallback) {
        // Paged room list; page and per_page are strings here. Example: page 2, per_page 10 gives
        // minerooms + ?address=A&page=2&per_page=10.
        OkHttpUtils.get()
                .url(HttpUtil.minerooms+"?address="+address+"&page="+page+"&per_page="+per_page)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * app 矿池参与人钱包列表
     */
    public static void getmineroomswallets( String id , String address , int page,String per_page ,BaseCallBack<GetCanyuBean> mBaseCallback) {
        // Nests the id into the path: id 7, page 1 produce minerooms +
        // /7/wallets?address=A&page=1&per_page=20. page is an int, concatenated as its decimal
        // text.
        OkHttpUtils.get()
                .url(HttpUtil.minerooms+"/"+id+"/wallets?address="+address+"&page="+page+"&per_page="+per_page)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * app 矿池房间详情
     */
    public static void getminerooms( String id , String address  ,BaseCallBack<GetDetailsZkBean> mBaseCallback) {
        // Overload of the room list method, told apart by its three parameters; builds minerooms +
        // /id?address=A with no paging.
        OkHttpUtils.get()
                .url(HttpUtil.minerooms+"/"+id+"?address="+address)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * app 创建矿池房间
     */
    public static void postmineroomcreate( String address , String days,String name,BaseCallBack<BindBean> mBaseCallback) {
        // Creates a room from a name and a days value, both sent as form fields.
        OkHttpUtils.post()
                .url(HttpUtil.mineroomcreate)
                .addParams("address",""+address)
                .addParams("days",""+days)
                .addParams("name",""+name)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * app 加入矿池房间
     */
    public static void postmineroomjoin( String address , String id,BaseCallBack<BindBean> mBaseCallback) {
        // Joins by room id directly, with no order or transaction fields.
        OkHttpUtils.post()
                .url(HttpUtil.mineroomjoin)
                .addParams("address",""+address)
                .addParams("id",""+id)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * app 收益排行
     */
    public static void getminerankincome( String address , String page , String per_page,BaseCallBack<GetRankBean> mBaseCallback) {
        // Income ranking, paged with the same address, page and per_page query shape as
        // getminerankinvite.
        OkHttpUtils.get()
                .url(HttpUtil.minerankincome+"?address="+address+"&page="+page+"&per_page="+per_page)
                .build()
                .execute(mBaseCallback);
    }
    /**
     * app 邀请排行
     */
    public static void getminerankinvite( String address , String page , String per_page,BaseCallBack<GetRankBean> mBaseCallback) {
        // Invite ranking; differs from getminerankincome only in the endpoint.
        OkHttpUtils.get()
                .url(HttpUtil.minerankinvite+"?address="+address+"&page="+page+"&per_page="+per_page)
                .build()
                .execute(mBaseCallback);
    }
}
