package app.repository;

import android.content.Context;

import androidx.room.Room;

import com.dorvitra.whatsdelete.db.ChatDao;
import com.dorvitra.whatsdelete.db.ChatDatabase;
import com.dorvitra.whatsdelete.model.Chat;

import io.reactivex.rxjava3.core.Observable;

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
}
