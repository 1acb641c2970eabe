package app.viewmodel

import app.tasks.ExtrasKey

/**
 * [CreationExtras] that starts with a copy of the entries of [initialExtras].
 */
class MutableCreationExtras(
    initialExtras: CreationExtras = EmptyCreationExtras
) : CreationExtras() {
    init {
        // Copies the mappings, so later puts here leave initialExtras unchanged.
        extras.putAll(initialExtras.extras)
    }

    override fun <T> get(key: ExtrasKey<T>): T? {
        // Unchecked cast: a value stored under a key with another type fails at the caller.
        @Suppress("UNCHECKED_CAST")
        return extras[key] as T?
    }
}
