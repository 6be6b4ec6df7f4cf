/*
 * Binds a display name to a function that runs on a Fragment, passing it a result callback that
 * defaults to name-based toast messages.
 */
package com.cyvodex.secret

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

@Keep
data class SecretAction(
    val actionName: String,
    private val function: (Fragment, SecretActionResultCallback) -> Unit,
    private val secretActionResultCallback: SecretActionResultCallback = MsgSecretActionResultCallback(actionName)
) {
    fun runWithFragment(fragment: Fragment) {
        function.invoke(fragment, secretActionResultCallback)
    }
}
