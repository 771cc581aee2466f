/*
 * A Room entity for one tracked app, made Serializable so it can travel in bundles or intents, and
 * the unique pkgName index allows at most one row per package.
 */
package com.dorvitra.whatsdelete.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(indices = [Index(value = ["pkgName"], unique = true)])
data class PredefinedApps(
    @ColumnInfo(name="pkgName")
var pkgName :String,
    @ColumnInfo(name="appName")
var appName :String,
    @ColumnInfo(name="versionCode")
var versionCode :String,
    @ColumnInfo(name="apkLength")
var apkLength :String,
    @ColumnInfo(name="installDate")
var installDate :String,
    @ColumnInfo(name="uninstallDate")
var uninstallDate :String,
    @ColumnInfo(name="iconPath")
var iconPath :String,
    @ColumnInfo(name="isChecked")
var isChecked :Boolean?,
    ): Serializable {

    /**
     * Left at 0, it lets Room assign the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
