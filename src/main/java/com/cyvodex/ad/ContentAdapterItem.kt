package com.cyvodex.ad

/** A row of the create-cup screen's content (drink type) grid. */
sealed class ContentAdapterItem

/** A drink type; isEdit marks it for deletion while editing. */
data class ContentAdapterItemContent(
    val localId: Long,
    val color: String,
    val name: String,
    val mlDescription: String?,
    val typeId: Long?,
    val hydration: Double,
    val userAdded: Boolean,
    val isEdit: Boolean
) : ContentAdapterItem()

/** The "add content" row at the end of the grid. */
object ContentAdapterItemFooter : ContentAdapterItem()

/** A row of the create-cup screen's icon grid. */
interface AdapterItem

/** The "more icons" row at the end of the short icon list. */
object FooterItem : AdapterItem

/** Base of a result item carrying a payload. */
open class Result(val payload: Any?) : AdapterItem
