/*
 * Shows recovered media in a three-column grid and lets the user filter it, select items, share
 * them or send them to a delete prompt. The presenter loads media for the filter key kept in
 * filterPrefs and calls back showMedia, which toggles the empty state and hands the list to the
 * adapter. filterType is the popup's index copy of that choice, and every filter handler updates
 * the index, the label and the stored key together. Selection lives in two parallel lists, by name
 * and by path, that are cleared together. The permission callback built in the constructor chooses
 * its follow-up by API level. onCreate must run before onViewCreated, because it creates the
 * presenter and adapter that the grid and attach use.
 */
package app.chatlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvitra.whatsdelete.activities.AttachmentDeletePrompt;
import com.dorvitra.whatsdelete.model.MediaData;

import engine.app.analytics.AppAnalyticsKt;
import engine.app.openads.AppOpenAdsHandler;

import app.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adapter.MediaAdapter;

import app.recovery2.MediaPresenter;
import app.recovery2.MediaPresenterImpl;
import app.recovery2.MediaType;
import app.recovery2.MediaView;

import app.status.AppPaths;
import app.status.PermissionHelper;
import app.status.StatusDirs;

import app.recycler.RecyclerItemClickListener;
import app.recycler.SpaceItemDecoration;

import app.permission.PermissionResultCallback;

/**
 * Fragment that shows recovered media files and lets the user filter, select,
 * share or delete them.
 */
public class MediaFragment extends AdsFragment
        implements MediaView, ActionMode.Callback, AdapterView.OnItemSelectedListener {

    // ── Views ─────────────────────────────────────────────────────────────────

    public AppCompatButton  openFolderButton;
    public ConstraintLayout docsAccessLayout;
    public TextView         dismissText;
    public TextView         filterLabel;
    public RecyclerView     recyclerView;
    public LinearLayout     emptyStateLayout;
    public ConstraintLayout accessLayout;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView        emptyImage;
    public TextView         emptyTitleView;
    public TextView         emptySubtitleView;
    public Button           permissionButton;

    // ── State ─────────────────────────────────────────────────────────────────

    public static boolean refreshOnResume;
    /**
     * The filter key passed to setFilter here is what showFilterData and applySavedFilter later
     * compare getFilter against. The docs tree URI is read from the same object, with null and
     * "NA" both meaning not set.
     */
    public PermissionHelper filterPrefs;
    /**
     * Set by a long press and cleared when the selection empties, the action mode ends or items
     * are deleted. While true, a tap toggles an item instead of doing nothing.
     */
    public boolean selectionMode = false;
    /**
     * Only written by onItemSelected. Nothing in this class reads it back.
     */
    public int spinnerPosition;
    public int accentColor;
    public MediaAdapter mediaAdapter;
    /**
     * Kept in step with selectedPaths: toggleSelection adds to or removes from both at once. Names
     * decide whether an item counts as selected and drive the count. Paths are used for sharing
     * and deletion.
     */
    public List<String> selectedNames = new ArrayList<>();
    public List<String> selectedPaths = new ArrayList<>();
    /**
     * Created lazily in onCreateView, so a retained instance keeps its existing list across view
     * recreation.
     */
    public ArrayList<Uri> pendingUris;
    /**
     * One of the five index constants below. It picks which popup row gets the underline and
     * records the current choice, but loading goes by the key in filterPrefs.
     */
    public int filterType;
    public String[] filterNames = {"All Files", "Images", "Videos", "Voice", "Docs"};

    /**
     * These indexes match the order of filterNames: 0 all, 1 images, 2 videos, 3 voice, 4 docs.
     */
    public final int allFilterIndex    = 0;
    public final int imagesFilterIndex = 1;
    public final int videosFilterIndex = 2;
    public final int voiceFilterIndex  = 3;
    public final int docsFilterIndex   = 4;

    public MediaPresenter mediaPresenter;
    public PermissionResultCallback permissionCallback;
    /**
     * Stays null when the no-argument constructor is used. The action-mode and selection code
     * dereferences it, so those paths need the host constructor.
     */
    public MediaHost host;

    /**
     * Builds the single permission callback once, so that notifyHost and the dialog buttons all
     * pass the same instance.
     */
    public MediaFragment() {
        permissionCallback = new PermissionResultCallback() {
            @Override
            public void onPermissionResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
                // Only request code 1343 is handled. Any other code is ignored, so the callback
                // has no effect for it.
                if (requestCode != 1343) return;

                // API 30 and below uses the runtime storage permissions. Both of the first two
                // results must be granted before the access panel is refreshed and media loaded.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    // The first two results are expected in request order, and both must be
                    // granted before loading.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        updateAccessVisibility();
                        loadMedia();
                    } else if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")
                            || shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        // User denied once — ask again with explanation
                        showPermissionDialog(
                                "Must require Storage Permission in order for app to work.",
                                "Allow", "Deny",
                                new DialogChoiceListener() {
                                    // A positive answer hands the same callback back to the host
                                    // with 1001, so a later result comes back through this method
                                    // again.
                                    @Override public void onPositive(DialogInterface d) {
                                        d.dismiss();
                                        MediaFragment.this.notifyHost(permissionCallback, 1001);
                                    }
                                    @Override public void onNegative(DialogInterface d) { d.dismiss(); }
                                });
                    } else {
                        // Permanently denied — send to app settings
                        showPermissionDialog(
                                "Must require Storage Permission in order for app to work.",
                                "Allow", "Deny",
                                new DialogChoiceListener() {
                                    @Override public void onPositive(DialogInterface d) {
                                        d.dismiss();
                                        // When the system will no longer show a rationale, only
                                        // the app's details screen in Settings can grant access.
                                        // The package name fills the package: URI that this
                                        // settings action expects.
                                        Intent i = new Intent();
                                        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        i.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                                        startActivity(i);
                                    }
                                    @Override public void onNegative(DialogInterface d) { d.dismiss(); }
                                });
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and above, a granted first result is not enough. All-files access
                    // must also hold, or the user is asked again through the host.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (Environment.isExternalStorageManager()) {
                            updateAccessVisibility();
                            loadMedia();
                        } else {
                            showPermissionDialog(
                                    "Must require Storage Permission in order for app to work.",
                                    "Allow", "Deny",
                                    new DialogChoiceListener() {
                                        @Override public void onPositive(DialogInterface d) {
                                            d.dismiss();
                                            MediaFragment.this.notifyHost(permissionCallback, 1001);
                                        }
                                        @Override public void onNegative(DialogInterface d) { d.dismiss(); }
                                    });
                        }
                    } else if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        // The notifications result was denied but a rationale may still be shown,
                        // so the request is routed back through the host after the user agrees.
                        showPermissionDialog(
                                "Must require Notifications Permission in order for app to work.",
                                "Allow", "Deny",
                                new DialogChoiceListener() {
                                    @Override public void onPositive(DialogInterface d) {
                                        d.dismiss();
                                        MediaFragment.this.notifyHost(permissionCallback, 1001);
                                    }
                                    @Override public void onNegative(DialogInterface d) { d.dismiss(); }
                                });
                    } else {
                        // With no rationale left to show, the only remaining route is the app
                        // details settings screen, the same as in the storage branch.
                        showPermissionDialog(
                                "Must require Notifications Permission in order for app to work.",
                                "Allow", "Deny",
                                new DialogChoiceListener() {
                                    @Override public void onPositive(DialogInterface d) {
                                        d.dismiss();
                                        Intent i = new Intent();
                                        i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        i.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                                        startActivity(i);
                                    }
                                    @Override public void onNegative(DialogInterface d) { d.dismiss(); }
                                });
                    }
                } else if (Environment.isExternalStorageManager()) {
                    // API 31 and 32 skip grantResults entirely. Loading depends only on whether
                    // all-files access is already in place.
                    updateAccessVisibility();
                    loadMedia();
                } else {
                    showPermissionDialog(
                            "Must require Storage Permission in order for app to work.",
                            "Allow", "Deny",
                            new DialogChoiceListener() {
                                @Override public void onPositive(DialogInterface d) {
                                    d.dismiss();
                                    MediaFragment.this.notifyHost(permissionCallback, 1001);
                                }
                                @Override public void onNegative(DialogInterface d) { d.dismiss(); }
                            });
                }
            }
        };
    }

    /**
     * Calls this() first, so the permission callback exists before the host is stored.
     */
    public MediaFragment(MediaHost host) {
        this();
        this.host = host;
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps the presenter, adapter and selection lists across
        // configuration changes instead of rebuilding them.
        setRetainInstance(true);
        this.mediaPresenter = new MediaPresenterImpl(this);
        this.mediaAdapter   = new MediaAdapter(getActivity());
        filterPrefs = new PermissionHelper(getActivity());
        // Every onCreate resets the stored filter key to all files, whatever was saved earlier.
        filterPrefs.setFilter("filter_all");
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media, container, false);
        if (pendingUris == null) pendingUris = new ArrayList<>();

        openFolderButton  = view.findViewById(R.id.openFolderButton);
        docsAccessLayout  = view.findViewById(R.id.docs_access_layout);
        dismissText       = view.findViewById(R.id.dismiss_docs_layout);
        accessLayout      = view.findViewById(R.id.emptylayout);
        filterLabel       = view.findViewById(R.id.media_filter);
        emptyImage        = view.findViewById(R.id.empty_image);
        emptyTitleView    = view.findViewById(R.id.empty_title);
        emptySubtitleView = view.findViewById(R.id.empty_subtitle);
        recyclerView      = view.findViewById(R.id.mediaRecyclerView);
        emptyStateLayout  = view.findViewById(R.id.emptyStateLayout);
        swipeRefresh      = view.findViewById(R.id.refresh);
        permissionButton  = view.findViewById(R.id.permission_button);

        // Switches to the docs filter
        dismissText.setOnClickListener(this::onDocsFilterClick);

        // Opens the folder picker at the WhatsApp documents folder
        openFolderButton.setOnClickListener(this::onOpenFolderClick);

        // The value stored is the resource identifier itself. No other member of this class reads
        // accentColor.
        accentColor = R.integer.accent_color;

        permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaFragment.this.notifyHost(permissionCallback, 1001);
            }
        });

        // The empty-state texts and image depend on isHostReady, so they are set before the view
        // is returned.
        updateEmptyState();

        // A null docs URI and "NA" are both treated as "no folder access yet".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && (filterPrefs.getDocsUri() == null || filterPrefs.getDocsUri().equals("NA"))) {
            accessLayout.setVisibility(View.VISIBLE);
        } else {
            accessLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Three columns per row. The adapter was created in onCreate, so it already exists at this
        // point.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);

        // Five dp converted to pixels gives the spacing between grid cells.
        int spacingPx = StatusDirs.dpToPx(5.0f);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingPx));
        recyclerView.setAdapter(mediaAdapter);

        // This is the same call loadMedia makes, so the first view creation and later permission
        // grants go through one entry point.
        mediaPresenter.attach(getContext());

        // A pull to refresh re-runs the loader chosen by the stored filter key. showMedia then
        // stops the spinner when results arrive.
        swipeRefresh.setOnRefreshListener(this::showFilterData);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                getActivity(), recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        System.out.println("MediaAdapter.onItemClick "
                                + selectionMode);
                        // Outside selection mode a tap only clears the adapter's flag. Opening an
                        // item is not handled here.
                        if (selectionMode) {
                            try {
                                // Any exception from toggling, for example a stale position, is
                                // swallowed, so the tap is simply lost.
                                toggleSelection(position);
                            } catch (Exception e) {
                                // ignore
                            }
                        } else {
                            mediaAdapter.selectionMode = false;
                        }
                    }

                    @Override
                    public void onItemLongClick(View itemView, int position) {
                        // A long press starts selection with the pressed item; taps then toggle.
                        if (!selectionMode) {
                            // The flag is set before toggling, so the pressed item becomes the
                            // first selected one. Later long presses do nothing until the
                            // selection ends.
                            selectionMode = true;
                            toggleSelection(position);
                        }
                    }
                }));

        // The view always starts on the all-files index and label, even though onResume may then
        // load a different filter from the stored key.
        filterType = allFilterIndex;
        filterLabel.setText(getString(R.string.chatlist_filter_all));
        filterLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(v);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // When the host is not ready on API 33 and above, a request is started only if all-files
        // access is already granted but notifications are not.
        if (isHostReady()) {
            // When the host is ready, media loads on every start, not only the first one.
            loadMedia();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(requireContext(), "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
                && Environment.isExternalStorageManager()) {
            notifyHost(permissionCallback, 1001);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        System.out.println("MediaFragment.onResume --> "
                + refreshOnResume + " " + filterPrefs.getStatus());
        // The static flag is consumed once: it reloads the stored filter and is reset, so the next
        // resume does not reload for the same reason.
        if (refreshOnResume) {
            System.out.println("MediaFragment.onResume " + refreshOnResume);
            showFilterData();
            refreshOnResume = false;
        }
        // Runs on every resume. It has no all-files branch, so only the image, video, docs and
        // voice keys cause a load here.
        applySavedFilter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPresenter != null) {
            // Guarded because onDestroy can run for an instance whose onCreate never reached the
            // presenter assignment.
            mediaPresenter.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // ── MediaView callback ────────────────────────────────────────────────────

    /**
     * Shows the loaded media list, or the empty state when there is none.
     */
    @Override
    public void showMedia(List<MediaData> list) {
        // Stopped first, so the refresh spinner ends even when the list comes back empty.
        swipeRefresh.setRefreshing(false);
        if (list.size() == 0) {
            // An empty result shows the empty layout and refreshes its texts, which switch between
            // the permission prompt and the plain empty message.
            showEmptyState();
            updateEmptyState();
        } else {
            hideEmptyState();
        }
        // Runs in both cases, so an empty result also clears any previously shown items from the
        // grid.
        mediaAdapter.setItems(list);
    }

    // ── ActionMode / CAB ──────────────────────────────────────────────────────

    /**
     * When action mode started.
     *
     * @param actionMode action mode
     * @param menu       menu
     */
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        host.setActionBarVisible(true);
        MenuInflater menuInflater = actionMode.getMenuInflater();
        menuInflater.inflate(R.menu.menu_cab_media, menu);
        return true;
    }

    /**
     * When action mode destroyed.
     *
     * @param actionMode action mode
     */
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        System.out.println("MediaFragment.onDestroyActionMode --> ");
        selectionMode = false;
        // New empty lists replace the old ones, and the adapter is told to drop every highlight. A
        // later toggle therefore starts from nothing.
        selectedNames = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        mediaAdapter.setSelected(new ArrayList<>(), false);
        host.headerView.setVisibility(View.VISIBLE);
    }

    /**
     * On action item clicked.
     *
     * @param actionMode action mode
     * @param menuItem   menu item
     */
    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        try {
            if (menuItem.getItemId() == R.id.action_delete_file) {
                // The prompt gets the selected names and the adapter's whole item list, not the
                // paths. Matching names to items is left to the prompt.
                Intent intent = new Intent(requireActivity(), AttachmentDeletePrompt.class);
                intent.putExtra("classname", "MediaFragment");
                intent.putExtra("count", selectedNames.size());
                List<MediaData> allItems    = mediaAdapter.getItems();
                // The cast holds because selectedNames is only ever assigned ArrayList instances.
                intent.putStringArrayListExtra("mSelectedMedia", (ArrayList<String>) selectedNames);
                Bundle bundle = new Bundle();
                // The adapter's list must be Serializable. If it is not, the ClassCastException is
                // caught below and the click reports false.
                bundle.putSerializable("mediaDat_list", (Serializable) allItems);
                intent.putExtras(bundle);
                startActivity(intent);
                return true;
            } else if (menuItem.getItemId() == R.id.action_share_file) {
                shareSelectedFiles();
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * On prepare actionmode.
     *
     * @param actionMode action mode
     * @param menu       menu
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Clears the translucent status bar flag so the solid background color set next is
        // actually drawn while the action bar is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getActivity().getWindow()
                .setStatusBarColor(getResources().getColor(R.color.colorBackground));
        return true;
    }

    // ── Spinner callbacks ─────────────────────────────────────────────────────

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        spinnerPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView parent) {}

    // ── Public API ────────────────────────────────────────────────────────────

    /** Share all currently selected items. */
    public void shareSelectedFiles() {
        // Each selected path becomes a content URI under the authority package name + ".provider".
        // FileProvider throws for a path its configuration does not cover.
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : selectedPaths) {
            uris.add(FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", new File(path)));
        }
        // shareFiles empties the list after starting the chooser, which is why a fresh list is
        // built on each call.
        shareFiles(uris, getActivity());
    }

    /** Clears the selection state. */
    public void clearSelectionState() {
        clearSelection();
    }

    /** Ends the selection when the adapter is in selection mode. */
    public void exitSelectionMode() {
        // Goes by the adapter's flag, not selectionMode, so it does nothing unless the adapter
        // itself is still in selection mode.
        if (mediaAdapter.selectionMode) {
            host.finishActionMode();
            clearSelection();
        }
    }

    /** Hides the docs access layout and switches back to all files. */
    public void resetToAllFiles() {
        // Hides the docs access panel before loading, because showAllFiles only turns the grid
        // back on.
        docsAccessLayout.setVisibility(View.GONE);
        filterType = allFilterIndex;
        filterLabel.setText(getString(R.string.chatlist_filter_all));
        showAllFiles();
    }

    /** Shows an alert with a positive and a negative button. */
    public void showPermissionDialog(String message, String positiveText, String negativeText,
                                     DialogChoiceListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Concatenating with an empty string makes a null message appear as the text "null"
        // instead of failing.
        builder.setMessage("" + message);
        builder.setCancelable(true);
        builder.setPositiveButton(positiveText, (dialog, which) -> listener.onPositive(dialog));
        builder.setNegativeButton(negativeText, (dialog, which) -> listener.onNegative(dialog));
        // The cancel listener does nothing. The back key closes the dialog without calling either
        // listener method.
        builder.setOnCancelListener(dialog -> { });
        AlertDialog alertDialog = builder.create();
        try {
            // The dialog stays cancelable with the back key, but a touch outside it will not
            // dismiss it.
            alertDialog.setCanceledOnTouchOutside(false);
            // Shown before styling, because getButton returns the buttons only after the dialog
            // has been shown. Any failure in styling is caught, and the dialog is left as it is.
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(getContext().getDrawable(R.drawable.dialog_background));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.lightPrimaryTextColor));
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.positiveButtonColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Asks for confirmation before deleting the selected media. */
    public void showDeleteDialog() {
        // The layout's own title and message views are filled from string resources. The window
        // wraps its content instead of using the theme size.
        Dialog dialog = new Dialog(requireActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_delete);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        AppCompatButton yesButton = dialog.findViewById(R.id.dialog_yes);
        AppCompatButton noButton  = dialog.findViewById(R.id.dialog_no);
        TextView titleView   = dialog.findViewById(R.id.dialog_title);
        TextView messageView = dialog.findViewById(R.id.dialog_message);
        titleView.setText(getString(R.string.delete_dialog_title));
        messageView.setText(getString(R.string.delete_dialog_message));
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before deletion, and the dialog is dismissed only after
                // deleteSelectedMedia returns.
                AppAnalyticsKt.logGAEvents(requireContext(), "MEDIA_DELETE");
                deleteSelectedMedia();
                dialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logGAEvents(requireContext(), "MEDIA_CANCEL_DELETE");
                dialog.dismiss();
            }
        });
        // With cancel disabled, only the yes and no buttons can close this dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    public final void showFilterData() {
        System.out.println("MediaFragment.showFilterData "
                + this.filterPrefs.getFilter());
        // Runs first, so when the label shows the docs title the docs filter is re-applied,
        // including its access-panel handling.
        resetDocsFilter();
        // The stored key can equal only one of these literals, so at most one loader runs. An
        // unknown key loads nothing.
        if (this.filterPrefs.getFilter().equalsIgnoreCase("filter_all")) {
            mediaPresenter.loadAllMedia();
        }
        if (this.filterPrefs.getFilter().equalsIgnoreCase("filter_images")) {
            mediaPresenter.loadMedia(MediaType.TYPE_IMAGE);
        }
        if (this.filterPrefs.getFilter().equalsIgnoreCase("filter_videos")) {
            mediaPresenter.loadMedia(MediaType.TYPE_VIDEO);
        }
        if (this.filterPrefs.getFilter().equalsIgnoreCase("filter_docs")) {
            mediaPresenter.loadMedia(MediaType.TYPE_DOCS);
        }
        if (this.filterPrefs.getFilter().equalsIgnoreCase("filter_voices")) {
            mediaPresenter.loadMedia(MediaType.TYPE_VOICE);
        }
    }

    /**
     * Like showFilterData but without the docs reset and without an all-files case.
     */
    public final void applySavedFilter() {
        if (this.filterPrefs.getFilter().equalsIgnoreCase("filter_images")) {
            mediaPresenter.loadMedia(MediaType.TYPE_IMAGE);
        } else if (this.filterPrefs.getFilter().equalsIgnoreCase("filter_videos")) {
            mediaPresenter.loadMedia(MediaType.TYPE_VIDEO);
        } else if (this.filterPrefs.getFilter().equalsIgnoreCase("filter_docs")) {
            mediaPresenter.loadMedia(MediaType.TYPE_DOCS);
        } else if (this.filterPrefs.getFilter().equalsIgnoreCase("filter_voices")) {
            mediaPresenter.loadMedia(MediaType.TYPE_VOICE);
        }
    }

    public final void resetDocsFilter() {
        // The label text is the only signal checked here. Showing the docs title means the docs
        // filter was the last one chosen.
        if (filterLabel.getText().equals(getString(R.string.chatlist_docs_access_title))) {
            filterType = docsFilterIndex;
            filterLabel.setText(getString(R.string.chatlist_docs_access_title));
            applyDocsFilter();
        }
    }

    public final void loadMedia() {
        mediaPresenter.attach(getContext());
    }

    /**
     * The key is stored before loading, so a later refresh or resume repeats the same filter.
     */
    public final void showAllFiles() {
        recyclerView.setVisibility(View.VISIBLE);
        filterPrefs.setFilter("filter_all");
        mediaPresenter.loadAllMedia();
    }

    public final void applyImagesFilter() {
        filterPrefs.setFilter("filter_images");
        recyclerView.setVisibility(View.VISIBLE);
        mediaPresenter.loadMedia(MediaType.TYPE_IMAGE);
    }

    public final void applyVideosFilter() {
        filterPrefs.setFilter("filter_videos");
        recyclerView.setVisibility(View.VISIBLE);
        mediaPresenter.loadMedia(MediaType.TYPE_VIDEO);
    }

    public final void applyVoicesFilter() {
        filterPrefs.setFilter("filter_voices");
        recyclerView.setVisibility(View.VISIBLE);
        mediaPresenter.loadMedia(MediaType.TYPE_VOICE);
    }

    /**
     * On API 30 and above, docs need a stored folder URI. Without one the grid is hidden and the
     * docs access panel is shown in its place, and nothing is loaded.
     */
    public final void applyDocsFilter() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (filterPrefs.getDocsUri() == null || filterPrefs.getDocsUri().equals("NA")) {
                recyclerView.setVisibility(View.GONE);
                docsAccessLayout.setVisibility(View.VISIBLE);
                accessLayout.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                mediaPresenter.loadMedia(MediaType.TYPE_DOCS);
            }
            // The docs key is stored even when access is missing, so a refresh keeps returning to
            // this filter.
            filterPrefs.setFilter("filter_docs");
        } else {
            // Below API 30 the docs load directly, with no folder URI needed.
            recyclerView.setVisibility(View.VISIBLE);
            filterPrefs.setFilter("filter_docs");
            mediaPresenter.loadMedia(MediaType.TYPE_DOCS);
        }
    }

    public final void updateEmptyState() {
        // Two states share one layout: a permission prompt with a button and subtitle, or a plain
        // empty message with both hidden.
        if (!isHostReady()) {
            emptyImage.setImageDrawable(
                    getResources().getDrawable(R.drawable.ic_permission_needed, null));
            permissionButton.setVisibility(View.VISIBLE);
            emptySubtitleView.setVisibility(View.VISIBLE);
            emptyTitleView.setText(
                    getResources().getString(R.string.permission_required_title));
            emptySubtitleView.setText(
                    getResources().getString(R.string.permission_required_description));
            emptySubtitleView.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.lightPrimaryTextColor));
        } else {
            emptyImage.setImageDrawable(
                    getResources().getDrawable(R.drawable.ic_empty_state, null));
            permissionButton.setVisibility(View.GONE);
            emptyTitleView.setText(getResources().getString(R.string.empty_state_title));
            // The subtitle is hidden rather than reset, so its text and color from the permission
            // state stay in place.
            emptySubtitleView.setVisibility(View.GONE);
        }
    }

    public final void hideEmptyState() {
        emptyStateLayout.setVisibility(View.GONE);
    }

    public final void showEmptyState() {
        emptyStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Touches only the general access panel. Below API 30 neither this nor updateAccessViews
     * changes anything.
     */
    public final void updateAccessVisibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (filterPrefs.getDocsUri() == null || filterPrefs.getDocsUri().equals("NA")) {
                accessLayout.setVisibility(View.VISIBLE);
            } else {
                accessLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also hides the docs access panel in both cases. The non-docs popup choices call it to remove
     * a panel that applyDocsFilter may have shown.
     */
    public final void updateAccessViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (filterPrefs.getDocsUri() == null || filterPrefs.getDocsUri().equals("NA")) {
                accessLayout.setVisibility(View.VISIBLE);
                docsAccessLayout.setVisibility(View.GONE);
            } else {
                accessLayout.setVisibility(View.GONE);
                docsAccessLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void deleteSelectedMedia() {
        Iterator<MediaData> iterator = mediaAdapter.getItems().iterator();
        while (iterator.hasNext()) {
            MediaData mediaData = iterator.next();
            // Items are matched by path, so only the selected files are removed from the adapter's
            // own list and deleted. The iterator's remove is what lets the list shrink during the
            // loop.
            if (selectedPaths.contains(mediaData.getPath())) {
                iterator.remove();
                AppPaths.deleteFile(new File(mediaData.getPath()));
            }
        }
        // Reloads the current filter after removal, so the grid reflects what the presenter now
        // finds rather than only the trimmed list.
        showFilterData();
        selectionMode = false;
        // The fragment's selection fields are reset here. The adapter's selected set is not
        // touched in this method.
        host.finishActionMode();
        selectedNames = new ArrayList<>();
        selectedPaths = new ArrayList<>();
    }

    public final void clearSelection() {
        // Leaves the action mode alone. exitSelectionMode finishes it before calling this.
        selectionMode = false;
        selectedNames = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        mediaAdapter.setSelected(new ArrayList<>(), false);
    }

    /**
     * Membership goes by name. For example, tapping position 0 and then position 4 gives a count
     * of 2, and tapping position 4 again removes it and gives 1. An item whose name matches an
     * already selected item is treated as selected.
     */
    public final void toggleSelection(int position) {
        try {
            MediaData mediaData = mediaAdapter.getItem(position);
            // A null item leaves the lists unchanged. Any exception in the body is swallowed at
            // the end.
            if (mediaData == null) return;

            if (selectedNames.contains(mediaData.getName())) {
                // List.remove(Object) drops only the first equal entry, so each toggle removes one
                // name and one path.
                selectedPaths.remove(mediaData.getPath());
                selectedNames.remove(mediaData.getName());
                mediaData.setSelected(false);
            } else {
                selectedNames.add(mediaData.getName());
                selectedPaths.add(mediaData.getPath());
                mediaData.setSelected(true);
            }

            if (selectedNames.size() > 0) {
                System.out.println("MediaFragment.multiSelect -- > "
                        + selectedNames.size());
                // Passes the new count to the host whenever at least one item remains selected.
                host.updateSelectionCount(selectedNames.size(), Boolean.FALSE);
                System.out.println("MediaAdapter.refreshSelectedList -->>> ");
                mediaAdapter.setSelected(selectedNames, true);
            } else {
                System.out.println("MediaFragment.multiSelect -- >>> "
                        + selectedNames.size());
                // Removing the last item ends selection the same way the action mode's own destroy
                // does, so no empty action bar is left.
                selectionMode = false;
                host.finishActionMode();
                selectedNames = new ArrayList<>();
                selectedPaths = new ArrayList<>();
                System.out.println("MediaAdapter.refreshSelectedList -->>> ");
                mediaAdapter.setSelected(new ArrayList<>(), false);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * The docs panel's dismiss text switches to the docs filter. The general access panel is
     * hidden first because applyDocsFilter may show the docs panel instead.
     */
    private void onDocsFilterClick(View v) {
        accessLayout.setVisibility(View.GONE);
        filterType = docsFilterIndex;
        filterLabel.setText(getString(R.string.chatlist_docs_access_title));
        applyDocsFilter();
    }

    private void onOpenFolderClick(View v) {
        // Set to false before the picker opens, as shareFiles also does before starting its
        // chooser.
        AppOpenAdsHandler.fromActivity = false;
        StorageManager sm = (StorageManager) getActivity().getSystemService(Context.STORAGE_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only on API 30 and above. The primary volume's tree intent carries a default initial
            // URI extra that is rewritten next.
            Intent buildUri = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
            // A missing initial URI extra would throw here, since the value is cast and converted
            // without a check.
            String uriString  = ((Uri) buildUri.getParcelableExtra("android.provider.extra.INITIAL_URI"))
                    .toString();
            // Swaps the /root/ path segment for /document/ and appends a fixed encoded path,
            // turning the volume root into a starting document for the picker.
            String docsPath = uriString.replace(
                    "/root/", "/document/")
                    + "%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2FWhatsApp Documents";
            buildUri.putExtra("android.provider.extra.INITIAL_URI",
                    android.net.Uri.parse(docsPath));
            System.out.println("FindPathActivity.onActivityResult fileUri0022bbb: "
                    + Uri.parse(docsPath));
            System.out.println("FindPathActivity.onActivityResult "
                    + "fileUri00helloooo123: "
                    + Uri.parse("Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2FWhatsApp Documents"));
            // Started from the activity, so request code 9090 is delivered to the activity's
            // onActivityResult, not this fragment's.
            getActivity().startActivityForResult(buildUri, 9090);
        }
    }

    public final void showFilterPopup(View anchorView) {
        PopupWindow popupWindow = new PopupWindow();
        View popupLayout = LayoutInflater.from(requireContext())
                .inflate(R.layout.style_popup_menu, null);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no background, the popup draws only its layout. Focusable means the popup takes
        // touches and key events while it is open.
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(popupLayout);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAsDropDown(anchorView);

        TextView filterAll    = popupLayout.findViewById(R.id.popup_filter_all);
        TextView filterImages = popupLayout.findViewById(R.id.popup_filter_media);
        TextView filterVideos = popupLayout.findViewById(R.id.popup_filter_videos);
        TextView filterVoice  = popupLayout.findViewById(R.id.popup_filter_voices);
        TextView filterDocs   = popupLayout.findViewById(R.id.popup_filter_docs);

        // Highlight the currently selected filter
        int currentFilter = filterType;
        // filterType picks the underlined row. For example, a filterType of 2 puts the bottom-line
        // drawable at the end of the videos row only.
        if (currentFilter == allFilterIndex) {
            filterAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null,
                    requireContext().getDrawable(R.drawable.bottomline),
                    null);
        } else if (currentFilter == imagesFilterIndex) {
            filterImages.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null,
                    requireContext().getDrawable(R.drawable.bottomline),
                    null);
        } else if (currentFilter == videosFilterIndex) {
            filterVideos.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null,
                    requireContext().getDrawable(R.drawable.bottomline),
                    null);
        } else if (currentFilter == voiceFilterIndex) {
            filterVoice.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null,
                    requireContext().getDrawable(R.drawable.bottomline),
                    null);
        } else if (currentFilter == docsFilterIndex) {
            filterDocs.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null,
                    requireContext().getDrawable(R.drawable.bottomline),
                    null);
        }

        filterAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaFragment.this.filterType = allFilterIndex;
                MediaFragment.this.filterLabel.setText(getString(R.string.chatlist_filter_all));
                MediaFragment.this.showAllFiles();
                // Run after each non-docs choice, so a docs access panel left from an earlier docs
                // choice is hidden.
                MediaFragment.this.updateAccessViews();
                popupWindow.dismiss();
            }
        });

        filterImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaFragment.this.filterType = imagesFilterIndex;
                MediaFragment.this.filterLabel.setText(getString(R.string.chatlist_filter_media));
                MediaFragment.this.applyImagesFilter();
                MediaFragment.this.updateAccessViews();
                popupWindow.dismiss();
            }
        });

        filterVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaFragment.this.filterType = videosFilterIndex;
                MediaFragment.this.filterLabel.setText(getString(R.string.chatlist_filter_videos));
                MediaFragment.this.applyVideosFilter();
                MediaFragment.this.updateAccessViews();
                popupWindow.dismiss();
            }
        });

        filterVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaFragment.this.filterType = voiceFilterIndex;
                MediaFragment.this.filterLabel.setText(getString(R.string.chatlist_filter_voices));
                MediaFragment.this.applyVoicesFilter();
                MediaFragment.this.updateAccessViews();
                popupWindow.dismiss();
            }
        });

        filterDocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaFragment.this.filterType = docsFilterIndex;
                MediaFragment.this.filterLabel.setText(getString(R.string.chatlist_docs_access_title));
                // Docs skip updateAccessViews because applyDocsFilter sets the panels itself and
                // would otherwise have its docs panel hidden.
                MediaFragment.this.applyDocsFilter();
                popupWindow.dismiss();
            }
        });
    }

    // ── Static helpers ────────────────────────────────────────────────────────

    /** Shares a list of URIs via the system share sheet. */
    public static void shareFiles(ArrayList<Uri> uris, Context context) {
        AppOpenAdsHandler.fromActivity = false;
        Intent shareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
        // The wildcard type lets one send carry images, videos, audio and documents together.
        shareIntent.setType("*/*");
        shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        // The read grant covers the content URIs in the stream extra, so receiving apps can open
        // the files.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        // The caller's list is emptied after the chooser starts, so it is empty when this method
        // returns.
        uris.clear();
    }

    // ── Inner interface ───────────────────────────────────────────────────────

    public interface DialogChoiceListener {
        /**
         * onPositive is called from the positive button and onNegative from the negative one. A
         * back-key cancel calls neither.
         */
        void onPositive(DialogInterface dialogInterface);
        void onNegative(DialogInterface dialogInterface);
    }
}
