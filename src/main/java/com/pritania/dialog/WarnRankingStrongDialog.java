/*
 * Warns the user about their place in a running ranking, using a TowerPopEntity passed to the
 * constructor. onCreateView loads the product image with rounded corners and shows the name and
 * session number. It then builds an HTML line with the current rank, the floors built and the
 * floors still needed. Confirm and close both dismiss the dialog and then report onConfirm or
 * onCancel to the Listener. onStart sizes the window with factor 1 through DialogUtil.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.DialogUtil;
import com.pritania.entity.TowerPopEntity;
import com.pritania.util.ImageUtils;

/**
 * Warns that a running ranking has dropped out of the top ten: the product, the session, the rank,
 * the floors built and the floors still needed to pass the tenth place. Confirming goes building.
 */
public class WarnRankingStrongDialog extends DialogFragment {
    private TowerPopEntity entity;
    private Listener listener;

    public WarnRankingStrongDialog() {
    }

    public WarnRankingStrongDialog(TowerPopEntity entity) {
        this.entity = entity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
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
        View view = inflater.inflate(R.layout.dialog_warn_ranking_strong, container, false);
        // Without an entity, the layout's default text and image stay and only the buttons are
        // wired.
        if (entity != null) {
            ImageUtils.loadCornersImage(view.findViewById(R.id.iv_product), entity.getImg(), 8);
            ((TextView) view.findViewById(R.id.tv_name)).setText(entity.getName());
            ((TextView) view.findViewById(R.id.tv_num)).setText("场次：" + entity.getNum());
            // Floors still needed are lastCount minus count plus one, so matching lastCount still
            // needs one more floor; for example, lastCount 20 and count 15 give 6. Math.max keeps
            // the figure at 1 or more once the user reaches or passes it, so lastCount 10 and
            // count 14 give -3, shown as 1.
            int need = Math.max(1, entity.getLastCount() - entity.getCount() + 1);
            ((TextView) view.findViewById(R.id.tv_content)).setText(Html.fromHtml("您当前排名第<font color=\"#F25250\">"
                    + entity.getPosition() + "</font>名，已垒<font color=\"#F25250\">" + entity.getCount()
                    + "</font>层<br/>再垒<font color=\"#F25250\">" + need + "</font>层即可进入前十"));
        }
        // Both buttons dismiss the dialog before calling the listener. A back press calls neither
        // method.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onConfirm();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) listener.onCancel();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 1);
    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }
}
