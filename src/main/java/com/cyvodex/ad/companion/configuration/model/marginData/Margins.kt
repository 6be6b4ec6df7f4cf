/*
 * Holds four nullable margin strings, one per screen size; @Keep stops code shrinking from
 * removing it.
 */
package com.cyvodex.ad.companion.configuration.model.marginData

import androidx.annotation.Keep

@Keep
internal data class Margins(val regular: String?, val big: String?, val tabletPortrait: String?, val tabletLandscape: String?)
