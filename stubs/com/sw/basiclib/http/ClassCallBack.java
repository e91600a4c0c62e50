/*
 * Stand-in for the maker's basic library (com.sw.basiclib): an HTTP callback that turns the
 * response body into its type argument with Gson and answers on the main thread.
 */
package com.sw.basiclib.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class ClassCallBack<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void onResponse(T response, int id);

    public abstract void onError(Call call, Exception e, int id);

    /** Parses the body and hands it on, or the failure to onError, on the main thread. */
    public void deliver(final Call call, final String body, final Exception failure) {
        Object parsed = null;
        Exception error = failure;
        if (error == null) {
            try {
                Type type = getClass().getGenericSuperclass();
                type = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
                parsed = new Gson().fromJson(body, type);
                if (parsed == null) {
                    error = new IllegalStateException("empty response");
                }
            } catch (RuntimeException e) {
                error = e;
            }
        }
        final Object response = parsed;
        final Exception exception = error;
        MAIN.post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                if (exception != null) {
                    onError(call, exception, 0);
                } else {
                    onResponse((T) response, 0);
                }
            }
        });
    }
}
