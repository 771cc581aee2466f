/*
 * Shows one screenshot below a toolbar titled "Screenshot", loaded with Picasso from the
 * "_ss_path" extra.
 */
package com.dorvitra.whatsdelete.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import res.IdRes;
import res.LayoutRes;

public class ScreenShotActivity extends BaseActivity {
    public ImageView previewView;

    public void initialize(){

        setupToolbar("Screenshot", true);

        // The view is cast to ImageView, so imagePreview in activity_screenshot must be one.
        previewView = (ImageView) findViewById(IdRes.imagePreview);
        Intent intent = getIntent();
        if (intent != null) {
            String ssPath = intent.getStringExtra("_ss_path");
            // Picasso loads asynchronously and sets the image into previewView when decoding
            // finishes.
            Picasso.get().load(ssPath).into(previewView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize, which looks up imagePreview and sets up the
        // toolbar.
        setContentView(LayoutRes.activity_screenshot);
        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
