/*
 * Shows the alert screen for a running session on top of the lock screen, turning the display on
 * and keeping it on while the activity is open. The window settings are applied in onCreate before
 * setContent. The screen gets the shared run controller from the application container, and its
 * exit callback finishes the activity.
 */
package fr.tellezo.ding.alert

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.alert.AlertScreen
import app.theme.DingTheme
import fr.tellezo.ding.DingApp

/**
 * Plein écran qui réveille l'écran et s'affiche par-dessus l'écran de verrouillage.
 */
class AlertActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // From API 27 the activity methods handle showing when locked and turning the screen on.
        // Older versions use the equivalent deprecated window flags. Keep-screen-on is added as a
        // window flag on both paths.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            )
        }

        enableEdgeToEdge()

        val runController = (application as DingApp).container.runController

        setContent {
            DingTheme {
                AlertScreen(
                    runController = runController,
                    onExit = { finish() },
                )
            }
        }
    }
}
