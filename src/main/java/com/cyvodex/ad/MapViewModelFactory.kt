/*
 * Builds ViewModels from an injected map of class-to-provider entries. An exact class match is
 * tried first, then the first entry whose key is the requested class or a subtype of it, so the
 * map's iteration order decides between several subtypes. An unknown class throws
 * IllegalArgumentException, and a failing provider is wrapped in a RuntimeException.
 */
package com.cyvodex.ad

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class MapViewModelFactory @Inject constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = creators[modelClass]
        if (creator == null) {
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            // Any exception from the provider, including the unchecked cast, is rethrown wrapped.
            throw RuntimeException(e)
        }

    }
}
