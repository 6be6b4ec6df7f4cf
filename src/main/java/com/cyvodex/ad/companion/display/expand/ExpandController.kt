package com.cyvodex.ad.companion.display.expand

import androidx.annotation.Keep

/** Given by a screen that lets adverts expand; providers hand it to their expandable adverts. */
@Keep
interface ExpandController
