/*
 * Checks that SmartCapMonitor, once initialized, pushes a stored value for each cap's current
 * mounting to the manager collection through setLastDUID. The collection and repository are
 * dynamic proxies built by fake(). Each answers only the member names the test cares about and
 * otherwise falls back to idle flows, null or Unit. The monitor's coroutines record each
 * setLastDUID call into a shared list. The test polls that list until the first entry arrives,
 * waits a little longer for any late pushes, cancels the scope, and then compares the list.
 */
package com.meldano.feature.smartcap.domain.smartcap

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapMounting
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncInjectionsUseCase
import com.meldano.feature.smartcap.domain.smartcap.usecase.SyncSmartCapErrorUseCase
import com.meldano.foundation.notification.datasource.NotificationRemoteDataSource
import com.meldano.global.domain.usecase.PostNotificationUseCase
import java.lang.reflect.Proxy
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmartCapMonitorSyncTest {

    /** Interface stand-in: [answer] by member name, else a flow that never emits (or Unit/null). */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray()) ?: when {
                // StateFlow is checked before Flow because every StateFlow is also a Flow; the
                // fallback state flow holds an empty list.
                StateFlow::class.java.isAssignableFrom(method.returnType) -> MutableStateFlow(emptyList<Any>())
                // A shared flow with no replay and no emitter suspends its collectors forever, so
                // unanswered streams stay quiet.
                Flow::class.java.isAssignableFrom(method.returnType) -> MutableSharedFlow<Any>()
                // An invocation handler must return null for a void method.
                method.returnType == Void.TYPE -> null
                else -> Unit
            }
        } as T

    @Test
    fun onSdkInitTheStoredDuidOfEachCapsCurrentMountingIsPushedToTheSdk() = runBlocking {
        // Synchronized because setLastDUID is called from the monitor's coroutines on another
        // thread while the test thread polls and reads the list.
        val pushed = Collections.synchronizedList(mutableListOf<Pair<Any?, Any?>>())
        // isInitialized replays true, so a collector that subscribes after the emit still sees it.
        // The map sets MF-A's current mounting to 2 and MF-B's to 3.
        val collection = fake<SmartCapManagerCollection> { name, args ->
            when (name) {
                "isInitialized" -> MutableSharedFlow<Boolean>(replay = 1).apply { tryEmit(true) }
                "getSmartCapIdMountingIdMap" -> mapOf("MF-A" to 2, "MF-B" to 3)
                "setLastDUID" -> pushed.add(args[0] to args[1]).let { Unit }
                else -> null
            }
        }
        // MF-A has stored mountings 1 and 2 (values 5 and 7), so its current mounting 2 selects 7.
        // Every other cap, here only MF-B, has just mounting 1.
        val repository = fake<SmartCapRepository> { name, args ->
            when {
                name == "loadLastSyncMounting" && args[0] == "MF-A" -> listOf(SmartCapMounting(1, 5L), SmartCapMounting(2, 7L))
                name == "loadLastSyncMounting" -> listOf(SmartCapMounting(1, 9L))
                else -> null
            }
        }
        // No dispatcher is given, so launched work runs on Dispatchers.Default; the plain Job lets
        // the test cancel everything at the end.
        val scope = CoroutineScope(Job())
        // The use cases share the same repository fake, and the notification data source gets two
        // idle proxies.
        SmartCapMonitor(
            context = ApplicationProvider.getApplicationContext(),
            coroutineScope = scope,
            smartCapManagerCollection = collection,
            smartCapRepository = repository,
            syncInjectionsUseCase = SyncInjectionsUseCase(scope, repository),
            syncSmartCapErrorUseCase = SyncSmartCapErrorUseCase(repository),
            postNotificationUseCase = PostNotificationUseCase(NotificationRemoteDataSource(fake(), fake())),
        ).initialize()

        // Fails with a timeout exception if nothing is pushed within 5 s.
        withTimeout(5_000) { while (pushed.isEmpty()) delay(10) }
        // Extra time so that a wrong push, such as one for MF-B, would reach the list before the
        // assertion.
        delay(200)
        // Stops the monitor's collectors so they do not outlive the test.
        scope.cancel()
        // MF-B's current mounting 3 has no stored entry, so nothing is pushed for it.
        assertEquals(listOf("MF-A" to 7L), pushed.toList())
    }
}
