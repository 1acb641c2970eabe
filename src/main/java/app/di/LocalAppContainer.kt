package app.di

import androidx.compose.runtime.staticCompositionLocalOf

/** The app container for the screens, provided by the navigation host. */
val LocalAppContainer = staticCompositionLocalOf<AppContainer> { error("No AppContainer provided") }
