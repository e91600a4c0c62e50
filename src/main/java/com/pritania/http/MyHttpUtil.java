/*
 * Builds OkHttp requests against one host and sends them on one shared client. Each public factory
 * returns a RequestCall holding a finished Request, and nothing is sent until execute() is called.
 * execute() queues the call and hands the raw body string and any error to a ClassCallBack. POST
 * params become a form body with null values dropped, and GET params become query parameters.
 */
package com.pritania.http;

import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls the backend at BaseHttpConfig.HOST_PROMISUS + path. Request convention: a POST sends its
 * params as a form body, a GET as the query string; the login token travels in the "token" header
 * (postWithToken and getWithToken add it). Every answer is a Result in JSON.
 */
public class MyHttpUtil {

    /**
     * One client for all requests, so connections and threads are shared between them.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static RequestCall post(String path, Map<String, String> params) {
        return new RequestCall(buildPost(path, params).build());
    }

    public static RequestCall postWithToken(String path, Map<String, String> params) {
        // The token is read when the request is built, not when it is executed, so a RequestCall
        // made before login keeps the old value.
        return new RequestCall(buildPost(path, params).header("token", SpUser.getToken()).build());
    }

    public static RequestCall getWithToken(String path, Map<String, String> params) {
        HttpUrl.Builder url = HttpUrl.get(BaseHttpConfig.HOST_PROMISUS + path).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return new RequestCall(new Request.Builder().url(url.build()).header("token", SpUser.getToken()).build());
    }

    private static Request.Builder buildPost(String path, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are skipped rather than added, so a param mapped to null is simply
            // missing from the body.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(BaseHttpConfig.HOST_PROMISUS + path).post(body.build());
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final ClassCallBack<?> callBack) {
            // Each execute() makes a new Call from the same Request, so calling it twice sends the
            // request twice. OkHttp runs these callbacks on its own dispatcher thread, not on the
            // caller's thread.
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.deliver(call, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    // A non-2xx reply still hands over its body, paired with an IOException
                    // carrying the status code, e.g. "HTTP 500".
                    callBack.deliver(call, body, response.isSuccessful() ? null : new IOException("HTTP " + response.code()));
                }
            });
        }
    }
}
