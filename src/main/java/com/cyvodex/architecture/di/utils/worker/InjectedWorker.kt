/*
 * A WorkManager worker base that calls WorkerInjector.inject on itself before running the
 * subclass's createResult, so injected members are ready during the work.
 */
package com.cyvodex.architecture.di.utils.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cyvodex.ad.WorkerInjector

abstract class InjectedWorker(context: Context, params: WorkerParameters) : Worker(context, params){

    /**
     * Do your work here, instead of [doWork]
     */
    abstract fun createResult(): Result

    override fun doWork(): Result {
        WorkerInjector.inject(this)
        return createResult()
    }
}
