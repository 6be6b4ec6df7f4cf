package com.cyvodex.ad

/** Which toolbar and menu the home screen shows: the day's progress, the day's history, or none while the sheet moves. */
enum class MenuType { MENU_HOME_TYPE, MENU_DAY_HISTORY_TYPE, MENU_NOT_ENABLE }

/** How a day is titled on the home screen. */
enum class DayType { TODAY_TYPE, YESTERDAY_TYPE, DATE_TYPE }
