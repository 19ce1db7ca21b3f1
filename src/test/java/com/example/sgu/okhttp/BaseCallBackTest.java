/*
 * Runs OkHttpUtils and BusinessRequest calls against a JDK HttpServer on the loopback address and
 * checks which callback each reply reaches. Each test gets a fresh server with three paths: an
 * order reply that echoes the posted form, a 500, and an empty 200. Callbacks write into the two
 * AtomicReference fields. awaitDelivery polls those fields while idling the main looper, because
 * delivery is posted there.
 */
package com.example.sgu.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.sgu.bean.PostmineserverorderBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class BaseCallBackTest {

    private HttpServer server;
    private String base;
    private final AtomicReference<PostmineserverorderBean> result = new AtomicReference<>();
    private final AtomicReference<Exception> error = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        // So no test depends on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The order reply carries the posted form back, so the bean shows what was sent.
        server.createContext("/api/mine/server/buy/order", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(exchange, 200, "{\"status\":true,\"message\":\"ok\",\"data\":{\"order_id\":1001,"
                    + "\"recipient\":\"" + form + "\",\"coin\":12.5}}");
        });
        server.createContext("/api/mine/index", exchange -> reply(exchange, 500, "{\"status\":false}"));
        server.createContext("/empty", exchange -> reply(exchange, 200, ""));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // For the empty body, a length of 0 makes the JDK server use chunked encoding. The body
        // still arrives empty, which is the case the third test needs.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private BaseCallBack<PostmineserverorderBean> orderCallback() {
        // Each override only stores what it receives, so the assertions can tell which path
        // BaseCallBack chose for a reply.
        return new BaseCallBack<PostmineserverorderBean>(PostmineserverorderBean.class, RuntimeEnvironment.getApplication(), false) {
            @Override
            public void onResponse(PostmineserverorderBean response, int id) {
                result.set(response);
            }

            @Override
            public void myError(Call call, Exception e, int id) {
                error.set(e);
            }
        };
    }

    /** Waits for the background call, then runs what it posted to the main thread. */
    private void awaitDelivery() throws InterruptedException {
        // Gives up after ten seconds and returns quietly. A timeout then shows up as a null in the
        // test's assertions instead of a hang.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Idling runs the callbacks that the HTTP thread posted to the main looper. Without
            // it, those posted callbacks would not run and nothing would be recorded.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void replyIsParsedIntoTheBean() throws Exception {
        OkHttpUtils.post().url(base + "api/mine/server/buy/order")
                .addParams("address", "S1")
                .build()
                .execute(orderCallback());
        awaitDelivery();

        assertNull(error.get());
        PostmineserverorderBean bean = result.get();
        assertTrue(bean.isStatus());
        // order_id and coin are numbers in the JSON reply, but the bean's getters are compared
        // with strings.
        assertEquals("1001", bean.getData().getOrder_id());
        // The form body is URL-encoded, so the single parameter arrives as address=S1 and is
        // echoed back as the recipient.
        assertEquals("address=S1", bean.getData().getRecipient());
        assertEquals("12.5", bean.getData().getCoin());
    }

    @Test
    public void httpErrorGoesToMyError() throws Exception {
        OkHttpUtils.get().url(base + "api/mine/index?address=S1&lang=en").build()
                .execute(orderCallback());
        awaitDelivery();

        assertNull(result.get());
        // Only the status code has to appear in the message, not any particular wording.
        assertTrue(error.get().getMessage().contains("500"));
    }

    @Test
    public void plainCallbackReportsHttpErrorsAndEmptyRepliesAsFailures() throws Exception {
        for (String path : new String[] {"api/mine/index", "empty"}) {
            // Reset before each path so the assertion reads this request's outcome, not the
            // previous one's.
            error.set(null);
            BusinessRequest.requestGet(base + path, new BaseHttpCallback() {
                @Override
                public void onFailure(IOException e, Call call) {
                    error.set(e);
                }

                @Override
                public void onResponse(String response, String url) {
                    // A success is turned into a plain Exception, so the IOException check fails
                    // if either reply reaches onResponse.
                    error.set(new Exception(response));
                }
            });
            awaitDelivery();
            assertTrue(error.get() instanceof IOException);
        }
    }
}
