package app.calbevan

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * The CalbeVan table's row. The unique pkgName index makes an insert of a stored package replace
 * its row.
 */
@Entity(tableName = "CalbeVan", indices = [Index(value = ["pkgName"], unique = true)])
data class SleepingApp(
    var pkgName: String,
    var appName: String,
    var versionCode: String,
    var apkLength: String,
    var installDate: String,
    var iconPath: String,
    @ColumnInfo(name = "isSleeping")
    var sleeping: Boolean
) : Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString all ignore it.
     */
    @Ignore
    var status = 0

    /**
     * Left at 0, the database assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    
    override fun toString(): String {
        return "CalbeVan(pkgName=$pkgName, appName=$appName, versionCode=$versionCode, apkLength=$apkLength, installDate=$installDate, iconPath=$iconPath, isSleeping=$sleeping)"
    }


}
