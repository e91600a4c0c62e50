/*
 * Opens the service screens reached from the mine tab and checks each one against TestSupport's
 * server state: saving an address, listing backpack items, sending feedback, searching products,
 * and sending a logged-out user to login. It reuses ExchangeOrderTest's helpers to open screens,
 * tap past the repeat-tap window, wait for rows and read the server's user record. Each test logs
 * in under its own account name, so its server records stay apart from those of other tests.
 */
package com.pritania.exchange;

import static com.pritania.exchange.ExchangeOrderTest.click;
import static com.pritania.exchange.ExchangeOrderTest.open;
import static com.pritania.exchange.ExchangeOrderTest.row;
import static com.pritania.exchange.ExchangeOrderTest.server;
import static com.pritania.exchange.ExchangeOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;
import com.pritania.TestSupport;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.MyBackpackActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.core.address.MyAddressActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.main.MainActivity;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** The mine tab's service screens: addresses, backpack, feedback, search, and the login gate in front of them. */
@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {

    /**
     * Reads a text view inside a row, first waiting until that row's holder is bound.
     */
    static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    @Test
    public void addingAnAddressStoresItAndListsIt() {
        SpUser.User user = TestSupport.login("service-address");
        MyAddressActivity screen = open(MyAddressActivity.class, new Intent().putExtra("key_choose", false));
        assertEquals("我的地址", text(screen, R.id.tv_title));
        ((EditText) screen.findViewById(R.id.et_address_name)).setText("赵六");
        // Saving with only the name filled in is refused with a toast asking for complete details.
        click(screen, R.id.tv_address_save);
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_address_tel)).setText("13700000000");
        ((EditText) screen.findViewById(R.id.et_address_detail)).setText("杭州市西湖区3号");
        click(screen, R.id.tv_address_save);
        RecyclerView rv = screen.findViewById(R.id.rv_address);
        // The list refreshes after the save, and both its single row and the server's first
        // address come from the second attempt; this first address of the user is expected to be
        // stored as default.
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("杭州市西湖区3号", rowText(rv, 0, R.id.tv_address_detail));
        State.Address stored = server(user).addresses.get(0);
        assertEquals("赵六", stored.name);
        assertTrue(stored.isDefault);
    }

    @Test
    public void theBackpackListsWhatTheServerHolds() {
        SpUser.User user = TestSupport.login("service-bag");
        State.User u = server(user);
        // The pool holds two of fragment "1" and one of fragment "4" and stays valid for an hour;
        // the first backpack row adds them up to the 3 in its title.
        State.Pool pool = TestSupport.SERVER.state().pool(u, 2, "1");
        pool.fragments.put("1", 2);
        pool.fragments.put("4", 1);
        pool.expireAt = TestSupport.SERVER.state().now() + State.HOUR;
        // With the pool and ticketRight set, tab 0 is expected to list three rows in the order
        // asserted below.
        u.ticketRight = true;
        MyBackpackActivity bag = open(MyBackpackActivity.class, new Intent().putExtra("key_tab", 0));
        RecyclerView rv = bag.findViewById(R.id.rv_backpack);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("蓝牙耳机碎片X3", rowText(rv, 0, R.id.imb_title));
        assertEquals("冲刺卡X1", rowText(rv, 1, R.id.imb_title));
        assertEquals("60福券", rowText(rv, 2, R.id.imb_title));

        TabLayout tabs = bag.findViewById(R.id.tab_layout);
        // The second tab lists the pool's fragments as a single row, read through a different
        // title view than the rows of the first tab.
        tabs.selectTab(tabs.getTabAt(1));
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("蓝牙耳机碎片", rowText(rv, 0, R.id.iotf_title));
    }

    @Test
    public void feedbackIsStoredOnTheServer() {
        SpUser.User user = TestSupport.login("service-feedback");
        FeedbackActivity screen = open(FeedbackActivity.class, new Intent());
        // Submitting with empty content is refused with a toast.
        click(screen, R.id.tv_feedback_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_feedback_content)).setText("签到奖励没到账");
        ((EditText) screen.findViewById(R.id.et_feedback_contact)).setText("qq123");
        click(screen, R.id.tv_feedback_submit);
        TestSupport.idleUntil(screen::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server keeps each feedback as uid, contact and content joined by |, so this one
        // string shows all three arrived.
        assertTrue(TestSupport.SERVER.state().feedback.contains(server(user).uid + "|qq123|签到奖励没到账"));
    }

    @Test
    public void searchFindsProductsByNameThatOpenAsOnTheHomeList() {
        TestSupport.login("service-search");
        SearchActivity screen = open(SearchActivity.class, new Intent());
        EditText keyword = screen.findViewById(R.id.et_search);
        keyword.setText("耳机");
        // The keyword must match exactly one product, whose name and price fill the row's two
        // standard text views.
        click(screen, R.id.tv_search);
        RecyclerView rv = screen.findViewById(R.id.rv_search);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("蓝牙耳机", rowText(rv, 0, android.R.id.text1));
        assertEquals("12000金币", rowText(rv, 0, android.R.id.text2));
        row(rv, 0).performClick(); // too few coins: the get-coins dialog
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("score_dialog") != null);
        // Saving 12000 in the local score, equal to the listed price, makes the same tap start the
        // exchange screen instead of the dialog.
        SpScore.saveScore(12000);
        row(rv, 0).performClick();
        assertEquals(ExchangeInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Once logged out, a tap on the row goes to login first.
        SpUser.logout();
        row(rv, 0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A keyword with no match empties the list and shows the no-result toast.
        keyword.setText("火箭");
        click(screen, R.id.tv_search);
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals("没有找到相关商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notLoggedInIsSentToLoginAndRefusedByTheServer() {
        TestSupport.login("service-gate"); // the host setting is read at the app's first request
        SpUser.logout();
        // MainActivity is built directly, and the mine tab's entries are only looked up once its
        // fragment has inflated them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> main.findViewById(R.id.ll_mine_exchange_record) != null);
        // Each of the three entries must start LoginActivity; getNextStartedActivity removes the
        // intent it returns, so each pass sees the intent of its own tap.
        for (int id : new int[]{R.id.ll_mine_exchange_record, R.id.ll_my_bag, R.id.ll_address}) {
            click(main, id);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }

        ExchangeRecordActivity list = open(ExchangeRecordActivity.class, new Intent());
        // Waits until no dialog the screen has shown is still showing, meaning the list request
        // has come back.
        TestSupport.idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("阿哦，网络丢失了~")); // a refusal is no network failure
        // When the request is refused, the red point on the title bar stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.tv_title_right_red_point).getVisibility());
    }
}
