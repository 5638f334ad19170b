package co.ab180.dependencies.org.koin.java

import co.ab180.dependencies.org.koin.core.Koin
import co.ab180.dependencies.org.koin.core.context.GlobalContext
import co.ab180.dependencies.org.koin.core.parameter.DefinitionParameters
import co.ab180.dependencies.org.koin.core.qualifier.Qualifier

/**
 * Koin Java API shortcots
 */
object KoinJavaComponent {

    /**
     * Resolve instance from Java
     * @param clazz - Class
     * @param qualifier - Koin Qualifier
     * @param parameters - Parameters Definition
     */
    @JvmStatic
    @JvmOverloads
    fun <T> get(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: (() -> DefinitionParameters)? = null
    ): T = getKoin().get((clazz as Class<*>).kotlin, qualifier, parameters)

    /**
     * Lazy inject instance from Java
     * @param clazz - Class
     * @param qualifier - Koin Qualifier
     * @param mode - LazyThreadSafetyMode
     * @param parameters - Parameters Definition
     */
    @JvmStatic
    @JvmOverloads
    fun <T> inject(
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
        parameters: (() -> DefinitionParameters)? = null
    ): Lazy<T> = lazy(mode) { get(clazz, qualifier, parameters) }

    /**
     * Help to bind an instance from Java
     */
    @JvmStatic
    @JvmOverloads
    fun <P, S> bind(primary : Class<P>, secondary : Class<S>, parameters: (() -> DefinitionParameters)? = null): S {
        // Resolves through the global Koin context, so Koin must already be started; both Java
        // classes are turned into Kotlin classes and the instance found for primary is returned as
        // the secondary type.
        return getKoin().bind((primary as Class<*>).kotlin, (secondary as Class<*>).kotlin, parameters)
    }

    /**
     * Get Koin instance
     */
    @JvmStatic
    fun getKoin(): Koin = GlobalContext.get()
}
