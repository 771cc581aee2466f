package com.dorvitra.whatsdelete.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.status.AppPaths;

/**
 * One chat per sender. The sender's name is the key, so saving a chat again replaces the row; the
 * messages are kept as JSON in allChats.
 */
@Entity(tableName = "chatRooms")
public class Chat {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "name")
    private String name = "";

    @ColumnInfo(name = "last_message")
    private String lastMessage;

    @ColumnInfo(name = "time")
    private long time;

    @ColumnInfo(name = "dp")
    private byte[] dp;

    @ColumnInfo(name = "allChats")
    private String allChats;

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public byte[] getDp() {
        return dp;
    }

    public void setDp(byte[] dp) {
        this.dp = dp;
    }

    public String getAllChats() {
        return allChats;
    }

    public void setAllChats(String allChats) {
        this.allChats = allChats;
    }

    public List<Conversation> getAllMessages() {
        return AppPaths.parseConversations(allChats, new Gson());
    }

    public void setAllMessages(ArrayList<Conversation> messages) {
        this.allChats = new Gson().toJson(messages);
    }
}
