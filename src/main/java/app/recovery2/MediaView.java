/*
 * Display callback receiving each media list a presenter has scanned.
 */
package app.recovery2;

import java.util.List;

import com.dorvitra.whatsdelete.model.MediaData;

public interface MediaView
{
    void showMedia(List<MediaData> media);
}
