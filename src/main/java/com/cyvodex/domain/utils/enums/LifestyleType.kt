package com.cyvodex.domain.utils.enums

/** The user's activity level; stored by ordinal. */
enum class LifestyleType { OLD_VALUE, SEDENTARY, NORMAL, ACTIVE, VERY_ACTIVE }
