package com.cyvodex.ad

import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Single
import javax.inject.Inject

/** TimePickerWakeDialog's view model: the stored wake-up time and its save. */
@HiltViewModel
class TimePickerWakeViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository
) : TimePickerDialogViewModel() {
    fun referenceTime(): Single<Long> = notificationRepository.observeWakeUpTime().firstOrError()

    fun saveWakeTime(time: Long) = notificationRepository.saveWakeTime(time)
}

/** TimePickerSleepDialog's view model: the stored sleep time and its save. */
@HiltViewModel
class TimePickerSleepViewModel @Inject constructor(
    private val notificationRepository: NotificationRepository
) : TimePickerDialogViewModel() {
    fun referenceTime(): Single<Long> = notificationRepository.observeSleepTime().firstOrError()

    fun saveSleepTime(time: Long) = notificationRepository.saveSleepTime(time)
}
