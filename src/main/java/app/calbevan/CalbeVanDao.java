package app.calbevan;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CalbeVanDao {
    /**
     * A stored package is overwritten, so a reinstalled app's row comes back awake.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SleepingApp app);

    @Update
    void update(SleepingApp app);

    @Delete
    void delete(SleepingApp app);

    /**
     * The uninstalled apps; emits again whenever the table changes.
     */
    @Query("SELECT * FROM CalbeVan WHERE isSleeping = 1")
    LiveData<List<SleepingApp>> getAllAppsLive();

    @Query("SELECT * FROM CalbeVan")
    List<SleepingApp> getAllApps();

    @Query("SELECT * FROM CalbeVan WHERE pkgName = :pkg")
    List<SleepingApp> getSleepingAppFromPkg(String pkg);
}
