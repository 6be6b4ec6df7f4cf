/*
 * Lets a time picker read the stored sleep start and end times and save a chosen time through the
 * injected NotificationRepository, keeping no state of its own.
 */
package com.cyvodex.waterdrinking.ui.components.timepicker.impl.settingsautomatic.sleepTime

import com.cyvodex.ad.BaseViewModel
import com.cyvodex.ad.InjectedViewModel
import com.cyvodex.ad.NotificationRepository
import com.cyvodex.ad.nhc
import javax.inject.Inject

@InjectedViewModel
internal class TimePickerSleepViewModel
    @Inject
    constructor(
        private val notificationRepository: NotificationRepository
    ) : BaseViewModel() {

        // Each getter adapts the repository's stream with q2() before returning it.
        fun getSleepStartTime(): nhc<Long> {
            return notificationRepository.observeSleepStartTime().q2()
        }

        fun getSleepEndTime(): nhc<Long> {
            return notificationRepository.observeSleepEndTime().q2()
        }

        fun setSleepTime(time: Long) {
            notificationRepository.saveSleepTime(time)
        }
    }
