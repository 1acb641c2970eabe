/*
 * This foreground service keeps the run controller's tick coroutine alive. onCreate sets the
 * shared running flag and builds the AlertNotifier. onStartCommand posts a notification based on
 * the current run state, enters the foreground, and then starts the tick loop again. A timeout or
 * a failed foreground start stops the service. onDestroy clears the flag and cancels all its
 * coroutines.
 */
package fr.tellezo.ding.runtime

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import fr.tellezo.ding.DingApp
import fr.tellezo.ding.R
import fr.tellezo.ding.domain.engine.RunStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.run.AlertNotifier
import app.run.ElapsedRealtimeClock
import app.run.WallClock

class TimerService : Service() {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope. Main.immediate runs launched
     * code at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private lateinit var notifications: AlertNotifier
    private var job: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        running = true
        notifications = AlertNotifier(applicationContext, ElapsedRealtimeClock.instance, WallClock.instance)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val runController = (application as DingApp).container.runController
        val runState = runController.runState.value

        // The ongoing run notification is used only when a run exists and is not FINISHED.
        // Otherwise a placeholder loading notification is shown.
        val initial = if (runState != null && runState.status != RunStatus.FINISHED) {
            notifications.buildOngoingNotification(runState)
        } else {
            NotificationCompat.Builder(notifications.context, DingApp.CHANNEL_RUNNING).apply {
                setSmallIcon(R.drawable.ic_rt_notification)
                setContentTitle(notifications.context.getString(R.string.app_name))
                setContentText(notifications.context.getString(R.string.rt_loading))
                setOngoing(true)
                setOnlyAlertOnce(true)
                setContentIntent(notifications.openRunIntent())
                setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            }.build()
        }
        // The service enters the foreground before tick starts, because a service started with
        // startForegroundService must call startForeground within the platform's time limit.
        startForegroundCompat(initial)

        // Cancelling the previous job means a repeated start command never leaves two tick loops
        // running.
        job?.cancel()
        job = scope.launch {
            runController.tick(this@TimerService)
        }
        // With START_STICKY the system may recreate the service with a null intent. The intent is
        // never read here, so that case behaves like a normal start.
        return START_STICKY
    }

    private fun startForegroundCompat(notification: Notification) {
        try {
            // À partir d'Android 14 : type de service au premier plan « specialUse »
            val type = if (Build.VERSION.SDK_INT >= 34) ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE else 0
            // Type 0 is passed below API 34.
            ServiceCompat.startForeground(this, AlertNotifier.ONGOING_ID, notification, type)
        } catch (e: Exception) {
            Log.w("TimerService", "startForeground impossible", e)
            // If entering the foreground throws, the service stops itself instead of running
            // without its notification.
            stopSelf()
        }
    }

    /**
     * Reaching the foreground-service time limit removes the notification and stops the service.
     */
    override fun onTimeout(startId: Int, fgsType: Int) {
        Log.w("TimerService", "onTimeout(fgsType=$fgsType) : arrêt du service, l'alarme reste planifiée")
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * This older overload forwards to the typed one with fgsType 0.
     */
    override fun onTimeout(startId: Int) {
        onTimeout(startId, 0)
    }

    override fun onDestroy() {
        running = false
        job?.cancel()
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Volatile makes each write visible to readers on other threads. Only this class can
         * change the value.
         */
        @Volatile
        var running: Boolean = false
            private set
    }
}
