/*
 * Builds the app's navigation graph inside a provider that hands the AppContainer to every screen
 * through LocalAppContainer. Home is the start destination, and the editor route carries the
 * program id as a string argument. Home, the editor and the runSignal effect all open the run
 * screen through the shared openRun lambda.
 */
package fr.tellezo.ding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.di.AppContainer
import app.di.LocalAppContainer
import app.home.HomeScreen
import app.settings.ui.SettingsScreen
import app.ui.editorRoute
import app.ui.run.RunScreen
import java.util.UUID

/** The app's screens: home first, then the editor, the run and the settings. */
@Composable
fun DingNavigation(container: AppContainer, runSignal: Int) {
    val nav = rememberNavController()
    // launchSingleTop stops repeated run requests from stacking a second run screen on one that is
    // already on top.
    val openRun = { nav.navigate("run") { launchSingleTop = true } }
    CompositionLocalProvider(LocalAppContainer provides container) {
        NavHost(nav, startDestination = "home") {
            composable("home") {
                HomeScreen(
                    // An unknown id opens the editor on a new, empty program.
                    onNewProgram = { nav.navigate("editor/${UUID.randomUUID()}") },
                    onEditProgram = { id -> nav.navigate("editor/$id") },
                    onOpenRun = openRun,
                    onOpenSettings = { nav.navigate("settings") { launchSingleTop = true } },
                )
            }
            // A missing argument reaches editorRoute as an empty string through orEmpty, never as
            // null.
            composable("editor/{programId}", listOf(navArgument("programId") { type = NavType.StringType })) { entry ->
                editorRoute(
                    programId = entry.arguments?.getString("programId").orEmpty(),
                    onBack = { nav.popBackStack() },
                    onOpenRun = openRun,
                )
            }
            composable("run") {
                // Pops back to home and keeps home itself (inclusive = false), so any editor or
                // settings entries above it are dropped too, whichever screen opened the run.
                RunScreen(onExit = { nav.popBackStack("home", inclusive = false) })
            }
            composable("settings") {
                SettingsScreen(onBack = { nav.popBackStack() })
            }
        }
    }
    // Every run intent bumps runSignal, so each one opens the run screen.
    LaunchedEffect(runSignal) {
        // Zero is skipped, so the first composition stays on home; each new positive value
        // restarts the effect and opens the run screen.
        if (runSignal > 0) openRun()
    }
}
