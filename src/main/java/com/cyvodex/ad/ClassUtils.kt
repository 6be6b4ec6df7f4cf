package com.cyvodex.ad

/** Checks for optional SDKs by class name. */
object ClassUtils {
    /** True when the class can be loaded in this app. */
    fun isClassAvailable(className: String): Boolean =
        try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
}
