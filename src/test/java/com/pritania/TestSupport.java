package com.pritania;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.Result;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.BackendServer;

/** Starts the backend stand-in once, logs test users in, and idles the main looper until a condition holds. */
public class TestSupport {

    /** On the port the build reserved (the app's pritania.host points there), else on a free one. */
    public static final BackendServer SERVER = BackendServer.start(Integer.getInteger("pritania.port", 0));

    static {
        System.setProperty("pritania.host", "http://127.0.0.1:" + SERVER.port() + "/");
    }

    /** Logs the account in on the backend and stores the user as the app does. */
    public static SpUser.User login(String account) {
        Request request = new Request.Builder().url("http://127.0.0.1:" + SERVER.port() + "/user/login")
                .post(new FormBody.Builder().add("account", account).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            Result<SpUser.User> result = new Gson().fromJson(response.body().string(), new TypeToken<Result<SpUser.User>>() {
            }.getType());
            SpUser.saveUserInfo(result.getResultBody());
            return result.getResultBody();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
