/*
 * Sets up the application when the process starts. It builds the shared AppContainer and registers
 * the two notification channels. It then starts restoring a saved run in the run controller's own
 * coroutine scope, so onCreate returns without waiting. The container is assigned first because
 * the restore step and the activities read it from the application instance.
 */
package fr.tellezo.ding

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import kotlinx.coroutines.launch
import app.di.AppContainer

class DingApp : Application() {
    lateinit var container: AppContainer

    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)

        val nm = getSystemService(NotificationManager::class.java)
        nm.createNotificationChannels(
            listOf(
                NotificationChannel(
                    CHANNEL_RUNNING,
                    getString(R.string.channel_running_name),
                    NotificationManager.IMPORTANCE_LOW,
                ).apply {
                    description = getString(R.string.channel_running_description)
                    setShowBadge(false)
                },
                NotificationChannel(
                    CHANNEL_ALERT,
                    getString(R.string.channel_alert_name),
                    NotificationManager.IMPORTANCE_HIGH,
                ).apply {
                    description = getString(R.string.channel_alert_description)
                    // High importance lets the alert surface prominently, while the channel itself
                    // plays no sound and does not vibrate.
                    setSound(null, null)
                    enableVibration(false)
                },
            ),
        )

        // Reprise de la course : lancée une seule fois.
        val runController = container.runController
        // The restoreJob guard makes the launch below happen at most once per controller; if a job
        // is already set, restore is not started again.
        if (runController.restoreJob != null) return
        runController.restoreJob = runController.scope.launch {
            runController.restore()
        }
    }

    companion object {
        const val CHANNEL_RUNNING = "running"
        const val CHANNEL_ALERT = "step_alert"
    }
}
