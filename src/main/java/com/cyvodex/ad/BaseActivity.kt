package com.cyvodex.ad

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/**
 * Base of the app's screens: each screen names the view model it works with.
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {
    abstract val viewModel: VM
}
