/*
 * Each constant is a compile-time alias for one string resource id. Screens can use these names in
 * place of R directly, and some names share one id.
 */
package h0;

import com.zennolin.diskdigger.apprecovery.datarecovery.photorecovery.datarestore.R;

/** Strings under the names the scan and success screens use. */
public final class StringIds {
    public static final int noItemSelected = R.string.images_no_item_selected;
    public static final int defaultImagesSize = R.string.images_default_size;
    public static final int deleteImagesTitle = R.string.images_delete_title;
    public static final int deleteImagesMessage = R.string.images_delete_message;
    public static final int imagesCountSize = R.string.folder_size_formatted;
    /**
     * This shares folder_size_formatted with imagesCountSize, so editing that string changes both
     * labels.
     */
    public static final int itemsCountSize = R.string.folder_size_formatted;
    public static final int imagesTitle = R.string.root_toolbar_title;
    public static final int selectedCountTitle = R.string.selected_items;
    /**
     * Singular and plural forms are separate plain strings rather than one plurals resource, so
     * choosing between them depends on the count.
     */
    public static final int photosRecovered = R.string.success_photos;
    public static final int photoRecovered = R.string.success_photo;
    public static final int videosRecovered = R.string.success_videos;
    public static final int videoRecovered = R.string.success_video;
    public static final int audiosRecovered = R.string.success_audios;
    public static final int audioRecovered = R.string.success_audio;
    public static final int audioTitle = R.string.binding_audios;
    public static final int countAndSize = R.string.found_audios;
    public static final int newPhotos = R.string.label_new_images;
    public static final int newPhoto = R.string.label_new_image;
    public static final int newVideos = R.string.label_new_videos;
    public static final int newVideo = R.string.label_new_video;
    public static final int newAudios = R.string.label_new_audios;
    public static final int newAudio = R.string.label_new_audio;
}
