/*
 * Declares the Room operations on the `chatRooms` table, where each row is addressed by its `name`
 * value and its whole conversation is kept in the `allChats` text column.
 */
package com.dorvitra.whatsdelete.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorvitra.whatsdelete.model.Chat;

import java.util.List;

@Dao
public interface ChatDao {

    /**
     * REPLACE removes any existing row that conflicts on a unique key before inserting this chat.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessage(Chat chat);

    @Query("SELECT name, last_message, time, dp FROM chatRooms")
    List<Chat> fetchChatRooms();

    @Query("DELETE FROM chatRooms WHERE name=:name")
    void deleteUser(String name);


    /**
     * Returns null when no row has that name.
     */
    @Query("SELECT allChats FROM chatRooms WHERE name=:name")
    String allConversationsOfUser(String name);


    @Query("UPDATE chatRooms SET last_message=:lastMessage WHERE name=:name")
    void updateLastMessage(String name, String lastMessage);

    @Query("UPDATE chatRooms SET allChats=:conversation WHERE name=:name")
    void updateConversations(String name, String conversation);


    /**
     * Returns null when no row matches; if several do, only one is mapped.
     */
    @Query("SELECT * FROM chatRooms WHERE name=:name")
    Chat fetchChatsOfUser(String name);

}
