/*
 * Shows the consent SDK's notice or its preferences screen in a bare activity launched through
 * start(), which carries the choice in an intent extra. While an instance lives, the companion's
 * weak activityReference points at it, so other code can reach the current one without keeping it
 * in memory.
 */
package com.cyvodex.gdpr.didomi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.Didomi
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * Hosts the consent SDK's notice, or its preferences when started with showPreferences. The
 * dismiss action finishes it once the SDK hides the notice.
 */
class DidomiActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityReference = WeakReference(this)
        // Runs only on a first creation, so a recreated activity does not ask the SDK to show its
        // screen a second time.
        if (savedInstanceState == null) {
            if (intent.getBooleanExtra(EXTRA_SHOW_PREFERENCES, false)) {
                Didomi.getInstance().showPreferences(this)
            } else {
                Didomi.getInstance().showNotice(this)
            }
        }
    }

    override fun onDestroy() {
        // Cleared only while it still points at this instance, so an older instance destroyed
        // after a newer one started leaves the newer reference in place.
        if (activityReference?.get() === this) {
            activityReference = null
        }
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_SHOW_PREFERENCES = "show_preferences"

        @JvmStatic
        var activityReference: Reference<DidomiActivity>? = null
            private set

        @JvmStatic
        fun start(context: Context, showPreferences: Boolean) {
            context.startActivity(
                Intent(context, DidomiActivity::class.java)
                    .putExtra(EXTRA_SHOW_PREFERENCES, showPreferences)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
