/*
 * A TriggerGoal subtype holding a single goal string value.
 */
package com.cyvodex.domain.model

class SingleTriggerGoal(
        val goal: String
) : TriggerGoal()
