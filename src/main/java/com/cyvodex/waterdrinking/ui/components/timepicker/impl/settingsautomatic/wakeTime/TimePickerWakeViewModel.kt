/*
 * Lets a time picker save a chosen wake time through the injected NotificationRepository and
 * exposes two repository-backed time streams, keeping no state of its own.
 */
package com.cyvodex.waterdrinking.ui.components.timepicker.impl.settingsautomatic.wakeTime

import com.cyvodex.ad.BaseViewModel
import com.cyvodex.ad.InjectedViewModel
import com.cyvodex.ad.NotificationRepository
import com.cyvodex.ad.nhc
import javax.inject.Inject

@InjectedViewModel
internal class TimePickerWakeViewModel
    @Inject
    constructor(
        private val notificationRepository: NotificationRepository
    ) : BaseViewModel() {

        fun getWakeStartTime(): nhc<Long> {
            return notificationRepository.observeSleepStartTime().q2()
        }

        fun getWakeEndTime(): nhc<Long> {
            return notificationRepository.observeSleepEndTime().q2()
        }

        // Saves only through saveWakeTime, passing the value unchanged.
        fun setWakeTime(time: Long) {
            notificationRepository.saveWakeTime(time)
        }
    }
