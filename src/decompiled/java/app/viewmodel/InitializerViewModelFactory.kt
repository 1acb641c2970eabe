package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import shared.classNameOf

/**
 * Factory that creates a [ViewModel] with the first [ViewModelInitializer]
 * registered for the requested class.
 *
 * @param initializers the list of [ViewModelInitializer]s definitions used to initialize new instances of
 * a [ViewModel].
 */
class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val kClass = modelClass.kotlin

        // Only an exact class match counts, so a subclass of a registered class finds nothing. If
        // a class is listed twice, the earlier argument wins.
        val initializer = initializers.firstOrNull { it.clazz == kClass }

        // The unchecked cast holds because the initializer was found by the same class as T. A
        // missing initializer throws IllegalArgumentException.
        return (initializer?.initializer as ((CreationExtras) -> T)?)
            ?.invoke(extras)
            ?: throw IllegalArgumentException(
                "No initializer set for given class ${classNameOf(kClass)}"
            )
    }
}
