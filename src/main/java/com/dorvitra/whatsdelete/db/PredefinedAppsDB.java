package com.dorvitra.whatsdelete.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.dorvitra.whatsdelete.model.PredefinedApps;

/**
 * The installed apps the chat part knows, one row per package in PredefinedApps.
 */
@Database(entities = {PredefinedApps.class}, version = 1)
public abstract class PredefinedAppsDB extends RoomDatabase {
    public abstract AppsDaoAccess daoAccess();
}
