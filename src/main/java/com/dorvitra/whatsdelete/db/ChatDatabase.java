package com.dorvitra.whatsdelete.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dorvitra.whatsdelete.model.Chat;

/**
 * The captured chats, one row per sender in chatRooms.
 */
@Database(entities = {Chat.class}, version = 1)
public abstract class ChatDatabase extends RoomDatabase {
    public abstract ChatDao chatDao();
}
