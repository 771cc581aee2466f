package com.dorvitra.whatsdelete.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvitra.whatsdelete.model.SimpleEvent;

import org.greenrobot.eventbus.EventBus;

/** The library's player with its controls; it tells the screen when it plays (7070) or pauses (8080). */
public class FullscreenVideoLayout extends com.github.rtoshiro.view.video.FullscreenVideoLayout {
    public FullscreenVideoLayout(Context context) {
        super(context);
    }

    public FullscreenVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
        EventBus.getDefault().postSticky(new SimpleEvent(7070));
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        EventBus.getDefault().postSticky(new SimpleEvent(8080));
    }
}
