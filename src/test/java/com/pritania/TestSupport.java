package com.pritania;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.cache.first.SpFirst;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.Result;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.Robolectric;
import server.BackendServer;
import server.State;

/** Starts the backend stand-in once, logs test users in, and idles the main looper until a condition holds. */
public class TestSupport {

    /** On the port the build reserved (the app's pritania.host points there), else on a free one. */
    public static final BackendServer SERVER = BackendServer.start(Integer.getInteger("pritania.port", 0));

    static {
        System.setProperty("pritania.host", "http://127.0.0.1:" + SERVER.port() + "/");
    }

    /** The terms were agreed to on an earlier start (MainActivity asks on the first); the stand-in is up. */
    public static void agreeToTerms() {
        SpFirst.saveIKnow(true);
    }

    /** Logs the account in on the backend and stores the user as the app does. */
    public static SpUser.User login(String account) {
        agreeToTerms();
        enableClicks();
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

    /**
     * ButterKnife's debouncer re-enables clicks from a task on the main looper, and FastClickUtil remembers the last
     * tap by the wall clock: a test that ends right after a tap would have the next test's first tap dropped.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field lastViewId = FastClickUtil.class.getDeclaredField("lastViewId");
            lastViewId.setAccessible(true);
            lastViewId.setInt(null, -1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idleUntil(BooleanSupplier done) {
        enableClicks();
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

    /** Gives the user a default address on the backend, confirms the exchange the intent opens, and waits until it is done. */
    public static void exchangeToANewAddress(Intent intent, State.User user) {
        State.Address address = new State.Address();
        address.id = 7000 + user.uid;
        address.name = "张三";
        address.telephone = "13800000000";
        address.address = "北京市";
        address.isDefault = true;
        user.addresses.add(address);
        ExchangeInfoActivity exchange = Robolectric.buildActivity(ExchangeInfoActivity.class, intent).setup().get();
        idleUntil(() -> exchange.findViewById(R.id.tv_info_location_str).getVisibility() == View.VISIBLE);
        exchange.findViewById(R.id.aeiu_exchange_info_confirm).performClick();
        idleUntil(exchange::isFinishing);
    }
}
