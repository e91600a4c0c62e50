/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves:
 * lets the caller wire up its own header layout (buttons) once the picker has inflated it.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
