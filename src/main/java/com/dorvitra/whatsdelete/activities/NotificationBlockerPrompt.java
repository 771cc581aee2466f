/*
 * Asks the user to confirm blocking notifications for a number of entries and returns the answer
 * to its caller as the activity result. The count comes from the "BLockListCount" extra, defaults
 * to 0, and is formatted into the subtitle string. detailLayout returns RESULT_OK. badgeLayout and
 * iconImage both return RESULT_CANCELED, and badgeLayout first calls onStatusMessage with this
 * screen's name.
 */
package com.dorvitra.whatsdelete.activities;

import android.os.Bundle;
import android.view.View;

import app.binding2.DetailRowBinding;

import res.StringRes;

public class NotificationBlockerPrompt extends BaseActivity {
    public DetailRowBinding binding;

    public void initBinding(){
        binding = DetailRowBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBinding();
        setContentView(binding.getRoot());
        // The key's spelling, including the capital L, must match what the sender writes.
        int blockListCount = getIntent().getIntExtra("BLockListCount",0);
        binding.subtitleText.setText(getString(StringRes.click_ok_to_block_notification, new Object[]{blockListCount}));
        binding.detailLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        binding.badgeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onStatusMessage("NotificationBlockerPrompt");
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        binding.iconImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
