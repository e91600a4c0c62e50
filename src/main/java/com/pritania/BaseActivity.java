/*
 * Base for the app's screens. onCreate sets the layout from getLayout, binds the ButterKnife
 * fields, then runs initLayout, and onDestroy releases the binding. Subclasses also get a toolbar
 * filler, a status-bar icon switch and a plain activity launcher. They also get an empty onClick,
 * so they can pass themselves as the click listener.
 */
package com.pritania;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pritania.plugs.CallBack;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected BaseActivity mActivity;
    private Unbinder unbinder;

    protected abstract int getLayout();

    protected abstract void initLayout();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The content view must exist before ButterKnife.bind looks up views. initLayout runs last
        // so that subclasses can use bound fields and findViewById.
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        initLayout();
    }

    /** Fills the toolbar: back arrow, title, and a right-hand text that calls back on a tap. */
    protected void initToolBar(String title, String rightText, final CallBack onRightClick) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Each toolbar view is optional; a layout without it skips that step.
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> finish());
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        TextView tvRight = findViewById(R.id.tv_title_right);
        // The right-hand text appears only when rightText is non-empty, so callers that pass null
        // or "" can also pass a null callback.
        if (tvRight != null && !TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
            tvRight.setVisibility(View.VISIBLE);
            // The callback receives null, because a tap carries no data.
            tvRight.setOnClickListener(v -> onRightClick.call(null));
        }
    }

    protected void setStatusBarDarkFont(boolean dark) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Setting the light-status-bar flag asks for dark icons. Clearing it keeps the other bits:
        // flags 0x2100 with dark=false become 0x0100.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void toLinkPageNormal(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if onCreate stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
