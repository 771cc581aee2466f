package com.dorvitra.whatsdelete.activities;

import android.os.Bundle;

import com.dorvitra.whatsdelete.model.MediaData;

import java.io.File;
import java.util.List;

import app.chatlist.MediaFragment;
import app.status.AppPaths;
import res.IdRes;
import res.LayoutRes;

/**
 * Asks before the media chosen in the media tab are deleted. Confirmed, it deletes the files whose
 * names are in "mSelectedMedia", found in the "mediaDat_list" items, and has the tab reload.
 */
public class AttachmentDeletePrompt extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.dialog_delete_chats);
        findViewById(IdRes.yes_button).setOnClickListener(v -> {
            List<String> names = getIntent().getStringArrayListExtra("mSelectedMedia");
            List<MediaData> items = (List<MediaData>) getIntent().getSerializableExtra("mediaDat_list");
            if (names != null && items != null) {
                for (MediaData item : items) {
                    if (names.contains(item.getName())) AppPaths.deleteFile(new File(item.getPath()));
                }
            }
            MediaFragment.refreshOnResume = true;
            finish();
        });
        findViewById(IdRes.no_button).setOnClickListener(v -> finish());
    }
}
