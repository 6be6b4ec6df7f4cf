/*
 * The two ways the consent notice can be shown, one per id in DidomiConfiguration.
 */
package com.cyvodex.gdpr.didomi

import androidx.annotation.Keep

@Keep
enum class DidomiViewType {
    POPUP,
    FULLSCREEN
}
