package com.cyvodex.ad

/** The reminder titles already used; stored by constant name (see NotificationFactory.getTitleText). */
enum class NotificationTitle { TITLE, TITLE_1, TITLE_2, TITLE_3, TITLE_4, TITLE_5, TITLE_6, TITLE_7, TITLE_8 }
