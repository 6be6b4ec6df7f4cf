package com.cyvodex.ad

/** How [TCString.parse] decodes a TC string. */
enum class ParseMode {
    /** The base64url segments are decoded at once, each field only when first read. */
    LAZY
}
