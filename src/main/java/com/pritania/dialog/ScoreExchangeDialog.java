/*
 * Takes a code typed by the user and posts it to app/exchangeScoreCode through
 * MyHttpUtil.postWithToken. On a successful reply it stores the returned balance in SpScore, calls
 * MyApplication.updateScore and closes. Empty input is stopped before any request is made, and
 * every reply or network error first cancels the LoadingDialog shown for the request. On a failed
 * reply the dialog stays open, so the user can correct the code and try again.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.toast.ToastUtil;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.entity.ScoreBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

/**
 * Redeems a code (the mine tab's CD key) for coins on the backend. A redeemed code's coins become
 * the new balance; the backend's message is shown either way.
 */
public class ScoreExchangeDialog extends DialogFragment {
    /**
     * Kept as a field so that the confirm click handler reads the input at the moment of the tap.
     */
    private EditText etCode;

    public ScoreExchangeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_score_exchange, container, false);
        etCode = view.findViewById(R.id.et_score_exchange_code);
        view.findViewById(R.id.tv_score_exchange_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Because of trim, input made only of spaces counts as empty and gets the 请输入兑换码
                // prompt without any request being sent.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.show("请输入兑换码");
                    return;
                }
                exchange(code);
            }
        });
        view.findViewById(R.id.tv_score_exchange_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    private void exchange(String code) {
        // Each request gets its own LoadingDialog, created from this fragment's context and
        // cancelled in both callbacks.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        MyHttpUtil.postWithToken("app/exchangeScoreCode", params).execute(new ClassCallBack<Result<ScoreBean>>() {
            @Override
            public void onResponse(Result<ScoreBean> response, int id) {
                loadingDialog.cancel();
                // Success needs resultCode 1 and a body; a reply with code 1 but no body falls
                // through to the message branches below.
                if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                    // integral replaces the stored balance rather than being added to it.
                    // rewardScore is only shown, cut to a whole number: 50.0 shows as 兑换成功，金币+50.
                    SpScore.saveScore(response.getResultBody().getIntegral());
                    MyApplication.updateScore();
                    ToastUtil.show("兑换成功，金币+" + (int) response.getResultBody().getRewardScore());
                    dismissAllowingStateLoss();
                } else if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
                    ToastUtil.show(response.getResultMsg());
                } else {
                    ToastUtil.show("兑换失败，请稍后再试哦~");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                // A transport failure gets a network message and also leaves the dialog open for
                // another try.
                ToastUtil.show("阿哦，网络丢失了~");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.8);
    }
}
