/*
 * Shows each message as a snackbar from a new coroutine in the given scope, so invoke returns
 * while showSnackbar suspends. Both kind values behave the same.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SnackbarMessageSender(
    val scope: CoroutineScope,
    val snackbarHost: SnackbarHostState,
    val kind: Int
) : (String) -> Unit {

    override fun invoke(message: String) {
        when (kind) {
            0 -> scope.launch { snackbarHost.showSnackbar(message) }
            else -> scope.launch { snackbarHost.showSnackbar(message) }
        }
    }
}
