// Stand-in for the Airbridge SDK's repackaged Koin (not served on Maven Central): the one global
// container, which has to be started before it is used.
package co.ab180.dependencies.org.koin.core.context

import co.ab180.dependencies.org.koin.core.Koin

object GlobalContext {
    private var koin: Koin? = null

    fun start(koin: Koin) {
        this.koin = koin
    }

    fun get(): Koin = koin ?: throw IllegalStateException("Koin has not been started")
}
