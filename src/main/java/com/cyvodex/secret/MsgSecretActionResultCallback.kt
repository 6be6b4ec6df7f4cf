/*
 * Reports a secret action's outcome as a short toast that joins the action name with "success" or
 * "failed".
 */
package com.cyvodex.secret

import android.content.Context
import android.widget.Toast
import androidx.annotation.Keep

@Keep
class MsgSecretActionResultCallback(
    val actionName: String
): SecretActionResultCallback {
    /**
     * For actionName "Reset" this shows "Reset success".
     */
    override fun onSuccess(context: Context) {
        Toast.makeText(context, "$actionName success", Toast.LENGTH_SHORT).show()
    }

    override fun onFailure(context: Context) {
        Toast.makeText(context, "$actionName failed", Toast.LENGTH_SHORT).show()
    }
}
