package com.cyvodex.ad

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import kotlin.Unit

/**
 * The rate-app screen DialogLauncher opens: images, colours and texts come from [Builder].
 * The positive button opens the app's store page; the others and the dismiss text close it.
 */
class LauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            background = GradientDrawable(
                GradientDrawable.Orientation.valueOf(
                    extras.getString(GRADIENT_ORIENTATION, GradientDrawable.Orientation.TOP_BOTTOM.name)
                ),
                intArrayOf(extras.getInt(GRADIENT_START_COLOR), extras.getInt(GRADIENT_END_COLOR))
            )
        }
        content.addView(image(extras.getInt(HEADER_IMAGE)))
        content.addView(LinearLayout(this).apply {
            gravity = Gravity.CENTER
            addView(image(extras.getInt(LEFT_IMAGE)))
            addView(image(extras.getInt(ICON_IMAGE)))
            addView(image(extras.getInt(RIGHT_IMAGE)))
        })
        content.addView(text(extras.getInt(TITLE), extras.getInt(TITLE_COLOR)))
        content.addView(text(extras.getInt(SUBTITLE), extras.getInt(SUBTITLE_COLOR)))
        content.addView(button(extras.getInt(POSITIVE_BUTTON_TEXT), extras.getInt(PRIMARY_TEXT_COLOR)) { openStorePage() })
        content.addView(button(extras.getInt(NEUTRAL_BUTTON_TEXT), extras.getInt(SECONDARY_TEXT_COLOR)) { finish() })
        content.addView(button(extras.getInt(NEGATIVE_BUTTON_TEXT), extras.getInt(SECONDARY_TEXT_COLOR)) { finish() })
        content.addView(text(extras.getInt(DISMISS_TEXT), extras.getInt(SECONDARY_TEXT_COLOR)).apply {
            setOnClickListener { finish() }
        })
        setContentView(content)
    }

    private fun openStorePage() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
        finish()
    }

    private fun image(@DrawableRes res: Int) = ImageView(this).apply { setImageResource(res) }

    private fun text(@StringRes res: Int, @ColorInt color: Int) = TextView(this).apply {
        setText(res)
        setTextColor(color)
        gravity = Gravity.CENTER
    }

    private fun button(@StringRes res: Int, @ColorInt color: Int, onClick: () -> Unit) = Button(this).apply {
        setText(res)
        setTextColor(color)
        setOnClickListener { onClick() }
    }

    class Builder internal constructor() {
        private val extras = Bundle()

        fun setHeaderImage(@DrawableRes res: Int) = apply { extras.putInt(HEADER_IMAGE, res) }
        fun setLeftImage(@DrawableRes res: Int) = apply { extras.putInt(LEFT_IMAGE, res) }
        fun setRightImage(@DrawableRes res: Int) = apply { extras.putInt(RIGHT_IMAGE, res) }
        fun setIconImage(@DrawableRes res: Int) = apply { extras.putInt(ICON_IMAGE, res) }
        fun setTitleColor(@ColorInt color: Int) = apply { extras.putInt(TITLE_COLOR, color) }
        fun setSubtitleColor(@ColorInt color: Int) = apply { extras.putInt(SUBTITLE_COLOR, color) }
        fun setGradientOrientation(orientation: GradientDrawable.Orientation) =
            apply { extras.putString(GRADIENT_ORIENTATION, orientation.name) }
        fun setGradientStartColor(@ColorInt color: Int) = apply { extras.putInt(GRADIENT_START_COLOR, color) }
        fun setGradientEndColor(@ColorInt color: Int) = apply { extras.putInt(GRADIENT_END_COLOR, color) }
        fun setPrimaryTextColor(@ColorInt color: Int) = apply { extras.putInt(PRIMARY_TEXT_COLOR, color) }
        fun setSecondaryTextColor(@ColorInt color: Int) = apply { extras.putInt(SECONDARY_TEXT_COLOR, color) }
        fun setTitle(@StringRes res: Int) = apply { extras.putInt(TITLE, res) }
        fun setSubtitle(@StringRes res: Int) = apply { extras.putInt(SUBTITLE, res) }
        fun setPositiveButtonText(@StringRes res: Int) = apply { extras.putInt(POSITIVE_BUTTON_TEXT, res) }
        fun setNegativeButtonText(@StringRes res: Int) = apply { extras.putInt(NEGATIVE_BUTTON_TEXT, res) }
        fun setNeutralButtonText(@StringRes res: Int) = apply { extras.putInt(NEUTRAL_BUTTON_TEXT, res) }
        fun setDismissText(@StringRes res: Int) = apply { extras.putInt(DISMISS_TEXT, res) }

        fun build(context: Context): Intent = Intent(context, LauncherActivity::class.java).putExtras(extras)
    }

    companion object {
        private const val HEADER_IMAGE = "HEADER_IMAGE"
        private const val LEFT_IMAGE = "LEFT_IMAGE"
        private const val RIGHT_IMAGE = "RIGHT_IMAGE"
        private const val ICON_IMAGE = "ICON_IMAGE"
        private const val TITLE_COLOR = "TITLE_COLOR"
        private const val SUBTITLE_COLOR = "SUBTITLE_COLOR"
        private const val GRADIENT_ORIENTATION = "GRADIENT_ORIENTATION"
        private const val GRADIENT_START_COLOR = "GRADIENT_START_COLOR"
        private const val GRADIENT_END_COLOR = "GRADIENT_END_COLOR"
        private const val PRIMARY_TEXT_COLOR = "PRIMARY_TEXT_COLOR"
        private const val SECONDARY_TEXT_COLOR = "SECONDARY_TEXT_COLOR"
        private const val TITLE = "TITLE"
        private const val SUBTITLE = "SUBTITLE"
        private const val POSITIVE_BUTTON_TEXT = "POSITIVE_BUTTON_TEXT"
        private const val NEGATIVE_BUTTON_TEXT = "NEGATIVE_BUTTON_TEXT"
        private const val NEUTRAL_BUTTON_TEXT = "NEUTRAL_BUTTON_TEXT"
        private const val DISMISS_TEXT = "DISMISS_TEXT"

        fun builder() = Builder()
    }
}
