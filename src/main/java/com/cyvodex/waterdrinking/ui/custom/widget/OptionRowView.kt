/*
 * A ConstraintLayout row that inflates OptionRowViewBinding into itself and fills its icon, title
 * and subtitle from styled XML attributes. Two icon resource ids are read once at construction and
 * kept, so setEnabled can swap between them while recoloring the title. The subtitle view is set
 * to GONE whenever its text is null or blank, and both the constructor and setSubtitle re-run that
 * check after changing the text. setTitle and setSubtitleTextColor touch only their own view.
 */
package com.cyvodex.waterdrinking.ui.custom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvodex.ad.OptionRowViewBinding
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import com.cyvodex.waterdrinking.R

class OptionRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: OptionRowViewBinding
    /**
     * Resource id of the enabled icon, 0 when the attribute is absent; assigning it later has no
     * visible effect until setEnabled runs.
     */
    var iconResource: Int = 0

    var disabledIconResource: Int = 0

    init {
        val viewGroup = LayoutInflater.from(context)
        binding = OptionRowViewBinding.inflate(viewGroup, this)
        // The TypedArray is resolved against defStyleAttr and is recycled after the last read, so
        // every attribute read must come before the recycle call.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.U, defStyleAttr, 0)
        iconResource = ta.getResourceId(R.styleable.U_V, 0)
        disabledIconResource = ta.getResourceId(R.styleable.U_W, 0)
        // Only the enabled icon is applied here; the disabled icon appears only after
        // setEnabled(false).
        binding.icon.setImageResource(iconResource)
        binding.title.text = ta.getString(R.styleable.U_Y)
        binding.subtitle.text = ta.getString(R.styleable.U_X)
        updateSubtitleVisibility()
        ta.recycle()
    }

    private fun updateSubtitleVisibility() {
        val subtitle = binding.subtitle.text
        // Whitespace-only text counts as empty, so a subtitle of "  " collapses the row to its
        // title.
        if (subtitle!=null && subtitle.isNotBlank()){
            binding.subtitle.visibility = View.VISIBLE
        } else {
            binding.subtitle.visibility = View.GONE
        }
    }

    /**
     * The super call updates the view's own enabled state first; colors are resolved with a null
     * theme, so theme attributes are not applied.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            binding.title.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.l,
                    null
                )
            )
            binding.icon.setImageResource(iconResource)
        } else {
            binding.title.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.q0,
                    null
                )
            )
            binding.icon.setImageResource(disabledIconResource)
        }
    }

    fun setSubtitle(subtitle: String) {
        binding.subtitle.text = subtitle
        updateSubtitleVisibility()
    }

    fun setSubtitleTextColor(@ColorRes colorResource: Int) {
        binding.subtitle.setTextColor(
            ResourcesCompat.getColor(
                resources,
                colorResource,
                null
            )
        )
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }
}
