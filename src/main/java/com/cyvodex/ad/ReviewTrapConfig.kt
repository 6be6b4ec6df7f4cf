/*
 * Holds an on/off state in a BehaviorSubject and builds a trigger sequence. bindTriggers connects
 * the ReviewTrapTriggers callbacks. Enabling pushes true, and dismissing pushes false and then
 * resets stored trigger progress through a Hilt entry point, because this object is not injected.
 * observeState hands out a read-only view of the same subject.
 */
package com.cyvodex.ad

import android.content.Context
import com.cyvodex.trigger.model.Trigger
import com.cyvodex.trigger.model.TriggerGroup
import com.cyvodex.trigger.model.TriggerSequence
import com.cyvodex.trigger.model.Triggers
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlin.Unit

object ReviewTrapConfig {


    /**
     * Starts at false, so early subscribers see false first and later ones get the latest value.
     */
    val reviewTrapSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun getTriggerSequence(): TriggerSequence {
        // Three stages: 2 days; then 10 days and a goal of 5 in separate groups; then 15 days and
        // a goal of 5 in a single group.
        return TriggerSequence(arrayListOf(
                daysTrigger(2),
                groupedTriggers(5, 10),
                daysAndGoalTriggers(5, 15),
                ))
    }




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
     * The goal argument is used as the DaysOfUsingApp count, so daysTrigger(2) yields one group
     * holding Trigger("DaysOfUsingApp", 2).
     */
    fun daysTrigger(goal: Int): Triggers {

        return Triggers(arrayListOf(
                TriggerGroup(arrayListOf(
                        Trigger("DaysOfUsingApp", goal)
                ))))
    }


    /**
     * Hilt entry point lets this non-injected object obtain TriggersIncrementManager.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ReviewTrapComponent {
        fun provideTriggerStore(): TriggersIncrementManager
    }

    fun bindTriggers(context: Context, reviewTrapTriggers: ReviewTrapTriggers) {
        reviewTrapTriggers.onEnabled(::markEnabled)
        reviewTrapTriggers.onDismissed {onDismissed(context, it)}

    }

    /**
     * Takes Unit so that it fits the callback shape onEnabled accepts as a function reference.
     */
    private fun markEnabled(unit: Unit) {
        reviewTrapSubject.onNext(true)


    }

    private fun onDismissed(context: Context, reviewTrapEvent: ReviewTrapEvent) {
        reviewTrapSubject.onNext(false)
        // The manager is looked up from the application's singleton component on every dismissal,
        // before reset is called.
        EntryPointAccessors.fromApplication(context, ReviewTrapComponent::class.java).provideTriggerStore().reset(context)
    }

    fun observeState(): Observable<Boolean> {
        // hide() stops callers from casting back to the subject and pushing values.
        return reviewTrapSubject.hide()
    }


}
