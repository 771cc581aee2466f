package app.calbevan

import java.io.Serializable

data class SleepingApp(
    var pkgName: String,
    var appName: String,
    var versionCode: String,
    var apkLength: String,
    var installDate: String,
    var iconPath: String,
    var sleeping: Boolean
) : Serializable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString all ignore it.
     */
    var status = 0
    
    override fun toString(): String {
        return "CalbeVan(pkgName=$pkgName, appName=$appName, versionCode=$versionCode, apkLength=$apkLength, installDate=$installDate, iconPath=$iconPath, isSleeping=$sleeping)"
    }


}
