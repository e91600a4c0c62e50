/*
 * Feedback form. initLayout sets the title, links the right entry "反馈记录" to an H5 page for the
 * current user, and wires submit. Submit requires non-empty content and posts the content and the
 * optional contact with the user token. It closes only on result code 1.
 */
package com.pritania.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Sends the user's feedback (and an optional contact) to Constant.FEEDBACK; the title's right
 * entry opens the user's feedback record page.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initLayout() {
        // The record page URL is Constant.URL_FEEDBACK_RECORD with the user's uid appended, read
        // when tapped.
        initToolBar("意见反馈", "反馈记录", data ->
                H5Activity.launch(this, Constant.URL_FEEDBACK_RECORD + SpUser.getUserInfo().getUid()));
        EditText etContent = findViewById(R.id.et_feedback_content);
        EditText etContact = findViewById(R.id.et_feedback_contact);
        // OnFastClickListener wraps the submit so that rapid repeat taps do not send duplicate
        // feedback.
        findViewById(R.id.tv_feedback_submit).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                String content = etContent.getText().toString().trim();
                // Content that is empty after trimming is refused with a toast, and nothing is
                // sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入反馈内容");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("content", content);
                // The contact is optional: an empty string is still sent.
                params.put("contact", etContact.getText().toString().trim());
                // Constant.FEEDBACK is the full URL; MyHttpUtil puts the host in front of the path.
                String path = Constant.FEEDBACK.substring(BaseHttpConfig.HOST_PROMISUS.length());
                MyHttpUtil.postWithToken(path, params).execute(new ClassCallBack<Result<Object>>() {
                    @Override
                    public void onResponse(Result<Object> result, int id) {
                        // The server message is shown on any reply, but the form stays open unless
                        // the code is 1.
                        ToastUtil.show(result.getResultMsg());
                        if (result.getResultCode() == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("阿哦，网络丢失了~");
                    }
                });
            }
        });
    }
}
