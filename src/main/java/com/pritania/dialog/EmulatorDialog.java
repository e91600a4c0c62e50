/*
 * Warns the user that the app is running in an emulator, in a dialog 88% of the screen wide with a
 * heavier dim behind it. The confirm button dismisses and asks the host to exit the app. The
 * customer button either closes the warning through the listener, when the risk strategy with id 5
 * is open and AdConfig.RISK_FZ is false, or opens customer service. Which customer-service path is
 * taken depends on whether the stored user has both a name and a user id. Actions reach the host
 * only through the listener set with setListener.
 */
package com.pritania.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.core.customer.CustomerServiceActivity;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.CustomerServerHelper;
import com.pritania.util.risk.RiskStrategyHelper;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;

public class EmulatorDialog extends DialogFragment {
    /**
     * Optional host callback. With none set, both buttons still dismiss or navigate, but the host
     * is not told about exit or close.
     */
    private Listener mListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_emulator, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCustomer = view.findViewById(R.id.tv_customer);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismisses before notifying, so the dialog is already going away when the host
                // starts to exit.
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.onExitApp();
                }
            }
        });

        tvCustomer.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // This branch dismisses the warning instead of contacting support, and only
                // onCloseEmulator tells the host that the warning was passed.
                if (RiskStrategyHelper.openStrategy(5) && !AdConfig.RISK_FZ) {
                    dismissAllowingStateLoss();
                    if (mListener != null) {
                        mListener.onCloseEmulator();
                    }
                } else {
                    // A stored user missing either a name or a user id falls back to the app's own
                    // customer-service screen, and the dialog stays open behind it.
                    if (TextUtils.isEmpty(SpUser.getUserInfo().getName()) || TextUtils.isEmpty(SpUser.getUserInfo().getUserId())) {
                        startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                    } else {
                        // With both a name and a user id present, they are passed to the helper to
                        // start a support session tied to that user.
                        new CustomerServerHelper(requireActivity())
                                .startServer("YOUR_CUSTOMER_SERVICE_KEY", SpUser.getUserInfo().getName(), SpUser.getUserInfo().getUserId());
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        float widthRatio = 0.88f;
        // A dim amount of 0.8 darkens the screen behind the dialog more strongly than the other
        // dialogs here, which leave the dim at its default.
        lp.dimAmount = 0.8f;
        // The width is cast down to whole pixels; for example, 1080 px × 0.88 = 950.4, which gives
        // 950 px.
        lp.width = (int) (dm.widthPixels * widthRatio);

        dialogWindow.setAttributes(lp);
    }

    /**
     * Must be called before a button is tapped for the host to receive onExitApp or
     * onCloseEmulator.
     */
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public interface Listener {
        void onExitApp();

        void onCloseEmulator();
    }
}
