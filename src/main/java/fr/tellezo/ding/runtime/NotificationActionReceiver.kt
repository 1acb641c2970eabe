package fr.tellezo.ding.runtime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import fr.tellezo.ding.DingApp
import kotlinx.coroutines.launch

/**
 * Transmet l'action d'un bouton de notification au contrôleur ; le récepteur
 * reste actif jusqu'à la fin du traitement.
 */
class NotificationActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Without an action there is nothing to route; returning before goAsync leaves no pending
        // result unfinished.
        val action = intent.action ?: return
        val runController = (context.applicationContext as DingApp).container.runController
        val pendingResult = goAsync()
        runController.scope.launch {
            runController.run(action)
        }.invokeOnCompletion {
            // Runs however the coroutine ends, so the broadcast is always released.
            pendingResult.finish()
        }
    }
}
