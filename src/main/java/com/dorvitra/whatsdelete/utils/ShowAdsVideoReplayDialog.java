/*
 * Full-screen choice screen opened with startActivityForResult through start(), which returns
 * RESULT_OK when sideLayout is tapped and RESULT_CANCELED when contentLayout is tapped, finishing
 * itself either way. While building the view it hides headerLayout when Slave.hasPurchased is true
 * and otherwise hands headerLayout to clearViews.
 */
package com.dorvitra.whatsdelete.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvitra.whatsdelete.activities.BaseActivity;

import engine.app.server.v2.Slave;

import app.binding2.RootLayoutBinding;

public class ShowAdsVideoReplayDialog extends BaseActivity {
    public RootLayoutBinding binding;


    public void inflateBinding() {
        binding = RootLayoutBinding.inflate(getLayoutInflater());
    }

    public static void start(Activity activity){
        // Request code 13 is what the calling activity's onActivityResult must match to read the
        // OK or CANCELED result.
        activity.startActivityForResult(new Intent(activity,ShowAdsVideoReplayDialog.class),13);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflation must come before setContentView and the listeners below, because binding is
        // null until then.
        inflateBinding();
        setContentView(binding.getRoot());
        onStatusUpdate(true,"SHowAdsVideoReplayDialog");

        if (Slave.hasPurchased(this)) {
            binding.headerLayout.setVisibility(View.GONE);
        }else {
            clearViews(binding.headerLayout,"ShowAdsVideoReplayDialog");
        }

        binding.sideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
