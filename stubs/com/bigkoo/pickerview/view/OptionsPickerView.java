/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves:
 * the caller's header layout above one wheel (an android.widget.NumberPicker) of the items given
 * to setPicker; show()/dismiss() put it up at the bottom of the activity (or in a dialog), and
 * returnData() hands the selected index to the OnOptionsSelectListener.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final boolean isDialog;
    private final int selectOption;
    private final boolean outSideCancelable;
    private final LinearLayout content;
    private final NumberPicker wheel;
    private FrameLayout overlay;
    private Dialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes, CustomListener customListener,
                             boolean isDialog, int selectOption, boolean outSideCancelable) {
        this.context = context;
        this.listener = listener;
        this.isDialog = isDialog;
        this.selectOption = selectOption;
        this.outSideCancelable = outSideCancelable;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        if (layoutRes != 0) {
            View header = LayoutInflater.from(context).inflate(layoutRes, content, false);
            content.addView(header);
            if (customListener != null) customListener.customLayout(header);
        }
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        content.addView(wheel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each item is shown by String.valueOf on a single NumberPicker. Items implementing
     * IPickerViewData therefore show their toString here rather than getPickerViewText, as
     * Android-PickerView's wheels would.
     */
    public void setPicker(List<T> optionsItems) {
        String[] names = new String[optionsItems.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(optionsItems.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length == 0 ? null : names);
        wheel.setWrapSelectorWheel(false);
        wheel.setValue(Math.max(0, Math.min(selectOption, wheel.getMaxValue())));
    }

    public void show() {
        if (isDialog) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.setContentView(content);
                dialog.setCanceledOnTouchOutside(outSideCancelable);
            }
            dialog.show();
            return;
        }
        if (overlay != null) return;
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x80000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> {
            if (outSideCancelable) dismiss();
        });
        overlay.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        root.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
        if (overlay != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay.removeView(content);
            overlay = null;
        }
    }

    /** Hands the selected index to the listener. */
    public void returnData() {
        // The view handed to the listener is always the whole content layout. Android-PickerView
        // passes the view that was clicked.
        if (listener != null) listener.onOptionsSelect(wheel.getValue(), 0, 0, content);
    }
}
