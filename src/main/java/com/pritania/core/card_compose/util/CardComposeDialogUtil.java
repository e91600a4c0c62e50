package com.pritania.core.card_compose.util;

import android.content.Context;

import androidx.fragment.app.FragmentTransaction;

import com.pritania.BaseActivity;
import com.pritania.core.card_compose.dialog.CardComposeEntranceDialog;

/**
 * Opens the card-compose dialogs, as DialogUtil does for the others.
 */
public class CardComposeDialogUtil {

    /**
     * The entrance to card compose, shown when the home screen reveals its button.
     */
    public static void showEntranceDialog(Context context) {
        CardComposeEntranceDialog dialog = new CardComposeEntranceDialog();
        dialog.setCancelable(true);
        try {
            FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "card_compose_entrance");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
