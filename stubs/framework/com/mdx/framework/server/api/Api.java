// Stand-in for the outside app framework (com.mdx.framework): a small working replacement.
package com.mdx.framework.server.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mdx.framework.utility.Helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One API call: posts its named params to baseUrl + method on a background thread and hands the
 * reply, decoded into dataClass, back on the main thread.
 */
public class Api {
    /** the server's address, from the app's setting */
    public static String baseUrl;
    /** the token login returned, sent with every call */
    public static String verify = "";
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final AtomicInteger PENDING = new AtomicInteger();

    private final String method;
    private final Class<?> dataClass;
    private final String[] names;
    private Object[] params = {};

    public interface Callback {
        void back(Son son);
    }

    public Api(String method, Class<?> dataClass, String... names) {
        this.method = method;
        this.dataClass = dataClass;
        this.names = names;
    }

    /** keeps the params of a paged list */
    public Api set(Object... params) {
        this.params = params;
        return this;
    }

    /** calls target.callback(data, son) when the call succeeds; a failure shows its message */
    public void load(Context context, final Object target, String callback, Object... params) {
        final Method m = find(target.getClass(), callback);
        post(context, form(params), new Callback() {
            @Override
            public void back(Son son) {
                if (son.getError() != 0) return;
                try {
                    m.invoke(target, son.getBuild(), son);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /** one page of the list that set() describes */
    public void loadPage(Context context, int page, int limit, Callback callback) {
        Map<String, String> form = form(params);
        form.put("page", String.valueOf(page));
        form.put("limit", String.valueOf(limit));
        post(context, form, callback);
    }

    /** calls still running, for whoever waits for the app to settle */
    public static int pending() {
        return PENDING.get();
    }

    /** runs work on a background thread, then done on the main thread */
    public static void async(final Runnable work, final Runnable done) {
        PENDING.incrementAndGet();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    work.run();
                } finally {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                done.run();
                            } finally {
                                PENDING.decrementAndGet();
                            }
                        }
                    });
                }
            }
        });
    }

    private Map<String, String> form(Object[] values) {
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            Object v = i < values.length ? values[i] : null;
            form.put(names[i], v == null ? "" : String.valueOf(v));
        }
        form.put("verify", verify);
        return form;
    }

    private void post(final Context context, final Map<String, String> form, final Callback callback) {
        final Son[] son = new Son[1];
        async(new Runnable() {
            @Override
            public void run() {
                son[0] = request(form);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (son[0].getError() != 0 && context != null) Helper.toast(son[0].getMsg(), context);
                callback.back(son[0]);
            }
        });
    }

    private Son request(Map<String, String> form) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + method).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = c.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = c.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) reply.write(b, 0, n);
            in.close();
            JsonObject json = JsonParser.parseString(reply.toString("UTF-8")).getAsJsonObject();
            int error = json.get("error").getAsInt();
            JsonElement msg = json.get("msg");
            JsonElement data = json.get("data");
            Object build = error == 0 && data != null && !data.isJsonNull() ? new Gson().fromJson(data, dataClass) : null;
            return new Son(error, msg == null || msg.isJsonNull() ? "" : msg.getAsString(), build);
        } catch (Exception e) {
            return new Son(-1, "网络连接失败", null);
        }
    }

    private static Method find(Class<?> c, String name) {
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 2) return m;
        }
        throw new IllegalArgumentException(c.getName() + " has no method " + name);
    }
}
