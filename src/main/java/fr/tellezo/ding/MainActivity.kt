/*
 * Hosts the main Compose UI and turns "open the run" launch intents into a counter that navigation
 * receives as runSignal. Each recognised intent increments the counter exactly once, whether it
 * arrives at first creation or later through onNewIntent. Because the value changes every time,
 * the UI gets a new signal even when the same kind of intent repeats.
 */
package fr.tellezo.ding

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableIntStateOf
import app.theme.DingTheme

class MainActivity : ComponentActivity() {

    /**
     * Observable Compose state: incrementing it recomposes the content with the new runSignal
     * value. It starts at 0 for each activity instance.
     */
    private val runCounter = mutableIntStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Premier lancement seulement : l'intent d'origine n'est pas recompté
        // lors d'une recréation de l'activité.
        if (savedInstanceState == null && intent.isRunIntent()) {
            runCounter.intValue++
        }

        val container = (application as DingApp).container

        setContent {
            DingTheme {
                DingNavigation(
                    container = container,
                    runSignal = runCounter.intValue,
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps the activity's intent property pointing at this newer intent instead of
        // the one it was launched with.
        setIntent(intent)
        if (intent.isRunIntent()) {
            runCounter.intValue++
        }
    }

    companion object {
        /**
         * Reconnaît le lancement « course » via l'extra OPEN_RUN
         * ou la deep link `ding://run`.
         */
        private fun Intent?.isRunIntent(): Boolean {
            if (this == null) return false
            if (getBooleanExtra("fr.tellezo.ding.extra.OPEN_RUN", false)) return true
            if (action != Intent.ACTION_VIEW) return false
            return data?.scheme == "ding" && data?.host == "run"
        }
    }
}
