/*
 * Shows saved media files in a RecyclerView, choosing for each item a video thumbnail, an image
 * thumbnail, a document icon or a voice icon by its media type. A tap on any of these views adds
 * one to a stored counter. Outside selection mode, the tap then opens the file: images and videos
 * open in the app's own screens, followed by a full-screen ad call, while documents and voice
 * notes open in external apps through a FileProvider URI with a read grant. setSelected pushes in
 * selection state, drawn as checkboxes matched by file name, and setItems replaces the data and
 * rebinds every row.
 */
package adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.MediaItemBinding;

import app.status.PermissionHelper;

import com.squareup.picasso.Picasso;
import com.dorvitra.whatsdelete.activities.ImagePreview;
import com.dorvitra.whatsdelete.activities.VideoActivity;
import com.dorvitra.whatsdelete.model.MediaData;

import engine.app.adshandler.AHandler;
import engine.app.analytics.AppAnalyticsKt;
import engine.app.openads.AppOpenAdsHandler;

import res.DimenRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import media.ThumbnailRequestHandler;

public class MediaAdapter extends RecyclerView.Adapter {
    /**
     * This is the single view type; getItemViewType returns it for every position.
     */
    public int viewType = 1;
    /**
     * This field is static and reassigned by every constructor call, so the holders of all
     * MediaAdapters use the store of the most recently built adapter. It keeps the tap counter.
     */
    public static PermissionHelper selectionStore;
    private List<MediaData> items;
    private final Picasso picasso;
    private final int thumbnailSize;
    private final ThumbnailRequestHandler fileThumbnailHandler;
    public List<String> selectedNames = new ArrayList<>();
    public boolean selectionMode = false;
    private Activity activity;

    public MediaAdapter(Activity activity) {
        this.activity = activity;
        this.fileThumbnailHandler = new ThumbnailRequestHandler();
        // Video thumbnails load through this separate Picasso instance, which carries the
        // thumbnail handler; image thumbnails use the default Picasso.get() instance instead.
        this.picasso = new Picasso.Builder(this.activity).addRequestHandler(this.fileThumbnailHandler).build();
        // This pixel size is used for both the width and the height of image thumbnails.
        this.thumbnailSize = activity.getResources().getDimensionPixelOffset(DimenRes.thumbnail_size);
        selectionStore = new PermissionHelper(this.activity);
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        private String lastClickEvent;
        private MediaAdapter adapter;
        MediaItemBinding binding;

        public MediaViewHolder(MediaItemBinding binding, MediaAdapter adapter) {
            super(binding.getRoot());
            this.adapter = adapter;
            this.binding = binding;
        }


        public void bind() {
            // Everything is cleared and hidden first because holders are reused. The switch then
            // shows only what this item needs, so a null item or an unknown media type leaves the
            // row blank.
            binding.thumbnail.setImageBitmap(null);
            binding.thumbnail.setVisibility(View.GONE);
            binding.documentIcon.setVisibility(View.GONE);
            binding.voiceIcon.setVisibility(View.GONE);
            binding.playIcon.setVisibility(View.GONE);

            MediaData item = adapter.items.get(getAdapterPosition());
            if (item == null) {
                return;
            }

            switch (item.getMedia_type()) {
                case 1:
                    // The URI is built from the handler's SCHEME and the file path and is loaded
                    // through this adapter's Picasso, the instance that carries
                    // fileThumbnailHandler.
                    adapter.picasso.load(ThumbnailRequestHandler.SCHEME + ":" + item.getPath()).into(binding.thumbnail);
                    binding.thumbnail.setVisibility(View.VISIBLE);
                    binding.playIcon.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    // Images are decoded from the file, then scaled and centre-cropped to a
                    // thumbnailSize square.
                    Picasso.get().load(new File(item.getPath())).resize(adapter.thumbnailSize, adapter.thumbnailSize).centerCrop().into(binding.thumbnail);
                    binding.thumbnail.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.documentIcon.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    binding.voiceIcon.setVisibility(View.VISIBLE);
                    break;
            }

            if (adapter.selectionMode) {
                binding.checkBox.setVisibility(View.VISIBLE);
            } else {
                binding.checkBox.setVisibility(View.GONE);
            }


            // Selection is by file name, so files with the same name in different folders are
            // ticked together.
            if (adapter.selectedNames.contains(item.getName())) {
                binding.checkBox.setChecked(true);
            } else {
                binding.checkBox.setChecked(false);
            }

            binding.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("ViewHolder.onClick --> " + adapter.selectionMode);
                    // Each tap on any of the three views adds one to the stored count before the
                    // tap is handled, even in selection mode.
                    int count = selectionStore.getCount();

                    count++;
                    selectionStore.saveCount(count);

                    onMediaClick(v);
                }
            });

            binding.documentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = selectionStore.getCount();

                    count++;
                    selectionStore.saveCount(count);
                    onDocumentClick(v);
                }
            });

            binding.voiceIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int count = selectionStore.getCount();

                    count++;
                    selectionStore.saveCount(count);
                    onVoiceClick(v);
                }
            });
        }


        public void onDocumentClick(View view) {
            if (!adapter.selectionMode) {
                // Taps are ignored while selecting; otherwise the path at the holder's current
                // position opens through openFile.
                MediaAdapter.openFile(adapter.activity, adapter.items.get(getAdapterPosition()).getPath());
            }
        }

        public void onMediaClick(View view) {
            // This event is logged on every tap, including in selection mode.
            AppAnalyticsKt.logGAEvents(adapter.activity, "MEDIA_ITEM_VIEW");
            if (!adapter.selectionMode) {
                System.out.println("ViewHolder.onMediaClick --> ");
                String path = adapter.items.get(getAdapterPosition()).getPath();
                Bundle params = new Bundle();
                params.putInt("MediaClick", view.getId());


                // Extension checks look at the end of the path and are case-sensitive. For
                // example, "a.jpg" opens ImagePreview, and "b.mkv" opens VideoActivity with the
                // file's last-modified millis as a string. "c.JPG" or "d.webp" open nothing.
                if (!path.endsWith(".jpg") && !path.endsWith(".png") && !path.endsWith(".jpeg") && !path.endsWith(".raw")) {
                    if (path.endsWith(".mp4") || path.endsWith(".gif") || path.endsWith(".mkv")) {
                        VideoActivity.launch(adapter.activity, path, Long.toString(new File(path).lastModified()), true);
                        lastClickEvent = "VideoClick";
                    }
                } else {
                    ImagePreview.start(adapter.activity, path, false);
                    lastClickEvent = "ImageClick";

                }

                // The full ad call runs for every tap outside selection mode, whichever extension
                // matched.
                AHandler.getInstance().showFullAds(adapter.activity, "MediaAdapter", "Media_Item_View", false);

            }
        }

        public void onVoiceClick(View view) {
            // While selecting, the method returns before any logging or flag change.
            if (adapter.selectionMode) return;

            AppAnalyticsKt.logGAEvents(adapter.activity, "MEDIA_AUDIOS_ITEM_VIEW");
            AppOpenAdsHandler.fromActivity = false;
            Bundle params = new Bundle();
            params.putInt("VoiceClick", view.getId());

            lastClickEvent = "VoiceClick";

            System.out.println("ViewHolder.onVoiceClick");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File selectedFile = new File(adapter.items.get(getAdapterPosition()).getPath());
                // The authority is the package name plus ".provider". Any exception from building
                // the URI or starting the activity, such as no app being able to play the file, is
                // caught and printed, and the tap then does nothing.
                Uri uri = FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName() + ".provider", selectedFile);
                // The MIME type is looked up from the URI's extension; an unknown extension gives
                // null, which leaves the type unset.
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Uri path = FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName() + ".provider", selectedFile);

                intent.setDataAndType(path, mimetype);
                // This grant lets the receiving app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                adapter.activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void openFile(Context context, String filePath) {
        // Every document goes through openPdf, which offers the apps for its own type.
        openPdf(context, filePath);
    }

    public static void openPdf(Context context, String filePath) {
        // Logs the documents event and clears the ad flag, in the same way onVoiceClick does
        // before leaving for an external app.
        AppAnalyticsKt.logGAEvents(context, "MEDIA_DOCS_ITEM_VIEW");
        AppOpenAdsHandler.fromActivity = false;


        File pdfFile = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The extension is the text after the last ".", lowercased: for example, "Notes.PDF" looks
        // up "pdf". A path with no "." makes lastIndexOf return -1, so the whole lowercased path
        // is looked up.
        Uri pdfUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", pdfFile);
        // The type comes from the extension; an unknown one leaves it to the provider.
        intent.setDataAndType(pdfUri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser titled "Open File" is always shown. Starting it is wrapped so that an
        // ActivityNotFoundException is swallowed and the tap simply returns.
        Intent chooser = Intent.createChooser(intent, "Open File");
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
        }
    }

    public MediaData getItem(int position) {
        // Throws if items is still null or if position is out of range.
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        List<MediaData> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    public List<MediaData> getItems() {
        return this.items;
    }

    private void bindRow(MediaViewHolder viewHolder, int position) {
        // With this class's getItemViewType, the two values are always equal, so every row reaches
        // bind.
        if (getItemViewType(position) != this.viewType) {
            return;
        }
        viewHolder.bind();
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaViewHolder(MediaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
    }

    public void setItems(List<MediaData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Both values are replaced together, and then every row rebinds so the checkboxes show or hide
     * and the ticks match the new list.
     */
    public void setSelected(List<String> selectedNames, boolean selectionMode) {
        this.selectedNames = selectedNames;
        this.selectionMode = selectionMode;
        System.out.println("MediaAdapter.refreshSelectedList --> " + this.selectionMode + " " + selectionMode);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindRow((MediaViewHolder) viewHolder, position);
    }
}
