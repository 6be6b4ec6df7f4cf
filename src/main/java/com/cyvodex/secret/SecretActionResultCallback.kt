/*
 * Lets a secret action report success or failure through a Context.
 */
package com.cyvodex.secret

import android.content.Context
import androidx.annotation.Keep

@Keep
interface SecretActionResultCallback {
    fun onSuccess(context: Context)
    fun onFailure(context: Context)
}
