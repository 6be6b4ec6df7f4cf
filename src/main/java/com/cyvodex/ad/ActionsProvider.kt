package com.cyvodex.ad

import com.cyvodex.secret.SecretAction
import com.cyvodex.secret.SecretSettings

/** Builds the built-in actions of the hidden settings screen. */
object ActionsProvider {

    fun createSecretAction(type: SecretActionType): SecretAction =
        SecretAction(type.actionName, { fragment, callback ->
            val context = fragment.requireContext()
            when (type) {
                SecretActionType.INVALIDATE_RC -> {
                    SecretSettings.runPostInvalidation()
                    callback.onSuccess(context)
                }
                SecretActionType.ENABLE_DEBUG -> {
                    SecretSettings.enabled = true
                    callback.onSuccess(context)
                }
                // The ad-ops tester and the remote config viewers are not part of this build.
                SecretActionType.ADOPS_TESTER,
                SecretActionType.SHOW_CONDITION,
                SecretActionType.SHOW_FULL_RC -> callback.onFailure(context)
            }
        })
}
