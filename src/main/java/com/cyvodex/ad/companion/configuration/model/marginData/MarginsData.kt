/*
 * Groups one Margins set for banner ads with one for hero ads.
 */
package com.cyvodex.ad.companion.configuration.model.marginData

import androidx.annotation.Keep

@Keep
internal data class MarginsData(val banner: Margins, val hero: Margins)
