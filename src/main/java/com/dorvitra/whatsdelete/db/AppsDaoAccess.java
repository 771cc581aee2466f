/*
 * Room data-access interface for the PredefinedApps table, offering insert-or-replace, an
 * observable full listing, lookups by package name, update and delete.
 */
package com.dorvitra.whatsdelete.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dorvitra.whatsdelete.model.PredefinedApps;

import java.io.Serializable;
import java.util.List;

@Dao
public interface AppsDaoAccess extends Serializable {
    /**
     * REPLACE overwrites an existing row that has the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTask(PredefinedApps apps);

    /**
     * The LiveData re-queries and emits whenever the table changes.
     */
    @Query("SELECT * FROM PredefinedApps")
    LiveData<List<PredefinedApps>> fetchAllPredefinedApps();

    @Query("SELECT * FROM PredefinedApps WHERE pkgName = :pkg")
    List<PredefinedApps> getSleepingAppFromPkg(String pkg);

    /**
     * Only checked rows match; null is returned when none does, and only the first row when
     * several do.
     */
    @Query("SELECT * FROM PredefinedApps WHERE pkgName = :pkg AND isChecked = 1")
    PredefinedApps getPredefinedAppFromPkg(String pkg);

    @Update
    void updateTask(PredefinedApps predefinedApps);


    @Delete
    void deleteTask(PredefinedApps predefinedApps);
}
