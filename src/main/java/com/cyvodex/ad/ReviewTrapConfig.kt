package com.cyvodex.ad

import android.content.Context
import com.cyvodex.trigger.model.Trigger
import com.cyvodex.trigger.model.TriggerGroup
import com.cyvodex.trigger.model.TriggerSequence
import com.cyvodex.trigger.model.Triggers
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

object ReviewTrapConfig {


    /**
     * Starts false, becomes true when enabled and false again on dismissal.
     */
    val reviewTrapSubject: qz<Boolean> = qz.n8(false)

    fun getTriggerSequence(): TriggerSequence {
        // Stages: 2 days of use; then 10 days and 5 daily goals in separate groups; then 15 days
        // with 5 daily goals in one group.
        return TriggerSequence(arrayListOf(
                daysTrigger(2),
                groupedTriggers(5, 10),
                daysAndGoalTriggers(5, 15),
                ))
    }




    /**
     * Both triggers share a single group, unlike groupedTriggers, which gives each its own group.
     */
    fun daysAndGoalTriggers(goal: Int, days: Int): Triggers {
        return Triggers(arrayListOf(TriggerGroup(arrayListOf(
                Trigger("DaysOfUsingApp", days),
                Trigger("DailyGoalAchieved", goal),
        ))))
    }


    fun groupedTriggers(goal: Int, days: Int): Triggers {

        return Triggers(arrayListOf(
                TriggerGroup(arrayListOf(
                        Trigger("DaysOfUsingApp", days),
                )), TriggerGroup(arrayListOf(
                Trigger("DailyGoalAchieved", goal)
        ))))
    }

    /**
     * The parameter named goal is the DaysOfUsingApp count.
     */
    fun daysTrigger(goal: Int): Triggers {

        return Triggers(arrayListOf(
                TriggerGroup(arrayListOf(
                        Trigger("DaysOfUsingApp", goal)
                ))))
    }


    /**
     * Hilt entry point lets this non-injected object obtain PremiumTriggersManager.
     */
    @EntryPoint
    @InstallIn(RI3::class)
    interface ReviewTrapComponent {
        fun provideTriggerStore(): PremiumTriggersManager
    }

    fun bindTriggers(context: Context, reviewTrapTriggers: ReviewTrapTriggers) {
        reviewTrapTriggers.onEnabled(::markEnabled)
        reviewTrapTriggers.onDismissed {onDismissed(context, it)}

    }

    private fun markEnabled(unit: Unit) {
        reviewTrapSubject.onNext(true)


    }

    private fun onDismissed(context: Context, reviewTrapEvent: ReviewTrapEvent) {
        reviewTrapSubject.onNext(false)
        // Dismissal also resets the trigger store.
        xJ0.d(context, ReviewTrapComponent::class.java).provideTriggerStore().reset(context)
    }

    fun observeState(): rv2<Boolean> {
        return reviewTrapSubject.R1()
    }


}
