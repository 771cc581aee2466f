/*
 * Shows the saved message history for one contact in a list, lets the user select and delete
 * messages, take a screenshot, or reply by opening a chat link. The contact name arrives as the
 * "_user_name" extra. The presenter loads the history and hands it back through showMessages, and
 * pull-to-refresh and onResume reload through the same path. A long press starts selection mode,
 * which records message texts in selectedMessages. A delete then runs through a confirm dialog or
 * ChatMessageDeleteActivity into deleteSelectedConversations. That method rewrites the stored JSON
 * and refreshes the adapter. Reply first needs both contacts permissions, then resolves a phone
 * number and opens the send link.
 */
package com.dorvitra.whatsdelete.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.dorvitra.whatsdelete.model.Conversation;

import engine.app.analytics.AppAnalyticsKt;
import engine.app.openads.AppOpenAdsHandler;

import res.ColorRes;
import res.IdRes;
import res.LayoutRes;
import res.MenuRes;
import res.StringRes;
import res.StyleRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.ConversationAdapter;

import app.binding2.ConversationBinding;

import app.recovery2.ConversationPresenter;
import app.recovery2.ConversationPresenterImpl;
import app.recovery2.ConversationView;

import app.repository.MessageRepository;

import app.status.AppPaths;
import app.status.PermissionHelper;

import app.recycler.RecyclerItemClickListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ConversationActivity extends BaseActivity
        implements ConversationView, ActionMode.Callback {

    /**
     * Request codes that route results back: PICK_IMAGE stores the picked image URI,
     * DELETE_CHAT_REQUEST_CODE runs the deletion once the confirm screen returns RESULT_OK, and
     * REQUEST_CODE_PERMISSIONS pairs the contacts request with onRequestPermissionsResult.
     */
    private static final int PICK_IMAGE = 101;
    private static final int REQUEST_CODE_PERMISSIONS = 200;
    private static final int DELETE_CHAT_REQUEST_CODE = 501;
    /**
     * Static so another screen can set it before returning here; onResume then reattaches the
     * presenter, reloads the conversation once and clears the flag.
     */
    public static boolean refreshOnResume = false;
    public String userName;
    public Gson gson;
    public Uri imageUrl;
    public ConversationAdapter adapter;
    public PermissionHelper sessionManager;
    public ConversationBinding binding;
    public ConversationPresenter presenter;
    public ActionMode actionMode = null;
    public boolean selectionMode = false;
    /**
     * Holds the text of each selected message, not its position, so every stored message with a
     * matching text is deleted together; toggleMessageSelection adds a text only when absent, so
     * the list has no duplicates.
     */
    public List<String> selectedMessages = new ArrayList<>();
    /**
     * Holds the subscription of the deletion load so onDestroy can dispose it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Uses request code 199, the code HomeActivity.onActivityResult checks; this screen sets
     * RESULT_OK only when the newest message was deleted.
     */
    public static void start(Activity parent, String name) {
        Intent intent = new Intent(parent, ConversationActivity.class);
        intent.putExtra("_user_name", name);
        parent.startActivityForResult(intent, 199);
    }

    @Override
    public void onScreenshotSaved(File file) {

        // Called by the presenter once the screenshot file is written.
        showToast("Screenshot saved to gallery");
        // The saved screenshot is shown on its own screen.
        Intent show = new Intent(this, ScreenShotActivity.class);
        // The file path travels as a file URI string under "_ss_path".
        show.putExtra("_ss_path", Uri.fromFile(file).toString());
        startActivity(show);
        // Asks the media scanner to index the new file so gallery apps list it; the completion
        // callback, logScannedFile, does nothing.
        MediaScannerConnection.scanFile(
                ConversationActivity.this,
                new String[]{file.getAbsolutePath()},
                null,
                (path, uri) -> logScannedFile(path, uri)
        );

    }

    @Override
    public void showMessages(List<Conversation> chats) {
        // Result of presenter.loadConversation: stops the spinner a pull-to-refresh started,
        // replaces the adapter's list and scrolls to the last item so the newest message is
        // visible.
        binding.swipeRefresh.setRefreshing(false);
        adapter.setConversations(chats);
        binding.recyclerView.scrollToPosition(chats.size() - 1);
    }

    /**
     * Both READ_CONTACTS and WRITE_CONTACTS must be granted; if either is missing,
     * replyViaWhatsApp requests both again.
     */
    public final boolean hasContactsPermission() {
        int permissionState = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_CONTACTS);
        int permissionState1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_CONTACTS);

        return permissionState == PackageManager.PERMISSION_GRANTED &&
                permissionState1 == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Wires the reply and help buttons; called once from the end of onCreate.
     */
    public final void setupClickListeners() {
        binding.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReplyButtonClick(v);
            }
        });

        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHelpButtonClick(v);
            }
        });
    }

    private void onReplyButtonClick(View view) {
        replyViaWhatsApp();
    }

    private void onHelpButtonClick(View view) {
        showHelp();
    }

    public final void resetSelectionMode() {
        // Finishing the action mode calls onDestroyActionMode, which clears the same state; the
        // lines below repeat that so the reset also holds when no action mode is active, and then
        // switch back to the empty header, which onDestroyActionMode does not do.
        if (actionMode != null) actionMode.finish();
        selectionMode = false;
        selectedMessages = new ArrayList<>();
        adapter.setSelected(new ArrayList(), false);
        showEmptySelectionHeader();
    }

    private void reloadConversation() {
        // Used by pull-to-refresh; the result comes back through showMessages.
        presenter.loadConversation(userName);
    }

    /**
     * Works from the stored JSON loaded through MessageRepository rather than the adapter's list,
     * and saves after every match. Example: stored [A, B, C] with selection {A, C}. A is at index
     * 0, so it is removed and [B, C] saved. B stays. C is now last, so the last message becomes
     * "This message was deleted" and RESULT_OK is set, then [B] is saved and shown.
     */
    public final void deleteSelectedConversations() {
        // The load ends on another thread after resetSelectionMode below has replaced
        // selectedMessages, so it reads the selection taken here.
        final List<String> selected = selectedMessages;
        MessageRepository.getInstance(this).loadConversationJson(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onNext(String s) {
                        List<Conversation> conversations = AppPaths.parseConversations(s, gson);
                        // Loops over a copy because matches are removed from conversations inside
                        // the loop; indexOf runs on the shrinking list, so the last-item test sees
                        // the order left by earlier removals.
                        for (Conversation conversation : new ArrayList<>(conversations)) {
                            if (selected.contains(conversation.getMessage())) {
                                int index = conversations.indexOf(conversation);
                                // Removing the newest message also updates the stored last message
                                if (index == conversations.size() - 1) {
                                    MessageRepository.getInstance(ConversationActivity.this)
                                            .updateLastMessage("This message was deleted", userName);
                                    setResult(RESULT_OK);
                                }
                                conversations.remove(conversation);
                                // Each removal saves a copy of the remaining list and then refreshes
                                // the adapter with it. The saves run in order on one thread, so the
                                // last one holds every removal.
                                final List<Conversation> remaining = new ArrayList<>(conversations);
                                // The save runs off the main thread, and the saved list is
                                // delivered on the main thread because it goes straight to the
                                // adapter.
                                Single.<List<Conversation>>create(emitter -> {
                                    MessageRepository.getInstance(ConversationActivity.this)
                                            .saveConversation(gson.toJson(remaining), userName);
                                    emitter.onSuccess(remaining);
                                })
                                        .subscribeOn(Schedulers.single())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new SingleObserver<List<Conversation>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            public void showConversations(List<Conversation> chats) {
                                                adapter.setConversations(chats);
                                            }

                                            @Override
                                            public void onSuccess(List<Conversation> conversations) {
                                                showConversations(conversations);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                });

        // The count is read before resetSelectionMode replaces selectedMessages; the load above
        // may still be running, so the toast and the reset do not wait for the save.
        showToast(getResources().getString(StringRes.str_deleted_message) + " " + selectedMessages.size());
        resetSelectionMode();
    }

    public static void logScannedFile(String path, Uri uri) {
    }

    /**
     * Scans every phone row in the contacts provider and returns the number of the first row whose
     * display name equals name ignoring case, with dashes removed, so "12-34-56" becomes "123456".
     * It returns "" when no row matches or anything throws. An empty result set makes getString
     * throw after moveToFirst fails, which also ends in "". openWhatsAppChat treats "" as no
     * number.
     */
    public String lookupPhoneByName(String name, Context context) {
        try {
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
            };

            Cursor people = context.getContentResolver().query(uri, projection, null, null, null);

            int indexName = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int indexNumber = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            people.moveToFirst();
            do {
                String contactName = people.getString(indexName);
                String contactNumber = people.getString(indexNumber);

                if (contactName.equalsIgnoreCase(name)) {
                    return contactNumber.replace("-", "");
                }
            } while (people.moveToNext());
            return "";
        } catch (Exception ex) {
            return "";
        }
    }

    public final void showEmptySelectionHeader() {
        // Shows the header used outside selection mode and resets the count text to 0.
        binding.emptyHeader.setVisibility(View.VISIBLE);
        binding.selectionHeader.setVisibility(View.GONE);
        binding.selectionCountText.setText(getString(StringRes.selected_count, 0));
    }

    public void initBinding() {
        // Must run before setContentView in onCreate, since every view access in this class goes
        // through binding.
        binding = ConversationBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Only the delete item is handled. It sends the selection count and user name to
        // ChatMessageDeleteActivity, and the deletion waits for its RESULT_OK in onActivityResult;
        // other items return false.
        if (item.getItemId() == IdRes.action_delete) {
            Intent intent = new Intent(this, ChatMessageDeleteActivity.class);
            intent.putExtra("file_type",
                    "conversation");
            intent.putExtra("count",
                    selectedMessages.size());
            intent.putExtra("username",
                    userName);
            startActivityForResult(intent, DELETE_CHAT_REQUEST_CODE);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE) {
            imageUrl = data.getData();
        }
        // Cancelling on the confirm screen returns another result code, so the selection stays as
        // it was.
        if (requestCode == DELETE_CHAT_REQUEST_CODE && resultCode == RESULT_OK) {
            deleteSelectedConversations();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBinding();
        setContentView(binding.getRoot());
        if (sessionManager == null) {
            sessionManager = new PermissionHelper(this);
        }

        // Counts one more open of this screen each time it is created.
        int number_of_chat_rev = sessionManager.getConversationOpenCount() + 1;
        sessionManager.setConversationOpenCount(number_of_chat_rev);

        System.out.println("ConversationActivity.onCreate --  " + userName);
        Intent intent = getIntent();
        // Presenter, adapter and title are set up only when the intent carries "_user_name"; the
        // presenter is attached before the load so the result can reach showMessages.
        if (intent != null) {
            userName = intent.getStringExtra("_user_name");
            if (userName != null) {
                presenter = new ConversationPresenterImpl(this);
                presenter.attach(this);
                presenter.loadConversation(userName);
                binding.toolbar.setTitle(userName);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                binding.recyclerView.setLayoutManager(layoutManager);
                adapter = new ConversationAdapter(userName);
                binding.recyclerView.setAdapter(adapter);
            }
        }

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.closeSelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppAnalyticsKt.logGAEvents(ConversationActivity.this, "CONVERSATION_CLOSE_SELECTION");
                // Ends selection mode only when it is active; outside it the button just logs the
                // event.
                if (selectionMode) {
                    resetSelectionMode();
                }
            }
        });

        binding.deleteSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalyticsKt.logGAEvents(ConversationActivity.this, "CONVERSATION_DELETE_SELECTED");
                showDeleteConfirmDialog();
            }
        });

        binding.screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppAnalyticsKt.logGAEvents(ConversationActivity.this, "CONVERSATION_SCREENSHOT");
                presenter.takeScreenshot();
            }
        });

        binding.recyclerView
                .addOnItemTouchListener(
                        new RecyclerItemClickListener(ConversationActivity.this, binding.recyclerView,
                                new RecyclerItemClickListener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // A tap changes the selection only in selection mode;
                                        // outside it taps do nothing.
                                        if (selectionMode) {
                                            toggleMessageSelection(position);
                                        }
                                    }

                                    @Override
                                    public void onItemLongClick(View view, int position) {
                                        // A long press starts selection mode, with its action bar, and
                                        // selects the pressed item. During selection mode it does nothing.
                                        if (!selectionMode) {
                                            selectionMode = true;
                                            actionMode = startSupportActionMode(ConversationActivity.this);
                                            toggleMessageSelection(position);
                                        }
                                    }
                                }
                        )
                );


        // Used only by deleteSelectedConversations to parse and write the stored conversation.
        gson = new Gson();
        binding.swipeRefresh.setOnRefreshListener(this::reloadConversation);

        setupClickListeners();

        System.out.println("ConversationActivity.onCreate 32323--  " + userName);
        applyWindowStyle(this);

        // Adds the banner view for this screen to the bottom container after the list is set up.
        binding.container.addView(getBannerView("CONVERSATION_ACTIVITY"));
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the action mode start with the multi-select menu.
        setActionBarVisible(true);
        MenuInflater menuInflater = mode.getMenuInflater();
        menuInflater.inflate(MenuRes.menu_multi_select, menu);

        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.menu_conversation_screenshot, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the deletion load and releases the presenter when the screen is destroyed.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }

        if (presenter != null) {
            presenter.clear();
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs when the action mode ends, from its own close control or from resetSelectionMode;
        // it clears the selection and the adapter highlight but leaves the header views unchanged.
        actionMode = null;
        selectionMode = false;
        selectedMessages = new ArrayList<>();
        adapter.setSelected(new ArrayList(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == IdRes.action_screenshot) {
            // Same screenshot path as screenshotButton; the presenter reports back through
            // onScreenshotSaved.
            presenter.takeScreenshot();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        resetStatusBar();
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results come in the order requested: index 0 is READ_CONTACTS and index 1 is
        // WRITE_CONTACTS, and a reply needs both.
        if (requestCode == REQUEST_CODE_PERMISSIONS && grantResults.length > 0) {
            boolean readContacts = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeContacts = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (!readContacts || !writeContacts) {
                String message = "You need to allow access to " + "Contacts permissions";
                // While the system will still show its prompt, OK asks again; otherwise OK opens
                // this app's details page in Settings, where the permission can be granted by
                // hand.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
                    showPermissionDialog(message, (dialog, which) -> onRequestContactsPermissionClick(dialog, which));
                } else {
                    showPermissionDialog(message, (dialog, which) -> onOpenAppSettingsClick(dialog, which));
                }
            } else {
                // With both granted, the reply that triggered the request continues.
                openWhatsAppChat();
            }
        }
    }

    private void onRequestContactsPermissionClick(DialogInterface dialog, int which) {
        AppOpenAdsHandler.fromActivity = false;
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
                REQUEST_CODE_PERMISSIONS);
    }

    private void onOpenAppSettingsClick(DialogInterface dialog, int which) {
        AppOpenAdsHandler.fromActivity = false;
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI with this app's package name selects this app's details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            presenter.attach(this);
            presenter.loadConversation(userName);
            refreshOnResume = false;
        }
    }

    public final void toggleMessageSelection(int position) {
        // Example: selection {"hi"} and a tap on "hi" removes it, the list is empty, and
        // resetSelectionMode ends selection mode; a tap on a position with no conversation changes
        // nothing.
        Conversation conversation = adapter.getConversation(position);
        if (conversation != null) {
            if (selectedMessages.contains(conversation.getMessage())) {
                selectedMessages.remove(conversation.getMessage());
            } else {
                selectedMessages.add(conversation.getMessage());
            }
            if (selectedMessages.size() > 0) {
                showSelectionCount(selectedMessages.size());
                adapter.setSelected(selectedMessages, true);
            } else {
                resetSelectionMode();
            }
        }
    }

    public final void requestContactsPermission() {
        AppOpenAdsHandler.fromActivity = false;
        ActivityCompat
                .requestPermissions(
                        this,
                        new String
                                [] {
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS
                        },
                        REQUEST_CODE_PERMISSIONS
                );
    }

    public final void openWhatsAppChat() {
        // A name starting with "+" is taken as the phone number itself, so no contacts lookup is
        // needed.
        if (userName.startsWith("+")) {
            String phone = userName;
            Intent sendIntent =
                    new Intent(
                            Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + phone));

            startActivity(sendIntent);
        } else {
            String phone = lookupPhoneByName(userName, this);
            // An empty string from lookupPhoneByName means no matching contact or a failed lookup.
            if (!phone.equalsIgnoreCase("")) {
                // Numbers without a country code get the +91 prefix
                if (!phone.startsWith("+")) {
                    phone = "+91" + phone;
                }
                Intent sendIntent =
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://api.whatsapp.com/send?phone=" + phone));
                startActivity(sendIntent);
            } else {
                Toast.makeText(this, "error in parse", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void replyViaWhatsApp() {


        AppAnalyticsKt.logGAEvents(ConversationActivity.this, "CONVERSATION_REPLY");
        // Without both contacts permissions the request is made first, and
        // onRequestPermissionsResult opens the chat once both are granted.
        if (!hasContactsPermission()) {
            requestContactsPermission();
        } else {
            openWhatsAppChat();
        }
    }


    public void showHelp() {
        showLoadingDialog();
    }

    /**
     * Not cancelable, so only the two buttons close it; delete runs deleteSelectedConversations
     * before dismissing.
     */
    public final void showDeleteConfirmDialog() {
        final Dialog dialog = new Dialog(this, StyleRes.default_dialog_style);
        dialog.setContentView(LayoutRes.dialog_exit);
        if (dialog.getWindow() != null) {
            dialog.getWindow()
                    .setLayout(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        AppCompatButton deleteButton = dialog.findViewById(IdRes.btn_delete);
        AppCompatButton cancelButton = dialog.findViewById(IdRes.btn_cancel);

        TextView textTitle = dialog.findViewById(IdRes.text_title);
        TextView textMessage = dialog.findViewById(IdRes.text_message);

        textTitle.setText(getString(StringRes.str_delete));
        textMessage.setText(getString(StringRes.str_please_confirmation));

        deleteButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteSelectedConversations();
                        dialog.dismiss();
                    }
                });

        cancelButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


        dialog.setCancelable(false);
        dialog.show();
    }

    public final void showPermissionDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
        // Button colors are set after show() because AlertDialog returns its buttons only once the
        // dialog has been created.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(getResources().getColor(ColorRes.gray));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(getResources().getColor(ColorRes.colorPrimary));
    }

    public final void showSelectionCount(Integer count) {
        // Swaps in the selection header and shows the number of selected messages.
        binding.emptyHeader.setVisibility(View.GONE);
        binding.selectionHeader.setVisibility(View.VISIBLE);
        binding.selectionCountText.setText(getString(StringRes.selected_count, count));
    }
}
