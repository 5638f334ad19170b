/*
 * A coroutine context element whose key is supplied by the caller.
 */
package app.loader

import kotlin.coroutines.CoroutineContext

data class KeyedContextElement(override val key: CoroutineContext.Key<KeyedContextElement>) : CoroutineContext.Element
