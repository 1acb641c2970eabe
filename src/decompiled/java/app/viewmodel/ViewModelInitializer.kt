package app.viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

/**
 * Utility class providing a lambda from `clazz` [KClass] to the created [ViewModel] of type [T].
 *
 * @param clazz the [KClass] of the [ViewModel]
 * @param initializer the lambda that takes [CreationExtras] and returns an instance of [T].
 */
class ViewModelInitializer<T : ViewModel>(
    internal val clazz: KClass<T>,
    val initializer: (extras: CreationExtras) -> T
)
