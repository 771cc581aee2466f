package com.dorvitra.whatsdelete.model;

import java.io.Serializable;

/** One backed-up media file of the media tab. media_type: 0 image, 1 video, 2 document, 3 voice note. */
public class MediaData implements Serializable {
    private final String path;
    private final String name;
    private final int media_type;
    private boolean selected;

    public MediaData(String path, String name, int media_type) {
        this.path = path;
        this.name = name;
        this.media_type = media_type;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
