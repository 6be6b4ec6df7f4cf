/*
 * Handles a challenge broadcast by loading the challenge named by the CHALLENGE_ID extra. Once its
 * progress has reached the days it needs, the receiver posts a badge-earned notification. The load
 * runs on the computation scheduler and results arrive on the main thread. There, notification
 * state and permission are checked before anything is shown.
 */
package com.cyvodex.waterdrinking.notification

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import dagger.hilt.android.AndroidEntryPoint
import android.content.BroadcastReceiver
import com.cyvodex.ad.AppNotificationManager
import com.cyvodex.ad.ChallengeModelMapper
import io.reactivex.disposables.CompositeDisposable
import com.cyvodex.ad.EventLogger
import com.cyvodex.ad.NotificationFactory
import com.cyvodex.ad.ObserveChallengeByIdUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.cyvodex.ad.base
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
class ChallengesReceiver: Hilt_ChallengesReceiver() {

    @Inject
    lateinit var notificationFactory: NotificationFactory

    @Inject
    lateinit var notificationManager: AppNotificationManager

    @Inject
    lateinit var observeChallengeByIdUseCase: ObserveChallengeByIdUseCase

    @Inject
    lateinit var challengeModelMapper: ChallengeModelMapper

    @Inject
    lateinit var eventLogger: EventLogger

    override fun onReceive(context: Context, intent: Intent) {
        // This must precede use of the injected fields, since Hilt injects them in the generated
        // base onReceive.
        super.onReceive(context, intent)
        eventLogger.logLocalNotificationReceive()
        // A missing extra gives -1, which is passed to the use case unchanged.
        val id = intent.getLongExtra("CHALLENGE_ID", -1)
        val disposableContainer = CompositeDisposable()
        observeChallengeByIdUseCase.execute(id)
            .toObservable()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { disposableContainer.dispose() }
            .subscribe { challenge ->
               if (challenge != null) {
                    // The notification type is logged only when progress has reached the target
                    // and notifications are disabled. The badge below is shown only when progress has reached the target.
                    if (challenge.challenge.daysToAcquire <= challenge.currentProgress) {
                        if (!notificationManager.isEnabled) {
                            eventLogger.logNotificationNotAllowed(NotificationType.CHALLENGE)
                        }
                    }
                    // Example: daysToAcquire 7 with currentProgress 7 or more passes, while
                    // progress 6 does not and nothing is shown.
                    if (challenge.challenge.daysToAcquire <= challenge.currentProgress && ActivityCompat.checkSelfPermission(
                            context,
                                Manifest.permission.POST_NOTIFICATIONS,
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // The mapper's result is reduced to its base before the badge notification
                        // is built.
                        val notification = notificationFactory.buildBadgeEarnedNotification(
                            challengeModelMapper.map(challenge).base
                        )
                        // Posted with id 2, the same value as AlarmReceiver.TYPE_CODE_2 and
                        // distinct from the drink notification's TYPE_CODE_0.
                        notificationManager.show(2, notification)
                    }
                }
            }
            .also {
                disposableContainer.add(it)
            }
    }
}
