/*
 * Lets the user write today's wish, starting from the text passed to start. On submit, non-blank
 * text records today's wish through SpWishList and closes the screen. The text itself is not
 * passed anywhere.
 */
package com.pritania.core.wish_list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.wish_list.SpWishList;

/**
 * Writing today's wish: once written, the daily wish task on the mine tab waits for its reward.
 */
public class EditWishActivity extends BaseActivity {
    /**
     * Intent extra key shared by start and initLayout.
     */
    private static final String EXTRA_WISH = "wish";

    private EditText etWish;

    /**
     * The only entry point shown here. Passing null or an empty string opens with an empty field.
     */
    public static void start(Context context, String wish) {
        Intent intent = new Intent(context, EditWishActivity.class);
        intent.putExtra(EXTRA_WISH, wish);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_wish;
    }

    @Override
    protected void initLayout() {
        initToolBar("每日心愿", "", null);
        etWish = findViewById(R.id.et_wish);
        String wish = getIntent().getStringExtra(EXTRA_WISH);
        // Prefills only a non-empty wish, so the field's hint stays visible otherwise.
        if (!TextUtils.isEmpty(wish)) {
            etWish.setText(wish);
        }
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The text is trimmed before the check, so input of only spaces is rejected like an empty
        // field.
        if (TextUtils.isEmpty(etWish.getText().toString().trim())) {
            ToastUtil.show("请写下你的心愿");
            return;
        }
        // Only the flag is stored, not the typed text.
        SpWishList.addTodayWish(true);
        ToastUtil.show("许愿成功，快去领取心愿奖励吧");
        finish();
    }
}
