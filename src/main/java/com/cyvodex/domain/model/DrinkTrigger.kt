/*
 * A Trigger subtype holding a drink type number and two flags.
 */
package com.cyvodex.domain.model

class DrinkTrigger(val drinkType: Int, val isAmount: Boolean, val isStreak: Boolean) : Trigger()
