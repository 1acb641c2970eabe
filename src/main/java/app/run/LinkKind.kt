package app.run

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/** A permission the run needs, each with its own system settings screen. */
enum class LinkKind { NOTIFICATIONS, EXACT_ALARMS, FULL_SCREEN }

/**
 * The state of each permission, in display order. [PermissionState.required] is false where this
 * Android version grants the permission without a user switch (exact alarms below 12, full-screen
 * alerts below 14); such a permission counts as granted.
 */
fun computePermissionStates(context: Context): List<PermissionState> {
    val sdk = Build.VERSION.SDK_INT
    val alarms = context.getSystemService(AlarmManager::class.java)
    val notifications = context.getSystemService(NotificationManager::class.java)
    return listOf(
        PermissionState(LinkKind.NOTIFICATIONS, NotificationManagerCompat.from(context).areNotificationsEnabled(), true),
        PermissionState(LinkKind.EXACT_ALARMS, sdk < 31 || alarms.canScheduleExactAlarms(), sdk >= 31),
        PermissionState(LinkKind.FULL_SCREEN, sdk < 34 || notifications.canUseFullScreenIntent(), sdk >= 34),
    )
}

/** The system settings screen where the user grants [kind] to this app. */
fun settingsIntent(context: Context, kind: LinkKind): Intent {
    val packageUri = Uri.fromParts("package", context.packageName, null)
    return when {
        kind == LinkKind.EXACT_ALARMS && Build.VERSION.SDK_INT >= 31 ->
            Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, packageUri)
        kind == LinkKind.FULL_SCREEN && Build.VERSION.SDK_INT >= 34 ->
            Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, packageUri)
        // Notifications, and the other two on versions without their own screen
        else -> Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    }
}
