/*
 * Turns a single argument into a result in one of two ways chosen by kind: a plural string for an
 * imported count, or a navigation controller built from context and refilled from a saved Bundle.
 * On the restore path, the bundle's navigator state, back stack, destination id map and named back
 * stack states are copied into the controller's impl, and then the deep link flag is set. A null
 * bundle yields a fresh controller with nothing restored.
 */
package app.settings.ui

import android.content.Context
import android.os.Bundle
import errors.missingKey
import fr.tellezo.ding.R
import helpers.readBundle
import helpers.readBundleList
import navigation.NavBackStackEntryState
import shared.createNavController

class SettingsArgsFunction(
    val context: Context,
    val kind: Int
) : (Any?) -> Any {
    // kind 0 formats the imported count, any other value restores a navigation controller from its saved bundle
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val count = arg as Int
                // count both selects the plural form and fills its placeholder; for 3, the form
                // for 3 is chosen and it shows 3.
                return context.resources.getQuantityString(R.plurals.settings_imported, count, count)
            }
            else -> {
                val bundle = arg as Bundle?
                val navController = createNavController(context)
                if (bundle != null) {
                    // The class loader is set before any read, so saved parcelable content is
                    // unmarshalled with the app's classes.
                    bundle.classLoader = navController.context.classLoader
                }
                val impl = navController.impl
                val backStackStates = impl.backStackStates
                if (bundle != null) {
                    impl.navigatorStateToRestore =
                        if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                            readBundle("android-support-nav:controller:navigatorState", bundle)
                        } else {
                            null
                        }
                    impl.backStackToRestore =
                        if (bundle.containsKey("android-support-nav:controller:backStack")) {
                            readBundleList("android-support-nav:controller:backStack", bundle).toTypedArray()
                        } else {
                            null
                        }
                    // The map is cleared before refilling, so only states from this bundle remain
                    // in backStackStates.
                    backStackStates.clear()
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")
                        && bundle.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                            ?: missingKey("android-support-nav:controller:backStackDestIds")
                        val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                            ?: missingKey("android-support-nav:controller:backStackIds")
                        var index = 0
                        for (destId in destIds) {
                            // destIds and ids are paired by position, so ids needs at least as
                            // many entries as destIds. An empty string id is stored as null.
                            impl.backStackMap[destId] = if (ids[index] != "") ids[index] else null
                            index++
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: missingKey("android-support-nav:controller:backStackStates")
                        for (stateIndex in 0 until stateIds.size) {
                            val stateId = stateIds[stateIndex]
                            // Each listed id names its own key; for example, id x reads the key
                            // ending in backStackStates:x. Ids whose key is missing are skipped.
                            val key = "android-support-nav:controller:backStackStates:$stateId"
                            if (bundle.containsKey(key)) {
                                val savedStates = readBundleList(key, bundle)
                                val entries = ArrayDeque<NavBackStackEntryState>(savedStates.size)
                                for (entryIndex in 0 until savedStates.size) {
                                    // addLast keeps the entries in their saved order.
                                    entries.addLast(NavBackStackEntryState(savedStates[entryIndex] as Bundle))
                                }
                                backStackStates[stateId] = entries
                            }
                        }
                    }
                }
                if (bundle != null) {
                    // The flag is read twice with opposite defaults to tell an absent key from a
                    // stored false. An absent key gives false and then true, so deepLinkHandled is
                    // null; a stored value makes both reads agree.
                    val handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // null when the key is absent from the bundle
                    val deepLinkHandled: Boolean? =
                        if (!handled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            null
                        } else {
                            handled
                        }
                    // An absent key and a stored false both end up as false here.
                    navController.deepLinkHandled = deepLinkHandled ?: false
                }
                return navController
            }
        }
    }
}
