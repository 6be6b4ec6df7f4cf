/*
 * Holds process-wide secret settings state: an action list seeded with five built-in types, plus
 * parameters and a post-invalidation hook stored by init. Clients call init to store the params
 * and append their own actions after the built-ins. runPostInvalidation invokes the stored hook
 * and does nothing before init has run.
 */
package com.cyvodex.secret

import androidx.annotation.Keep
import com.cyvodex.ad.ActionsProvider
import com.cyvodex.ad.SecretActionType
import com.cyvodex.ad.SecretSettingsParams

object SecretSettings {

    internal var enabled = false
    private var params: SecretSettingsParams? = null
    private var postInvalidationAction: (() -> Unit)? = null
    val actions: MutableList<SecretAction> =  mutableListOf(
        ActionsProvider.createSecretAction(SecretActionType.INVALIDATE_RC),
        ActionsProvider.createSecretAction(SecretActionType.ENABLE_DEBUG),
        ActionsProvider.createSecretAction(SecretActionType.ADOPS_TESTER),
        ActionsProvider.createSecretAction(SecretActionType.SHOW_CONDITION),
        ActionsProvider.createSecretAction(SecretActionType.SHOW_FULL_RC)
    )

    // Null until init has been called.
    fun getSecretSettingsParams(): SecretSettingsParams? = params

    fun runPostInvalidation() {
        postInvalidationAction?.invoke()
    }

    @Keep
    fun init(
        secretSettingsParams: SecretSettingsParams,
        postRemoteConfigInvalidationAction: () -> Unit = {},
        clientSecretActions: List<SecretAction> = emptyList()
    ) {
        params = secretSettingsParams
        postInvalidationAction = postRemoteConfigInvalidationAction
        // This appends rather than replaces, so each further init call adds its client actions
        // again.
        actions.addAll(clientSecretActions)
    }
}
