/*
 * Turns each SecretActionType into a SecretAction whose handler receives a fragment and a
 * callback, runs the step for that type and reports the outcome through the callback with the
 * fragment's context. Refreshing the remote config reports only once the fetch-and-activate task
 * completes. The other types report at once.
 */
package com.cyvodex.ad

import androidx.appcompat.app.AlertDialog
import com.cyvodex.secret.SecretAction
import com.cyvodex.secret.SecretSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Builds the built-in actions of the hidden settings screen. */
object ActionsProvider {

    fun createSecretAction(type: SecretActionType): SecretAction =
        SecretAction(type.actionName, { fragment, callback ->
            val context = fragment.requireContext()
            when (type) {
                SecretActionType.INVALIDATE_RC -> {
                    val config = FirebaseRemoteConfig.getInstance()
                    // 0: fetched again, whatever the cache holds; then activated.
                    config.fetch(0).continueWithTask { config.activate() }.addOnCompleteListener {
                        if (it.isSuccessful) {
                            // Reached only when both fetch and activate succeeded, and run before
                            // success is reported to the callback.
                            SecretSettings.runPostInvalidation()
                            callback.onSuccess(context)
                        } else {
                            callback.onFailure(context)
                        }
                    }
                }
                SecretActionType.ENABLE_DEBUG -> {
                    SecretSettings.enabled = true
                    callback.onSuccess(context)
                }
                SecretActionType.SHOW_FULL_RC -> {
                    val values = FirebaseRemoteConfig.getInstance().all.toSortedMap().entries
                    AlertDialog.Builder(context).setTitle(type.actionName)
                        .setMessage(values.joinToString("\n") { "${it.key}: ${it.value}" }).show()
                    callback.onSuccess(context)
                }
                // No file of the project holds the ad-ops tester or tells which condition to show.
                SecretActionType.ADOPS_TESTER,
                SecretActionType.SHOW_CONDITION -> callback.onFailure(context)
            }
        })
}
