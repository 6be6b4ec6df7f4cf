package com.cyvodex.ad.companion.configuration.model.adItemData

import androidx.annotation.Keep

/** An item an advert's "add to list" action adds, by its text. */
@Keep
data class AdItemData(val name: String)
