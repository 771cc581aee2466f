/*
 * Captures WhatsApp chats from posted notifications and stores them through MessageRepository. For
 * each non-summary WhatsApp notification, onNotificationPosted reads the title as the sender, plus
 * the text and the large icon, into shared fields and drops WhatsApp's own status texts. It then
 * lets handleDeletedMessage mark the latest stored message when the text is the deletion notice.
 * Next it loads the sender's stored chat and either appends the message or, when the load errors,
 * creates a new chat. One preference turns capture off, and a second controls the deleted-message
 * alert.
 */
package com.dorvitra.whatsdelete.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.google.gson.Gson;
import com.dorvitra.whatsdelete.model.Chat;
import com.dorvitra.whatsdelete.model.Conversation;

import res.DrawableRes;
import res.StringRes;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.repository.MessageRepository;

import app.status.AppPaths;
import app.status.PermissionHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

@SuppressLint({"OverrideAbstract", "NewApi"})
public class ChatService extends NotificationListenerService {

    // messageText, senderName and avatarBitmap hold the values of the notification being handled,
    // and each qualifying WhatsApp notification overwrites them.
    public String messageText;
    public PermissionHelper prefs;
    public Bitmap avatarBitmap;
    public String senderName;
    public boolean removed = false;
    // Reset to 0 whenever a deleted-message alert is shown.
    public int unreadCount = 0;

    // Reads the secure setting that lists enabled notification listener components and checks
    // whether it mentions this package. A null setting gives false. The check is a substring match
    // on the package name, not a parse of the component list.
    public static boolean isNotificationListenerEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        String pkgName = context.getPackageName();
        return flat != null && flat.contains(pkgName);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new PermissionHelper(getApplicationContext());

        IntentFilter intentFilterMedia = new IntentFilter();
        intentFilterMedia.addAction("com.example.android.NOTIFICATION_ACTION");

        System.out.println("ChatService.onCreatemnbv 00");
        // Announces the service's creation with a broadcast of this action, for any receiver
        // registered for it.
        Intent intent = new Intent("com.q4u.settings.notification.action");
        sendBroadcast(intent);


    }

    @Override
    public void onListenerConnected() {
        System.out.println("ChatService.onListenerConnected");
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        System.out.println("ChatService.onListenerDisconnected");
        super.onListenerDisconnected();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    // Any exception ends handling of this notification without reaching the framework.
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        try {
            // A failure in the base class call is ignored, so capture still runs.
            super.onNotificationPosted(sbn);
        } catch (Exception e) {
        }

        try {
            // A null prefs skips this check, so capture proceeds.
            if (prefs != null && !prefs.isChatCaptureEnabled()) {
                return;
            }
            // Summaries are skipped so that only per-chat notifications are stored, not the bundle
            // header.
            if ((sbn.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) == 0) {
                // Only notifications posted by the package com.whatsapp are captured; all others
                // pass through untouched.
                if (sbn.getPackageName().equals("com.whatsapp")) {
                    System.out.println("ChatService.onNotificationPosted  111 ");
                    System.out.println("ChatService.onNotificationPosted  112 ");
                    Bundle bundle = sbn.getNotification().extras;
                    senderName = bundle.getString("android.title");
                    // Missing text becomes an empty string, so messageText is never null here. A
                    // missing title leaves senderName null, and the check below then drops the
                    // notification.
                    messageText = bundle.getCharSequence("android.text") != null ? bundle.getCharSequence("android.text").toString() : "";

                    try {
                        // The large icon may arrive as a Bitmap or as an Icon. The cast fails for
                        // an Icon, so the fallback loads it as a drawable and expects a
                        // BitmapDrawable; any failure there uses the default avatar. A missing
                        // icon casts to null without error, leaving avatarBitmap null, so no
                        // picture is stored.
                        avatarBitmap = (Bitmap) bundle.get("android.largeIcon");
                    } catch (Exception e) {
                        try {
                            Icon icons = ((Icon) bundle.get("android.largeIcon"));
                            avatarBitmap = ((BitmapDrawable) icons.loadDrawable(this)).getBitmap();
                        } catch (Exception er) {
                            avatarBitmap = BitmapFactory.decodeResource(getResources(), DrawableRes.defaultAvatar);
                        }
                    }

                    if (senderName != null && messageText != null) {

                        System.out.println("ChatService.onNotificationPosted  323232 " + removed);

                        System.out.println("ChatService.onNotificationPosted  113 " + unreadCount);
                        // Skip WhatsApp's own status and backup notifications
                        if (!(senderName.equals("WhatsApp") || senderName.equals("WhatsApp Web") || senderName.equals("Finished backup") || senderName.equals("Backup in progress") || senderName.equals("Backup paused") || messageText.equals("Checking for new messages")) && !messageText.equals("WhatsApp Web is currently active") && !messageText.equals("Tap for more info") && !messageText.equals("Waiting for Wi-Fi") && !messageText.equals("You")) {
                            System.out.println("ChatService.onNotificationPosted before noti ");
                            // Does nothing unless messageText exactly equals the deletion notice.
                            // When it does, the notice is also appended below as an ordinary
                            // message, unless it already is the stored last message.
                            handleDeletedMessage();

                            System.out.println("ChatService.onNotificationPosted sjsj33 ");

                            // The callbacks below read senderName, messageText and avatarBitmap
                            // as copied when this chain is set up, so a later notification that
                            // overwrites the fields before they run changes nothing here.
                            // This read and the deleted-message mark above run in order on one
                            // thread, each callback right after its read, so the append copies the
                            // list as already marked.
                            MessageRepository.getInstance(getApplicationContext())
                                    .getChat(senderName)
                                    .subscribeOn(Schedulers.single())
                                    .subscribe(new Observer<Chat>() {
                                        final String senderName = ChatService.this.senderName;
                                        final String messageText = ChatService.this.messageText;
                                        final Bitmap avatarBitmap = ChatService.this.avatarBitmap;

                                        @Override
                                        public void onSubscribe(Disposable disposable) {

                                        }

                                        @Override
                                        public void onNext(Chat chat) {
                                            // Each stored chat emitted for the sender is handed to
                                            // appendToChat.
                                            appendToChat(chat);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // The create block below has no subscribeOn, so it
                                            // runs synchronously on whichever thread delivers this
                                            // error.
                                            System.out.println("ChatService.onNotificationPosted 577577 " + e.getMessage());

                                            // No stored chat yet: create one holding this message
                                            Observable.<Void>create(emitter -> {

                                                        // The new chat starts with exactly one entry, not
                                                        // marked deleted, and its last message matches that
                                                        // entry.
                                                        ArrayList<Conversation> chatList = new ArrayList<>();
                                                        Conversation message1 = new Conversation();
                                                        message1.setMessage(messageText);
                                                        message1.setTime(System.currentTimeMillis());
                                                        message1.setDeleted(false);
                                                        chatList.add(message1);

                                                        System.out.println("ChatService.onNotificationPosted 577577 onError >>chatList " + chatList.size());

                                                        Chat chat = new Chat();
                                                        chat.setName(senderName);
                                                        chat.setAllMessages(chatList);
                                                        chat.setLastMessage(messageText);
                                                        chat.setTime(System.currentTimeMillis());

                                                        // A null avatar leaves the picture unset rather than
                                                        // storing the default avatar.
                                                        if(avatarBitmap != null){
                                                            chat.setDp(toPngBytes(avatarBitmap));
                                                        }

                                                        System.out.println("ChatService.onNotificationPosted 577577 onError >> model " + chat);

                                                        MessageRepository.getInstance(getApplicationContext()).saveChat(chat);

                                                        // The block emits no item, only completion, so the
                                                        // observer's onNext below is never called.
                                                        emitter.onComplete();
                                                    })
                                                    .subscribe(new Observer<Void>() {
                                                        @Override
                                                        public void onSubscribe(Disposable disposable) {
                                                            System.out.println("ChatService.onNotificationPosted subscribe >> onSubvs");
                                                        }

                                                        @Override
                                                        public void onNext(Void aVoid) {
                                                            System.out.println("ChatService.onNotificationPosted subscribe >> onNext");
                                                        }

                                                        @Override
                                                        public void onComplete() {
                                                            System.out.println("ChatService.onNotificationPosted subscribe >> onComplete ");
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            System.out.println("ChatService.onNotificationPosted subscribe >> onError " + e.getMessage());

                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onComplete() {
                                            System.out.println("ChatService.onNotificationPosted 6666666 ");
                                        }


                                        public void appendToChat(Chat chat) {
                                            System.out.println("ChatService.onNotificationPosted 577577 ");

                                            // A notification whose text equals the stored last
                                            // message adds nothing, which prevents a duplicate
                                            // when the same message is posted again. Only the last
                                            // message is compared, so the same text arriving after
                                            // a different one is still stored.
                                            if (chat.getLastMessage().equals(messageText)) {
                                                return;
                                            }

                                            // The stored list is copied into a new list before
                                            // appending, so the saved Chat is built fresh. For
                                            // example, a stored list hi, ok with new text bye
                                            // becomes hi, ok, bye with bye as the last message.
                                            ArrayList<Conversation> chatList = new ArrayList<>();
                                            for (Conversation message : chat.getAllMessages()) {
                                                chatList.add(message);
                                            }

                                            System.out.println("ChatService.onNotificationPosted ----> chatList " + chatList.size());

                                            Conversation message1 = new Conversation();
                                            message1.setMessage(messageText);
                                            message1.setDeleted(false);
                                            message1.setTime(System.currentTimeMillis());
                                            chatList.add(message1);

                                            // save msg
                                            Chat chatModel = new Chat();
                                            // The saved chat carries the sender's name, the full
                                            // list, this text as its last message and the current
                                            // time.
                                            chatModel.setName(senderName);
                                            chatModel.setAllMessages(chatList);
                                            chatModel.setLastMessage(messageText);
                                            chatModel.setTime(System.currentTimeMillis());
                                            if(avatarBitmap != null){
                                                chatModel.setDp(toPngBytes(avatarBitmap));
                                            }
                                            System.out.println("ChatService.onNotificationPosted ----> chatModel " + chatModel);

                                            MessageRepository.getInstance(getApplicationContext()).saveChat(chatModel);

                                            System.out.println("ChatService.onNotificationPosted after added ");
                                        }
                                    });
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    // Encodes the bitmap as PNG bytes for storage. PNG is lossless, so the quality value 100 has
    // no effect. If encoding throws, the default avatar drawable is encoded instead, so a failure
    // still yields picture bytes.
    public final byte[] toPngBytes(Bitmap avatarBitmap) {
       try {
           ByteArrayOutputStream stream = new ByteArrayOutputStream();
           avatarBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

           return stream.toByteArray();
       }catch (Exception e) {
           Drawable myDrawable = getResources().getDrawable(DrawableRes.defaultAvatar);
           Bitmap bitmap = ((BitmapDrawable) myDrawable).getBitmap();
           ByteArrayOutputStream stream = new ByteArrayOutputStream();
           bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
           return stream.toByteArray();
       }
    }

    // Acts only when messageText exactly equals the deletion notice; any other text returns at
    // once without touching storage.
    public final void handleDeletedMessage() {
        if (messageText.equals("This message was deleted")) {
            System.out.println("ChatService.onNotificationPosted  11 -- " + unreadCount + " " + senderName);
            MessageRepository.getInstance(getApplicationContext())
                    .getConversations(senderName)
                    .subscribeOn(Schedulers.single())
                    .subscribe(new Observer<String>() {
                        // The sender as copied now; a later notification may change the field.
                        final String senderName = ChatService.this.senderName;

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(String conversations) {
                            saveDeletedConversation(conversations);
                        }

                        public void saveDeletedConversation(String chat) {
                            Gson gson = new Gson();
                            // parseConversations turns the stored JSON string into a list whose
                            // elements are then cast to Conversation.
                            List itemList = AppPaths.parseConversations(chat, gson);
                            // A list emptied by the person has nothing left to mark. Otherwise the
                            // last entry is marked deleted, and the whole list is written back as JSON.
                            if (itemList.isEmpty()) return;
                            Conversation deletedMsg = (Conversation) itemList.get(itemList.size() - 1);
                            deletedMsg.setDeleted(true);
                            String json = gson.toJson(itemList);
                            // The update targets the sender copied when this observer was built,
                            // not the current field.
                            MessageRepository.getInstance(getApplicationContext()).updateConversations(json, senderName);

                            // When the alert is enabled, unreadCount is reset first. The alert
                            // itself is then built on the io scheduler, and its empty completion
                            // callback runs on the main thread.
                            if (prefs.isDeletedNotificationEnabled()) {
                                System.out.println("ChatService.onNotificationPosted  22 ");
                                unreadCount = 0;
                                Completable.fromAction(() -> {
                                    showDeletedNotification();
                                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {

                                });
                            }
                        }


                        // The title is the sender followed by a space and the localized
                        // deleted-message title; a sender titled Family gives "Family " plus that
                        // string. The sender is also passed as the last argument.
                        private void showDeletedNotification() {
                            AppPaths.showNotification(getApplicationContext(),
                                    senderName + " " + getResources().getString(StringRes.deletedMessageTitle),
                                    getResources().getString(StringRes.deletedMessageText),
                                    senderName);
                        }

                        // Lookup errors are swallowed, so nothing is marked and no alert is shown.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        {
            // Records only that some notification was removed; which notification was removed is
            // not checked.
            System.out.println("ChatService.onNotificationRemoved" + sbn + " " + removed);
            removed = true;
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        // The base implementation forwards to the one-argument onNotificationPosted, which is
        // where capture happens.
        super.onNotificationPosted(sbn, rankingMap);
        System.out.println("ChatService.onNotificationPosted 444444 --> " + rankingMap.getOrderedKeys().length + " " + rankingMap.getOrderedKeys()[0]);

    }
}
