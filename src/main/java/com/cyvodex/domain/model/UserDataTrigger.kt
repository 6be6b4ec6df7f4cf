package com.cyvodex.domain.model

/**
 * A badge trigger read from the user's data rather than from one drink: its type ("stats", "sound",
 * "time", "create", "daily", "event"), its goal, the drink type it counts (0 for every type) and
 * whether it counts a streak. Like DrinkTrigger, only the base marker is parcelled.
 */
class UserDataTrigger(val type: String, val goal: TriggerGoal, val drinkType: Long?, val isStreak: Boolean) : Trigger()
