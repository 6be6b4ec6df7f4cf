/*
 * Adapts an activity into a function that returns its default view-model factory whenever it is
 * invoked.
 */
package com.cyvodex.waterdrinking.ui.components.createcustomcup

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(val owner: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
