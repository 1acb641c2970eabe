package fr.tellezo.ding.runtime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import fr.tellezo.ding.DingApp
import kotlinx.coroutines.launch

/**
 * Transmet l'alarme reçue au contrôleur ; le récepteur reste actif
 * jusqu'à la fin du traitement.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val runController = (context.applicationContext as DingApp).container.runController
        // goAsync keeps the broadcast alive after onReceive returns; finish runs on completion,
        // including failure or cancellation, so the result is always released.
        val pendingResult = goAsync()
        runController.scope.launch {
            runController.launch()
        }.invokeOnCompletion {
            pendingResult.finish()
        }
    }
}
