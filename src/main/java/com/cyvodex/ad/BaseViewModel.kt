package com.cyvodex.ad

/**
 * Both type parameters are FeatureRepository types, and only VM is passed on to ViewModelFragment.
 */
abstract class BaseViewModel<AVM : FeatureRepository, VM : FeatureRepository> :
    ViewModelFragment<VM>() {
    abstract fun getFeatureRepository(): AVM
}
