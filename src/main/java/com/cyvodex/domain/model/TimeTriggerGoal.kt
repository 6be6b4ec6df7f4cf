/*
 * A TriggerGoal subtype holding a goal string with minimum and maximum hour.
 */
package com.cyvodex.domain.model

class TimeTriggerGoal(
        val goal: String,
        val minHour: Int,
        val maxHour: Int
) : TriggerGoal()
