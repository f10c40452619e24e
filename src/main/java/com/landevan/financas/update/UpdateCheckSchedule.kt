/*
 * Registers the daily update check with WorkManager as unique periodic work.
 */
package com.landevan.financas.update

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Queues [UpdateNotificationWorker] once a day, with a network, under one name (kept when queued
 * again), so a newer version is announced while the app is closed. MainActivity's start-up work
 * calls it.
 */
fun UpdateNotificationWorker.Companion.schedule(context: Context) {
    // The network constraint holds a due run back until the device is connected.
    val request = PeriodicWorkRequest.Builder(UpdateNotificationWorker::class.java, 24, TimeUnit.HOURS)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .build()
    // KEEP leaves an already queued "update_check" request as it is, so calling this at every
    // start does not restart the 24-hour period.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork("update_check", ExistingPeriodicWorkPolicy.KEEP, request)
}
