package com.dorvitra.whatsdelete.activities;

import android.os.Bundle;

import res.IdRes;
import res.LayoutRes;

/**
 * Asks before something is deleted and answers RESULT_OK when confirmed, RESULT_CANCELED when not;
 * the screen that asked does the deleting.
 */
public class ChatMessageDeleteActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_delete_chats);
        setResult(RESULT_CANCELED);
        findViewById(IdRes.yes_button).setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        findViewById(IdRes.no_button).setOnClickListener(v -> finish());
    }
}
