package com.cyvodex.ad.companion.util

/** Whether a class of that name is in the build. */
fun isClassAvailable(className: String): Boolean = try {
    Class.forName(className)
    true
} catch (e: ClassNotFoundException) {
    false
}
