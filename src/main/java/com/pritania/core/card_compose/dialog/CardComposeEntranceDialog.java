/*
 * Shows the card-compose announcement with a transparent window background. The go button opens
 * the compose screen by class name and then dismisses; the close button only dismisses.
 */
package com.pritania.core.card_compose.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.util.DialogUtil;

import java.util.Objects;

/**
 * Announces card compose (draw cards, collect them, compose a skin) and leads to its screen.
 */
public class CardComposeEntranceDialog extends DialogFragment {
    /**
     * The card-compose screen, as the manifest declares it.
     */
    private static final String CARD_COMPOSE_ACTIVITY = "com.pritania.core.card_compose.activity.CardComposeActivity";

    /**
     * The framework re-creates DialogFragments through a public no-argument constructor, so this
     * constructor must stay.
     */
    public CardComposeEntranceDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is non-null only while the fragment is shown as a dialog; otherwise
        // requireNonNull throws here.
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_card_compose_entrance, container, false);
        view.findViewById(R.id.tv_card_compose_go).setOnClickListener(v -> {
            // The string must match CardComposeActivity's full class name, or startActivity cannot
            // resolve it.
            startActivity(new Intent().setClassName(requireContext(), CARD_COMPOSE_ACTIVITY));
            // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
            // state.
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tv_card_compose_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtil.fitWindow(this, 0.8);
    }
}
