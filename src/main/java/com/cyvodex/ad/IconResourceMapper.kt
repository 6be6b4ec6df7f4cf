package com.cyvodex.ad

import androidx.annotation.DrawableRes
import com.cyvodex.waterdrinking.R

/** The cup icons by their stored ids (1, 2, ...); an unknown id shows the first icon. */
object IconResourceMapper {
    private val icons = listOf(
        R.drawable.cup_icon_1, R.drawable.cup_icon_2, R.drawable.cup_icon_3, R.drawable.cup_icon_4,
        R.drawable.cup_icon_5, R.drawable.cup_icon_6, R.drawable.cup_icon_7, R.drawable.cup_icon_8
    )

    val iconIds: List<Int> = icons.indices.map { it + 1 }

    @JvmStatic
    @DrawableRes
    fun getResId(icon: Int): Int = icons.getOrElse(icon - 1) { icons[0] }
}
