package com.pritania.plugs.share;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Outcome of a share. Callers override what they need and call super; with showTip set, a failed
 * or cancelled share is told to the user.
 */
public class UmShareListener {
    private final Activity activity;
    private final boolean showTip;

    public UmShareListener(Activity activity, boolean showTip) {
        this.activity = activity;
        this.showTip = showTip;
    }

    public void onResult(SHARE_MEDIA share_media) {
    }

    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (showTip && activity != null) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void onCancel(SHARE_MEDIA share_media) {
        if (showTip && activity != null) {
            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    }
}
