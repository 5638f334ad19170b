/*
 * Checks that first-use flags persist in a Preferences DataStore across view model instances. A
 * vision attempt recorded by one InteractionViewModel is read by the next one, and
 * HealthConnectRequestViewModel reports a needed request only on its first check. Every view model
 * in a test is built over the same store, so the store, not the instance, carries the state.
 */
package com.meldano.feature.lifelog.presentation.screen

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.foundation.datastore.DataStore
import com.meldano.shared_feature.health_connect.domain.usecase.HealthConnectAccessibilityUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The record hub's first-use flags: the lens/voice "new" marks and the one-time Health Connect question. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class FirstUseFlagsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * All view models in a test share this one store, which is what lets a flag pass from one
     * instance to the next.
     */
    private val store = DataStore(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("first-use") })

    /**
     * The Unconfined main dispatcher starts main-dispatcher work at once on the calling thread.
     */
    @Before
    fun setUp() = Dispatchers.setMain(Dispatchers.Unconfined)

    @After
    fun tearDown() = Dispatchers.resetMain()

    @Test
    fun aTriedFeatureStaysMarkedForTheNextScreen() = runBlocking {
        InteractionViewModel(store).attemptVision()
        val next = InteractionViewModel(store)
        // Waits up to 10 s for the flag written through the first view model to read true, since
        // earlier reads may still give false.
        withTimeout(10_000) { next.attemptedVision.first { it } }
        // Trying vision must not mark speech recording as tried.
        assertFalse(next.attemptedSpeechRecord.first())
    }

    @Test
    @Config(sdk = [33]) // Health Connect is an app to install here, and it is not installed
    fun healthConnectIsAskedAboutAtMostOnce() = runBlocking {
        val use = HealthConnectAccessibilityUseCase(app)
        // The first check reports that a request is needed. Because a second, new view model then
        // sees false, the first check must also have stored the answer.
        assertTrue(HealthConnectRequestViewModel(use, store).needsHealthConnectRequest())
        assertFalse(HealthConnectRequestViewModel(use, store).needsHealthConnectRequest())
    }
}
