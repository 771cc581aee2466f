package com.dorvitra.whatsdelete.model;

/**
 * One message of a chat, stored inside Chat's allChats JSON through Gson.
 */
public class Conversation {
    private String message;
    private long time;
    private boolean deleted;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
