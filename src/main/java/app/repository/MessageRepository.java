package app.repository;

import android.content.Context;

import androidx.room.Room;

import com.dorvitra.whatsdelete.db.ChatDao;
import com.dorvitra.whatsdelete.db.ChatDatabase;
import com.dorvitra.whatsdelete.model.Chat;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The captured chats. Reads are Observables that run their query when subscribed; a missing row
 * makes them end with an error. Writes are synchronous.
 */
public class MessageRepository {
    private static MessageRepository instance;

    private final ChatDao chatDao;

    private MessageRepository(Context context) {
        chatDao = Room.databaseBuilder(context.getApplicationContext(), ChatDatabase.class, "chat_rooms_db")
                .build()
                .chatDao();
    }

    public static synchronized MessageRepository getInstance(Context context) {
        if (instance == null) {
            instance = new MessageRepository(context);
        }
        return instance;
    }

    public Observable<Chat> getChat(String name) {
        return Observable.fromCallable(() -> chatDao.fetchChatsOfUser(name));
    }

    /** The chat's messages as the stored JSON. */
    public Observable<String> getConversations(String name) {
        return Observable.fromCallable(() -> chatDao.allConversationsOfUser(name));
    }

    public void saveChat(Chat chat) {
        chatDao.insertMessage(chat);
    }

    public void updateConversations(String json, String name) {
        chatDao.updateConversations(name, json);
    }

    public Observable<List<Chat>> getChats() {
        return Observable.fromCallable(chatDao::fetchChatRooms);
    }

    public Observable<String> loadConversationJson(String name) {
        return getConversations(name);
    }

    public void saveConversation(String json, String name) {
        updateConversations(json, name);
    }

    public void updateLastMessage(String lastMessage, String name) {
        chatDao.updateLastMessage(name, lastMessage);
    }

    /**
     * The list screen calls this on the main thread, where Room refuses queries: the delete runs on
     * a background thread and is waited for, so a reload that follows no longer sees the chat.
     */
    public void deleteChat(String name) {
        Completable.fromAction(() -> chatDao.deleteUser(name)).subscribeOn(Schedulers.io()).blockingAwait();
    }

    /** Reads run while subscribed and their subscribers dispose them; no other work is held here. */
    public void cancel() {
    }
}
