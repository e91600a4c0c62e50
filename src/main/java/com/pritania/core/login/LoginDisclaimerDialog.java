/*
 * Shows a centered login dialog whose text holds two tappable titles, each opening NoX5H5Activity
 * with a page address in the KEY_URL extra. Tapping agree stores true through SpFirst.saveIKnow,
 * calls the listener given to setLoginOnAgreeListener if one is set, then dismisses the dialog.
 * Tapping disagree only dismisses it. onCreate picks the style, onCreateView builds the text and
 * handlers, and onStart sizes the window each time the dialog starts.
 */
package com.pritania.core.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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
import com.pritania.activity.H5Activity;
import com.pritania.activity.NoX5H5Activity;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.ConfigManager;

public class LoginDisclaimerDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has effect only before the dialog is created, which is why it runs in onCreate
        // rather than in a later callback.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View inflate = inflater.inflate(R.layout.dialog_logion_disclaimer, container, false);

        TextView agreeTv = inflate.findViewById(R.id.tv_agree);
        TextView disagreeTv = inflate.findViewById(R.id.tv_disagree);
        TextView contentTv = inflate.findViewById(R.id.tv_content);


        // The span offsets below depend on this exact text: it has 26 characters, 13 to 18 are the
        // first bracketed title, 19 is the separator and 20 to 25 are the second title. End
        // offsets are exclusive, so editing the text means moving every offset.
        SpannableString spannableString = new SpannableString("登录前请您先认真阅读并同意《用户协议》、《隐私政策》");

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                startActivity(new Intent(getContext(), NoX5H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, "http://www.welfare-app.example/static/html/mzsm.html"));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super drops ClickableSpan's default link colour and
                // underline, so the colour comes only from the ForegroundColorSpans added later.
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The privacy policy address is read from ConfigManager at tap time, not when the
                // dialog is built.
                startActivity(new Intent(getContext(), NoX5H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().getPRIVACY_POLICY_URL()));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Grey covers the whole text. The two pink spans are added after it, so they are drawn
        // over the grey on the title ranges.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#b1b1b1")), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EA598E")), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EA598E")), 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentTv.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Disagree leaves the SpFirst flag unchanged and does not call the listener.
        disagreeTv.setOnClickListener(view -> dismissAllowingStateLoss());

        agreeTv.setOnClickListener(view -> {
            // The flag is saved before the listener runs, so the listener can rely on the
            // agreement being recorded.
            SpFirst.saveIKnow(true);
            if (mOnAgreeListener != null) {
                mOnAgreeListener.agree();
            }
            // dismissAllowingStateLoss avoids the exception thrown when dismissing after state is
            // saved. Any other exception is printed rather than crashing the tap handler.
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        return inflate;
    }

    /**
     * Stored only in this instance, so a dialog that the framework recreates starts with no
     * listener; agree checks for null.
     */
    private LoginOnAgreeListener mOnAgreeListener;

    public void setLoginOnAgreeListener(LoginOnAgreeListener listener) {
        mOnAgreeListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = this.getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // For example, a screen 1080 px wide gives a dialog 864 px wide; height follows the
        // content.
        lp.width = (int) (dm.widthPixels * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public interface LoginOnAgreeListener {
        void agree();
    }
}
