package com.cyvodex.waterdrinking.ui.custom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class EditTextWithBackPressCallback : AppCompatEditText {

    interface BackPressCallback {
        fun onBackPressed()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )


    private var onBackPressedCallback : BackPressCallback? = null

    fun setOnBackPressedCallback(callback : BackPressCallback) {
        onBackPressedCallback = callback
    }

   /**
    * This setter takes null, so it can clear the callback.
    */
   fun setOnBackPressedCallBack(callback : BackPressCallback?) {
        onBackPressedCallback = callback
    }

    fun getOnBackPressedCallBack() : BackPressCallback? {
        return onBackPressedCallback
    }

    // Intercepts the back key before the IME handles it
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // The callback runs only for the up event,
        // and both the down and the up event are consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                onBackPressedCallback?.onBackPressed()
            }
            return true
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
