/*
 * Shows placeholder views in an ad container while providers load, passing every placement to a
 * BaseAdContainerManager built over that same container. Starting a load shows the big loading
 * view, or the regular one once a stack restart is flagged. A failure followed by RESTART_STACK
 * sets that flag and shows the failure view. Nothing in this class sets the flag back to false.
 */
package com.cyvodex.ad.companion.display

import android.view.View
import android.view.ViewGroup
import com.cyvodex.ad.BaseAdContainerManager
import com.cyvodex.ad.companion.base.AdCompanion
import com.cyvodex.ad.companion.configuration.model.AdType
import com.cyvodex.ad.companion.display.rotation.DisplayAdRotator
import com.cyvodex.ad.companion.util.ExtraMargins
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UnitaryLoadingComponentImpl(
    val displayAdContainer: DisplayAdContainer,
    val adLoadingCallback: AdLoadingCallback,
) : UnitaryLoadingComponent {

    /**
     * Starts false, so the first load shows the big loading view.
     */
    private var restartStack = false
    var isStackRestarted: Boolean
        get() = restartStack
        set(value) {
            restartStack = value
        }
    private val containerManager: BaseAdContainerManager = BaseAdContainerManager(displayAdContainer)
    /**
     * Each placeholder is built by the callback on first use and then reused for every later
     * display.
     */
    private val loadingView by lazy {
        adLoadingCallback.getLoadingView(
            false,
            displayAdContainer
        )
    }
    private val bigLoadingView by lazy {
        adLoadingCallback.getLoadingView(
            true,
            displayAdContainer
        )
    }
    private val loadingFailedView by lazy {
        adLoadingCallback.getLoadingFailedView(
            displayAdContainer
        )
    }

    override fun providerSelected(adType: AdType) {
    }

    override fun addView(view: View?, index: Int) {
        containerManager.addView(view, index)
    }

    override suspend fun addViewToContainer(
        view: View?,
        tag: String?,
        margins: ExtraMargins?,
        keepExisting: Boolean,
        animated: Boolean
    ) {
        // Only view, tag, margins and keepExisting reach the manager.
        containerManager.addViewToContainer(view, tag, margins, keepExisting)
    }


    override fun providerStartLoading(adType: AdType) {
        // Placement suspends, so it runs in a main-thread coroutine. adType has no effect on which
        // view is chosen.
        AdCompanion.scope.launch(Dispatchers.Main) {
            // After a stack restart the regular loading view is shown, otherwise the big one
            if (isStackRestarted) {
                addViewToContainer(loadingView)
            } else {
                addViewToContainer(bigLoadingView)
            }
        }
    }

    override fun providerFailed(
        adType: AdType,
        failReason: DisplayAdRotator.FailReason,
        afterMatch: DisplayAdRotator.AfterMatch
    ) {
        // Other AfterMatch values leave both the flag and the container unchanged.
        if (afterMatch == DisplayAdRotator.AfterMatch.RESTART_STACK) {
            isStackRestarted = true
            AdCompanion.scope.launch(Dispatchers.Main) {
                addViewToContainer(loadingFailedView)
            }
        }
    }

    override fun providerSucceeded(adType: AdType) {
    }

    override val container: ViewGroup
        get() = displayAdContainer
}
