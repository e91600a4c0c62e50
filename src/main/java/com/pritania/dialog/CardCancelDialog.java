/*
 * Asks the user to confirm cancelling a free card, optionally showing a product image from a URL.
 * The window is centred at 85% of the screen width. Three views share one click handler. The close
 * icon and the cancel text only dismiss. The finish area calls the listener's onConfirm first and
 * then dismisses. Rapid repeat taps are filtered per view id. A dialog restored by the system
 * without a listener dismisses itself in onCreate.
 */
package com.pritania.dialog;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;

import java.util.Objects;

public class CardCancelDialog extends DialogFragment implements View.OnClickListener {

    private Listener listener;

    /**
     * Image URL for the product. When it is null or empty, the image view keeps whatever the
     * layout gives it.
     */
    private String img;

    /**
     * The no-argument constructor leaves img and listener null, which shows no image and only
     * dismisses on finish unless setListener is called. The system recreates the dialog through
     * it; a listener cannot be saved, so a recreated dialog without one closes at once.
     */
    public CardCancelDialog() {
    }

    /**
     * The usual entry point. It supplies the image and the callback together, so a dialog built
     * this way has a working finish action.
     */
    public CardCancelDialog(String img, Listener listener) {
        this.img = img;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        // Only a restore (non-null saved state) takes this path. A dialog that is shown for the
        // first time with a null listener stays open and simply closes on finish.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_free_card_cancle, container, false);
        ImageView ivGood = view.findViewById(R.id.iv_good);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvCancel = view.findViewById(R.id.btn_cancel);
        LinearLayout llFinish = view.findViewById(R.id.ll_finish);

        // TextUtils.isEmpty covers both null and "", so no load is attempted for a missing URL.
        if (!TextUtils.isEmpty(img)) {
            ImageUtils.loadImgByUrl(ivGood, img);
        }

        ivClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        llFinish.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch, so a too-fast tap on any of the three views does nothing at
        // all.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_cancel:
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;

            // The listener is optional here, so the finish area still closes the dialog when none
            // is set.
            case R.id.ll_finish:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window dialogWindow = Objects.requireNonNull(getDialog()).getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        float widthRatio = 0.85f;
        // The width ratio is cast down to whole pixels; for example, 1080 px × 0.85 gives 918 px.
        lp.width = (int) (dm.widthPixels * widthRatio);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }

    /**
     * Replaces any listener passed to the constructor. It takes effect on the next finish tap,
     * because onClick reads the field at click time.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();
    }
}
