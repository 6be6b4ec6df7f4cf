/*
 * Contract for putting ad views into a container, either at a given index or through a suspending
 * call.
 */
package com.cyvodex.ad.companion.display

import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.companion.util.ExtraMargins

public interface AdContainerManager {
    public val container: ViewGroup?
    public fun addView(view: View?, index: Int)
    /**
     * Tag and margins default to null, and keepExisting and animated default to false.
     */
    public suspend fun addViewToContainer(
        view: View?,
        tag: String? = null,
        margins: ExtraMargins? = null,
        keepExisting: Boolean = false,
        animated: Boolean = false
    )
}
