/*
 * A confirmation screen that sends an image, a video or both to one target app. initialize reads
 * the two paths from the KEY_FILEPATH and KEY_FILEPATH_VIDEO extras. The post button sends
 * whichever paths are non-null, video first, and finishes whether or not a send worked. Each send
 * wraps the path in a FileProvider content URI and grants the receiver read access; a failure
 * shows a toast instead of crashing.
 */
package com.dorvitra.whatsdelete.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.binding2.ActivityPostWaStatusBinding;

import java.io.File;

public class PostWA_Status extends BaseActivity {
    public String imagePath;
    public String videoPath;
    /**
     * Callers must put the paths under these keys. If either extra is absent, its path is null and
     * that send is skipped.
     */
    public static String KEY_FILEPATH = "_key_filepath";
    public static String KEY_FILEPATH_VIDEO = "_key_filepath_video";
    public ActivityPostWaStatusBinding binding;

    /**
     * Both sends can run in turn, each a separate startActivity. finish comes right after, because
     * startActivity only queues the launch.
     */
    private void onPostClick(View view) {
        engine.app.openads.AppOpenAdsHandler.fromActivity = false;
        if(videoPath != null)
            postVideo(videoPath);
        if(imagePath != null)
            postImage(imagePath);
        finish();
    }

    public void initialize(){
        binding = ActivityPostWaStatusBinding.inflate(getLayoutInflater());
        Intent intent = getIntent();
        imagePath = intent.getStringExtra(KEY_FILEPATH);
        System.out.println("PostWA_Status.initialize"+imagePath);
        videoPath = intent.getStringExtra(KEY_FILEPATH_VIDEO);
    }

    public final void postImage(String path) {
        System.out.println("PostWA_Status.postImgStatus" + path);
        try {
            File shareFile = new File(path);
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", shareFile);
            Intent videoIntent = new Intent();
            videoIntent.setAction(Intent.ACTION_SEND);
            videoIntent.setPackage("com.whatsapp");
            videoIntent.setType("text/plain");
            videoIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            videoIntent.setType("image/*");
            videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(videoIntent);
        } catch (Exception e) {
            Toast.makeText(PostWA_Status.this, "No App found to handle action", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * As in postImage, a path outside the provider's roots or no WhatsApp installed ends in the
     * toast. The last setType wins, giving video/*.
     */
    public final void postVideo(String path) {
        if (path != null) {
            try {
                Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(path));
                Intent videoIntent = new Intent();
                videoIntent.setAction(Intent.ACTION_SEND);
                videoIntent.setPackage("com.whatsapp");
                videoIntent.setType("text/plain");
                videoIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                videoIntent.setType("video/*");
                videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(videoIntent);
            } catch (Exception e) {
                Toast.makeText(PostWA_Status.this, "No App found to handle action", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        setContentView(binding.getRoot());
        binding.postButton.setOnClickListener((view) ->onPostClick(view));
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }
}
