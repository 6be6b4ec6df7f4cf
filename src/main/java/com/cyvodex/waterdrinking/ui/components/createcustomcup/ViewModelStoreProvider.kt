/*
 * Adapts an activity into a function that returns the activity's view-model store when invoked.
 */
package com.cyvodex.waterdrinking.ui.components.createcustomcup

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val owner: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.viewModelStore
}
