/*
 * Room database declaration whose only entity is SleepingApp at schema version 1, exposing
 * CalbeVanDao through daoAccess.
 */
package com.tools.apprecovery.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.calbevan.SleepingApp;
import app.calbevan.CalbeVanDao;

@Database(entities = {SleepingApp.class}, version = 1)
public abstract class CalbeVanDB extends RoomDatabase {
    public abstract CalbeVanDao daoAccess();
}
