/*
 * A dialog that shows a consent text in which "《用户协议》" and "《隐私政策》" are links, with agree and
 * disagree buttons. linkedText builds the text: link finds each title and gives it a clickable,
 * colored span that opens its URL with ACTION_VIEW. Agreeing saves SpFirst.saveIKnow(true) before
 * dismissing and calling the listener. Disagreeing only dismisses and calls it. The helpers are
 * static and take the dialog as a parameter, so another DialogFragment in the package can use
 * them.
 */
package com.pritania.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.util.DialogUtil;

import java.util.Objects;

/**
 * The user agreement (the disclaimer page) and the privacy policy, asked on first start. Agreeing
 * records it (SpFirst) and tells the listener; disagreeing tells the listener, which decides
 * whether the app goes on.
 */
public class DisclaimerDialog extends DialogFragment {
    /**
     * May be null. agree and disagree check before calling it.
     */
    private OnAgreeListener onAgreeListener;

    public DisclaimerDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull throws if the fragment has no dialog. The window background is made
        // transparent.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_disclaimer, container, false);
        TextView tvContent = view.findViewById(R.id.tv_disclaimer_content);
        tvContent.setText(linkedText(this, "欢迎使用！请您在使用前认真阅读并同意《用户协议》和《隐私政策》，我们将严格保护您的个人信息。"));
        // Without LinkMovementMethod, touches on the text never reach the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Passes this fragment so the static helpers can dismiss it.
        view.findViewById(R.id.tv_disclaimer_agree).setOnClickListener(v -> agree(this, onAgreeListener));
        view.findViewById(R.id.tv_disclaimer_disagree).setOnClickListener(v -> disagree(this, onAgreeListener));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.8);
    }

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    /**
     * The text with 《用户协议》 and 《隐私政策》 as links to their pages.
     */
    static SpannableString linkedText(DialogFragment dialog, String text) {
        // The user-agreement URL comes from Constant and the privacy URL from ConfigManager at
        // build time, so a changed config URL applies the next time the view is built.
        SpannableString spannable = new SpannableString(text);
        link(dialog, spannable, "《用户协议》", Constant.URL_USER_AGREEMENT);
        link(dialog, spannable, "《隐私政策》", ConfigManager.getInstance().getPRIVACY_POLICY_URL());
        return spannable;
    }

    private static void link(DialogFragment dialog, SpannableString spannable, String title, String url) {
        // Only the first occurrence of the title is linked. The title must be in the text: indexOf
        // gives -1 otherwise, and setSpan rejects a negative start. For example, a title found at
        // index 20 has length 6, so the span covers 20 to 26.
        int start = spannable.toString().indexOf(title);
        int end = start + title.length();
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Starts the view intent from the fragment, so the link works while the dialog is
                // attached.
                dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Removes the default link underline. The color comes from the separate span
                // below.
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the clickable span. EXCLUSIVE_EXCLUSIVE keeps the span from growing if
        // text is inserted at either end.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#EA598E")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    static void agree(DialogFragment dialog, OnAgreeListener listener) {
        // Saved before dismissing and before the callback, so the listener already sees the
        // agreement recorded.
        SpFirst.saveIKnow(true);
        dialog.dismissAllowingStateLoss();
        if (listener != null) {
            listener.agree();
        }
    }

    /**
     * Nothing is saved on disagree. What follows is left entirely to the listener.
     */
    static void disagree(DialogFragment dialog, OnAgreeListener listener) {
        dialog.dismissAllowingStateLoss();
        if (listener != null) {
            listener.disagree();
        }
    }

    public interface OnAgreeListener {
        void agree();

        void disagree();
    }
}
