/*
 * Stand-in for the customer-service chat SDK, which is not rebuilt: opening a chat records the
 * visitor and shows a plain chat window greeting them.
 */
package customer;

import android.app.Activity;
import android.app.AlertDialog;

public class CustomerChat {

    /** The app key and the visitor of the chat opened last, or null. */
    public static String appKey, visitorName, visitorId;

    public static void open(Activity activity, String key, String name, String userId) {
        appKey = key;
        visitorName = name;
        visitorId = userId;
        new AlertDialog.Builder(activity)
                .setTitle("在线客服")
                .setMessage("您好，" + name + "（ID：" + userId + "），请描述您遇到的问题，客服会尽快回复您。")
                .setPositiveButton("关闭", null)
                .show();
    }
}
