package com.cyvodex.waterdrinking.ui.components.alertsettings

/** HomeActivityMvvmViewImpl imports the alert settings dialog from this package; the dialog is com.cyvodex.ad's. */
typealias AlertSettingsDialog = com.cyvodex.ad.AlertSettingsDialog
