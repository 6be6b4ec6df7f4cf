package com.cyvodex.ad

import javax.inject.Inject

/** The app-wide preference holder that the start screen is handed. */
class AppPreferences @Inject constructor()
