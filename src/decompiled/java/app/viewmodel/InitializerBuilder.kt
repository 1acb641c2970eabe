package app.viewmodel

import androidx.lifecycle.ViewModel
import shared.classNameOf
import kotlin.reflect.KClass

/**
 * Builder class for constructing the list of [ViewModelInitializer]s
 * and constructing the [InitializerViewModelFactory].
 */
class InitializerBuilder(kind: Int) {

    // kind 1 keeps the entries in access order, any other value in insertion order
    private val initializers: LinkedHashMap<KClass<*>, ViewModelInitializer<*>> = when (kind) {
        // This code only calls containsKey and puts new keys, and neither reorders an
        // access-ordered map. So build sees insertion order with either kind.
        1 -> LinkedHashMap(0, 0.75f, true)
        else -> LinkedHashMap()
    }

    /**
     * Adds a new [ViewModelInitializer] defined by the [clazz]
     * and [initializer].
     *
     * @param clazz the [clazz] of the [ViewModel]
     * @param initializer the lambda that takes [CreationExtras] and returns an instance of [T].
     */
    fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (extras: CreationExtras) -> T
    ) {
        // A duplicate is rejected rather than replaced, so each class has exactly one initializer
        // and the factory's first-match lookup is unambiguous.
        if (initializers.containsKey(clazz)) {
            val className = classNameOf(clazz)
            throw IllegalArgumentException(
                "A `initializer` with the same `clazz` " +
                        "has already been added: $className."
            )
        }

        initializers[clazz] = ViewModelInitializer(
            clazz,
            initializer
        )
    }

    /**
     * Builds and returns the [InitializerViewModelFactory] using the [initializers].
     */
    fun build(): InitializerViewModelFactory {
        // The values are copied into an array here, so initializers added after build never reach
        // the returned factory.
        val allInitializers = initializers.values.toTypedArray()
        return InitializerViewModelFactory(*allInitializers)
    }
}
