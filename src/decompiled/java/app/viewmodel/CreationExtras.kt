package app.viewmodel

import app.tasks.ExtrasKey

/**
 * Holds the values, keyed by [ExtrasKey], that are handed to a factory when it creates a view model.
 */
abstract class CreationExtras {
    internal val extras: LinkedHashMap<ExtrasKey<*>, Any?> = LinkedHashMap()

    /**
     * Get a value for the associated [key].
     */
    abstract operator fun <T> get(key: ExtrasKey<T>): T?

    final override fun equals(other: Any?): Boolean {
        if (other is CreationExtras) {
            // Equality looks only at the entries, so two different subclasses holding equal
            // key-value pairs compare equal.
            return extras == other.extras
        }
        return false
    }

    final override fun hashCode(): Int {
        // Hashes the same map that equals compares, so equal extras always share a hash.
        return extras.hashCode()
    }

    final override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }
}
