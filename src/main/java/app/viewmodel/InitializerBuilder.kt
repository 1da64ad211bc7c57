/*
 * Collects ViewModel initializers keyed by class and turns them into one factory; add every
 * initializer before calling build, because later additions are not in an already built factory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

public class InitializerBuilder internal constructor() {

    private val initializers = mutableListOf<InitializerEntry<*>>()
    public fun <T : ViewModel> addInitializer(
        clazz: KClass<T>,
        initializer: (CreationExtras) -> T
    ) {
        initializers.add(InitializerEntry(clazz.java, initializer))
    }

    public fun build(): ViewModelProvider.Factory {
        return InitializerFactory(*initializers.toTypedArray())
    }
}
