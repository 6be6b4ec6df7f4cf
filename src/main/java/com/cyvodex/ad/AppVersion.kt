package com.cyvodex.ad

import android.content.Context
import com.cyvodex.waterdrinking.R

/** The app's version as the side drawer shows it. */
object AppVersion {
    fun getLabel(context: Context): String {
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        return context.getString(R.string.drawer_version_label, versionName)
    }
}
