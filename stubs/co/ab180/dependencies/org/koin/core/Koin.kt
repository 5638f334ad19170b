// Stand-in for the Koin container that the Airbridge SDK ships repackaged (co.ab180.dependencies,
// not served on Maven Central): a plain registry of instances by class and optional qualifier,
// with the members co.ab180...koin.java.KoinJavaComponent calls.
package co.ab180.dependencies.org.koin.core

import co.ab180.dependencies.org.koin.core.parameter.DefinitionParameters
import co.ab180.dependencies.org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

class Koin {
    private val instances = HashMap<Pair<KClass<*>, Qualifier?>, Any>()

    fun <T : Any> declare(clazz: KClass<T>, instance: T, qualifier: Qualifier? = null) {
        instances[clazz to qualifier] = instance
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(clazz: KClass<*>, qualifier: Qualifier?, parameters: (() -> DefinitionParameters)?): T =
        instances[clazz to qualifier] as T?
            ?: throw IllegalStateException("No definition found for ${clazz.qualifiedName}")

    /** The instance declared for primary, handed out as the secondary type it also implements. */
    @Suppress("UNCHECKED_CAST")
    fun <S> bind(primary: KClass<*>, secondary: KClass<*>, parameters: (() -> DefinitionParameters)?): S {
        val instance: Any = get(primary, null, parameters)
        require(secondary.isInstance(instance)) { "${primary.qualifiedName} is not a ${secondary.qualifiedName}" }
        return instance as S
    }
}
