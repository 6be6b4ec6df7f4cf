package com.cyvodex.ad

/**
 * The web view screen holds no state of its own: the page comes from the intent.
 */
class WebViewActivityViewModel : BaseViewModel()
