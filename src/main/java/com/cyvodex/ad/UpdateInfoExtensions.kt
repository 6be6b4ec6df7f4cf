package com.cyvodex.ad

import com.cyvodex.updatelibrary.UpdateLibrary
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import java.util.concurrent.TimeUnit

/** The install states during which an update counts as in progress. */
fun installStatuses(): List<Int> =
    listOf(InstallStatus.PENDING, InstallStatus.DOWNLOADING, InstallStatus.DOWNLOADED, InstallStatus.INSTALLING)

fun AppUpdateInfo.isUpdateDownloaded(): Boolean = installStatus() == InstallStatus.DOWNLOADED

/** Priority 4 and up (the debug priority when set) asks for an immediate update, lower ones for a flexible one. */
fun AppUpdateInfo.updateType(): Int =
    if ((UpdateLibrary.debugPriority ?: updatePriority()) >= 4) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE

private fun Long.isWithin(days: Long): Boolean = System.currentTimeMillis() - this < TimeUnit.DAYS.toMillis(days)

fun Long.isWithinOneDay(): Boolean = isWithin(1)

fun Long.isWithinOneWeek(): Boolean = isWithin(7)

fun Long.isWithinOneMonth(): Boolean = isWithin(30)
