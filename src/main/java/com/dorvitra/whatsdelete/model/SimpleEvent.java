package com.dorvitra.whatsdelete.model;

/** A player event carried on the event bus: 7070 playing, 8080 paused. */
public class SimpleEvent {
    private int id;

    public SimpleEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
