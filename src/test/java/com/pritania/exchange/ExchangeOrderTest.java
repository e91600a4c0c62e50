/*
 * Drives the exchange screens under Robolectric against TestSupport's server and checks both what
 * the screens show and what that server's state holds afterwards. Small helpers post form requests
 * as a logged-in user, seed addresses and orders, open activities through a full setup, and tap
 * with a wait past the screens' repeat-tap window. Each test logs in under its own account name,
 * so its orders can be picked out of the shared server state by comparing an order's user with
 * server(user) by reference. A test that changes shared state puts it back into a reusable form,
 * as the countdown test does with the session it shortened.
 */
package com.pritania.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.ExchangeInfoUpdateActivity;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.FragmentExchangeInfoUpdateActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.entity.Product;
import com.sw.basiclib.cache.user.SpUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.State;

/** Exchange orders: paying coins for a product, the exchange list, and editing an order's address or account. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeOrderTest {

    /** Posts to the backend stand-in as the user (the test's own setup), answering the result body. */
    static JsonObject api(SpUser.User user, String path, String... kv) {
        // Keys and values alternate in kv, so every pair becomes one form field, and an odd count
        // makes kv[i + 1] run past the end of the array.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url("http://127.0.0.1:" + TestSupport.SERVER.port() + "/" + path)
                .header("token", user.getToken()).post(form.build()).build();
        // try-with-resources closes the response, and only the resultBody object of the JSON reply
        // is returned, so callers read fields such as id straight from it.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("resultBody");
        } catch (IOException e) {
            // An I/O failure becomes an AssertionError, so the calling test fails without having
            // to declare a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Saves an address with a fixed telephone number and returns the id the server assigned, read
     * from resultBody.userAddress.id; tests pass it as an order's addressId or compare it with
     * one.
     */
    static int address(SpUser.User user, String name, String address) {
        return api(user, "app/user-address/saveUserAddress", "name", name, "telephone", "13900000000", "address", address)
                .getAsJsonObject("userAddress").get("id").getAsInt();
    }

    /**
     * Looks up the server's record for the app-side user by its token, so tests can set coins on
     * it directly or compare an order's owner with it by identity.
     */
    static State.User server(SpUser.User user) {
        return TestSupport.SERVER.state().tokens.get(user.getToken());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps, then waits as a user would before the next tap (the screens drop taps within 500 ms). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idleFor advances the main looper's clock by 600 ms, which is past the 500 ms window, and
        // runs any work that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        // setClass fills in the component on the caller's own intent, and setup() takes the
        // activity through create, start and resume, so the controller already holds a visible
        // screen.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return build(cls, intent).get();
    }

    static View row(RecyclerView rv, int position) {
        // RecyclerView binds rows on a later layout pass, so the holder for a position can be null
        // just after the data arrives; waiting first keeps the second lookup from returning null
        // and failing on itemView.
        TestSupport.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What WelfareChoiceFragment hands ExchangeInfoActivity for a product bought with coins. */
    static Intent coinExchange(int pid, String name, int amount) {
        // pid and amount decide which product the order names and how many coins the confirm step
        // spends, for example 3000 in the tests below.
        Product product = new Product();
        product.setPid(pid);
        product.setName(name);
        product.setAmount(amount);
        product.setType(1);
        return new Intent().putExtra(ExchangeInfoActivity.KEY_STATUS, 1).putExtra(ExchangeInfoActivity.KEY_PRODUCT, product)
                .putExtra(ExchangeInfoActivity.KEY_SESSION_NUM, "");
    }

    @Test
    public void exchangingForCoinsSpendsThemAndTheOrderIsListed() {
        SpUser.User user = TestSupport.login("exchange-coins");
        // 5000 coins against the 3000-coin product leaves 2000 after the exchange, the value
        // checked once the screen finishes.
        server(user).integral = 5000;
        int home = address(user, "张三", "北京市海淀区1号");
        ExchangeInfoActivity info = open(ExchangeInfoActivity.class, coinExchange(6, "坚果礼盒", 3000));
        // Waiting for the saved address to appear makes sure the screen has loaded it, since
        // confirming earlier would stop at the missing-address check tested below.
        TestSupport.idleUntil(() -> text(info, R.id.tv_info_location_str).equals("北京市海淀区1号"));
        click(info, R.id.aeiu_exchange_info_confirm);
        TestSupport.idleUntil(info::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2000, server(user).integral, 0);
        // Orders from every test share one map, so this account's order is found by comparing its
        // user with the server record by reference.
        State.Order order = TestSupport.SERVER.state().orders.values().stream().filter(o -> o.user == server(user)).findFirst().get();
        assertEquals(6, order.product.pid);
        assertEquals(home, order.addressId);

        ExchangeRecordActivity list = open(ExchangeRecordActivity.class, new Intent());
        // The new order is expected in the first row, and the row's session text is built from
        // that order's session number on the server.
        View first = row(list.findViewById(R.id.rv_ranking), 0);
        assertEquals("坚果礼盒", ((TextView) first.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("场次:" + order.session.num, ((TextView) first.findViewById(R.id.tv_good_session)).getText().toString());
    }

    @Test
    public void coinExchangeNeedsAnAddressAndEnoughCoins() {
        SpUser.User user = TestSupport.login("exchange-poor");
        // 1000 coins is below the product's 3000, so once an address exists the exchange must
        // still be refused.
        server(user).integral = 1000;
        ExchangeInfoActivity info = open(ExchangeInfoActivity.class, coinExchange(6, "坚果礼盒", 3000));
        // With no saved address the screen shows its empty-address view, and the confirm tap stops
        // at the address check with the toast asserted next.
        TestSupport.idleUntil(() -> info.findViewById(R.id.tv_info_location_no_data).getVisibility() == View.VISIBLE);
        click(info, R.id.aeiu_exchange_info_confirm);
        assertEquals("请先添加收货地址", ShadowToast.getTextOfLatestToast());

        address(user, "李四", "上海市1号");
        // A new screen is opened so that it loads the address saved just before.
        ExchangeInfoActivity again = open(ExchangeInfoActivity.class, coinExchange(6, "坚果礼盒", 3000));
        TestSupport.idleUntil(() -> text(again, R.id.tv_info_location_str).equals("上海市1号"));
        click(again, R.id.aeiu_exchange_info_confirm);
        TestSupport.idleUntil(() -> "金币不足，快去看广告赚取金币吧".equals(ShadowToast.getTextOfLatestToast()));
        // The refused exchange keeps the screen open, leaves the coins at 1000 and creates no
        // order for this account.
        assertFalse(again.isFinishing());
        assertEquals(1000, server(user).integral, 0);
        assertTrue(TestSupport.SERVER.state().orders.values().stream().noneMatch(o -> o.user == server(user)));
    }

    @Test
    public void theExchangeListOpensAnOrdersRanking() {
        SpUser.User user = TestSupport.login("exchange-list");
        server(user).integral = 9000;
        // Queues an order for pid 5 directly through the API and keeps its id, to compare with the
        // extras of the screen the list row opens.
        int id = api(user, "user_exchange/toNewQueueWelfareExchange", "pid", "5", "doTask", "1").get("id").getAsInt();
        ExchangeRecordActivity list = open(ExchangeRecordActivity.class, new Intent());
        assertEquals("兑换列表", text(list, R.id.tv_title_name));
        // Clicking the first row must start RankingActivity with the order's id and pid as extras;
        // the 0 passed to getIntExtra is what a missing extra would yield.
        row(list.findViewById(R.id.rv_ranking), 0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra(RankingActivity.KEY_ID, 0));
        assertEquals(5, next.getIntExtra(RankingActivity.KEY_PID, 0));
    }

    @Test
    public void aRowScrolledIntoViewCountsDownItsOwnSession() {
        SpUser.User user = TestSupport.login("exchange-timers");
        // Five orders, one for each product from 1 to 5, give the list enough rows for views to be
        // bound again while scrolling.
        for (int pid = 1; pid <= 5; pid++) api(user, "user_exchange/toNewQueueWelfareExchange", "pid", String.valueOf(pid), "doTask", "2");
        State state = TestSupport.SERVER.state();
        // mine keeps the map's iteration order, and its first order is the one shown in the last
        // row.
        List<State.Order> mine = state.orders.values().stream().filter(o -> o.user == server(user)).collect(Collectors.toList());
        mine.get(0).session.endAt = state.now() + 60000; // listed last, its session ends in a minute
        ExchangeRecordActivity list = open(ExchangeRecordActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.rv_ranking);
        // Waits for the first row so the adapter holds its data before scrolling starts.
        row(rv, 0);
        for (int position = 1; position < mine.size(); position++) { // rows scrolled past are bound again further down
            rv.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the rows out
        }
        // The last row shows the order whose session now ends in a minute, and its countdown must
        // follow that order's session rather than one from a row bound to this view earlier.
        TextView countDown = row(rv, mine.size() - 1).findViewById(R.id.tv_count_down_ranking);
        // 61 seconds takes the 60-second countdown past its end, so the text must have run down to
        // 00:00:0 followed by a single digit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(countDown.getText().toString(), countDown.getText().toString().startsWith("00:00:0"));
        mine.get(0).session.endAt = state.now() - 1; // over: later queues for the product open a new session
    }

    @Test
    public void anOrdersAddressIsChangedThroughTheAddressList() {
        SpUser.User user = TestSupport.login("exchange-move");
        server(user).integral = 9000;
        int home = address(user, "王五", "广州市1号");
        int work = address(user, "王五", "深圳市2号");
        // The order is created with the first address, so the update screen must show that one
        // before switching to the second.
        int id = api(user, "user_exchange/toNewQueueWelfareExchange", "pid", "4", "doTask", "1", "addressId", String.valueOf(home))
                .get("id").getAsInt();
        ActivityController<ExchangeInfoUpdateActivity> controller =
                build(ExchangeInfoUpdateActivity.class, new Intent().putExtra(ExchangeInfoUpdateActivity.KEY_ID, id));
        ExchangeInfoUpdateActivity update = controller.get();
        TestSupport.idleUntil(() -> text(update, R.id.tv_info_location_str).equals("广州市1号"));
        assertEquals("口红", text(update, R.id.tv_info_goods_name));

        // Tapping the location row only records the start of the address list, so the test opens
        // that intent itself.
        click(update, R.id.rl_info_location);
        Intent choose = shadowOf(update).getNextStartedActivity();
        MyAddressActivity addresses = open(MyAddressActivity.class, choose);
        RecyclerView rv = addresses.findViewById(R.id.rv_address);
        // Both addresses must be listed before the second row, the later of the two, is picked,
        // and picking it finishes the list.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 1).performClick();
        assertTrue(addresses.isFinishing());
        // The pause and resume act as the return from the address list, when the update screen
        // takes up the address that was picked.
        controller.pause().resume();
        TestSupport.idleUntil(() -> text(update, R.id.tv_info_location_str).equals("深圳市2号"));
        ((EditText) update.findViewById(R.id.et_exchange_info_user_account)).setText("工作日送");
        // Confirming saves both the picked address and the text typed into the account field, and
        // the server's order must then point at the second address.
        click(update, R.id.aeiu_exchange_info_confirm);
        TestSupport.idleUntil(update::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(work, TestSupport.SERVER.state().orders.get(id).addressId);

        // A second screen for the same id reads the order back from the server, which shows that
        // both edits were stored and not only kept on screen.
        ExchangeInfoUpdateActivity again = open(ExchangeInfoUpdateActivity.class, new Intent().putExtra(ExchangeInfoUpdateActivity.KEY_ID, id));
        TestSupport.idleUntil(() -> text(again, R.id.tv_info_location_str).equals("深圳市2号"));
        assertEquals("工作日送", text(again, R.id.et_exchange_info_user_account));
    }

    @Test
    public void aTicketOrdersAccountAndPlatformAreSaved() {
        SpUser.User user = TestSupport.login("exchange-ticket");
        server(user).integral = 6000;
        // Creates a ticket order with account qq10001 through toRanking and keeps its id, which
        // this edit screen takes from a plain "id" extra.
        int id = api(user, "user_exchange/toRanking", "id", "0", "type", "1", "account", "qq10001", "doTask", "1")
                .get("id").getAsInt();
        FragmentExchangeInfoUpdateActivity update = open(FragmentExchangeInfoUpdateActivity.class, new Intent().putExtra("id", id));
        TestSupport.idleUntil(() -> text(update, R.id.et_exchange_info_user_account).equals("qq10001"));
        assertEquals("QQ", text(update, R.id.tv_exchange_info_platform));
        // The order number in the expected text comes from the server's order, which proves the
        // screen shows the order it loaded.
        assertEquals("兑换订单号：" + TestSupport.SERVER.state().orders.get(id).orderNo, text(update, R.id.tv_info_order_num));

        // Opening the platform chooser puts a NumberPicker somewhere under the content view, and
        // picker finds it by walking the view tree.
        click(update, R.id.cl_info_platform);
        // Value 2 on the picker must show the platform label checked next and be saved on the
        // order as accountType 3.
        picker(update.findViewById(android.R.id.content)).setValue(2);
        click(update, R.id.tv_confirm);
        assertEquals("支付宝", text(update, R.id.tv_exchange_info_platform));
        ((EditText) update.findViewById(R.id.et_exchange_info_user_account)).setText("");
        // With the account field emptied, confirm is refused with a toast; only after a new
        // account is typed does confirm save and finish the screen.
        click(update, R.id.tv_exchange_info_confirm);
        assertEquals("请输入账号信息", ShadowToast.getTextOfLatestToast());
        ((EditText) update.findViewById(R.id.et_exchange_info_user_account)).setText("pay@example.com");
        click(update, R.id.tv_exchange_info_confirm);
        TestSupport.idleUntil(update::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        State.Order order = TestSupport.SERVER.state().orders.get(id);
        assertEquals("pay@example.com", order.account);
        assertEquals(3, order.accountType);
    }

    /**
     * Depth-first search that returns the first NumberPicker in the tree or null when there is
     * none; for a view that is not a ViewGroup the loop condition fails at once.
     */
    static NumberPicker picker(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = picker(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
