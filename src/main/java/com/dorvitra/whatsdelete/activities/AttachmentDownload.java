package com.dorvitra.whatsdelete.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.dorvitra.whatsdelete.R;

import java.io.File;
import java.io.IOException;

import app.status.AppPaths;
import fileutil.FileCopier;

/**
 * Saves a file into the status folder. The video screen copies by itself once this answers
 * RESULT_OK; for the other callers this copies "fileUriImage" there under its own name.
 */
public class AttachmentDownload extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!"VideoActivity".equals(getIntent().getStringExtra("className"))) {
            File source = new File(getIntent().getStringExtra("fileUriImage"));
            try {
                FileCopier.copy(source, new File(AppPaths.statusDir, source.getName()));
                Toast.makeText(this, R.string.download_successfully, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        setResult(RESULT_OK);
        finish();
    }
}
