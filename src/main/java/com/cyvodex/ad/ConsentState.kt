package com.cyvodex.ad

/** What the consent SDK last reported about its notice. */
class ConsentState {
    @Volatile
    var noticeVisible: Boolean = false
}
