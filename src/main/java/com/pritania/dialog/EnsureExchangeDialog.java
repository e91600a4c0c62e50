/*
 * Confirms spending coins on one product before the caller goes ahead. The constructor stores the
 * picture URL, name, price and callback, and onCreateView puts them in the layout and wires two
 * buttons. Confirm dismisses and then calls the callback; cancel only dismisses, so the caller
 * hears nothing when the user backs out. onStart sizes the window after the dialog is shown.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.DialogUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.CallBack;
import com.pritania.util.ImageUtils;

/**
 * 确认兑换弹框: the product's picture, name and price in coins; confirming calls the CallBack.
 */
public class EnsureExchangeDialog extends DialogFragment {
    private String img;
    private String name;
    /**
     * Only displayed; the dialog does no arithmetic with it.
     */
    private int price;
    /**
     * May be null; the confirm handler checks for null before calling it.
     */
    private CallBack callBack;

    /**
     * The fragment manager needs this constructor to recreate the dialog; the fields then stay at
     * null and 0.
     */
    public EnsureExchangeDialog() {
    }

    /**
     * Callers pass the product's image URL, its name and its price.
     */
    public EnsureExchangeDialog(String img, String name, int price, CallBack callBack) {
        this.img = img;
        this.name = name;
        this.price = price;
        this.callBack = callBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_ensure_exchange, container, false);
        ImageView ivProduct = view.findViewById(R.id.iv_ensure_exchange_product);
        TextView tvName = view.findViewById(R.id.tv_ensure_exchange_name);
        TextView tvPrice = view.findViewById(R.id.tv_ensure_exchange_price);
        ImageUtils.loadCornersImage(ivProduct, img, 8);
        tvName.setText(name);
        // Built by string concatenation, so a price of 120 shows as "120金币".
        tvPrice.setText(price + "金币");
        // Confirm goes through OnFastClickListener and its onViewClick, unlike the plain cancel
        // lambda below.
        view.findViewById(R.id.tv_ensure_exchange_confirm).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Dismissed before the callback runs, so the callback executes after this dialog's
                // dismissal has been requested.
                dismissAllowingStateLoss();
                if (callBack != null) {
                    // The argument is null; the callback receives nothing beyond the fact that it
                    // was called.
                    callBack.call(null);
                }
            }
        });
        view.findViewById(R.id.tv_ensure_exchange_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.85);
    }
}
