package com.cyvodex.ad

import java.math.BigDecimal
import java.math.RoundingMode

/** A price amount rounded to three decimals, so float noise (4.9899998) shows as 4.99. */
fun Float.toFloatConverted(): Float =
    BigDecimal(toString()).setScale(3, RoundingMode.HALF_UP).toFloat()
