/*
 * Checks GetBannerUseCase and PopUpUseCase against a signed-in backend. Banners are fetched by
 * placement name. Pop-ups go through a DataStore that tracks what was shown and whether the user
 * turned it off, so the order of calls inside the pop-up test matters: each call sees the state
 * left by the one before.
 */
package com.meldano.global.domain.usecase

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.global.data.datasource.BannerRemoteDataSource
import com.meldano.global.data.datasource.CommonRemoteDataSource
import com.meldano.global.data.service.BannerServiceModule
import com.meldano.global.data.service.CommonServiceModule
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Banners (GetBannerUseCase) and the pop-up (PopUpUseCase) of global's domain against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class BannerPopUpBackendTest {
    private lateinit var b: SignedInBackend
    private lateinit var banners: GetBannerUseCase
    private lateinit var popUps: PopUpUseCase

    @Before
    fun setUp() {
        b = SignedInBackend().signIn()
        banners = GetBannerUseCase(BannerRemoteDataSource(BannerServiceModule.provideBannerService(b.token())))
        // PopUpUseCase keeps what it tracks between calls in the DataStore named "pop-up-test",
        // which is separate from the other tests' stores.
        popUps = PopUpUseCase(CommonRemoteDataSource(CommonServiceModule.provideCommonService(b.token())), b.dataStore("pop-up-test"))
    }

    @After
    fun tearDown() = b.stop()

    @Test
    fun theBannerOfAPlacementIsShownAndAPlacementWithoutOneShowsNone() = runBlocking {
        // !! fails the test at once if the SETTING_TOP placement has no banner.
        val banner = banners.getBanner("SETTING_TOP")!!
        assertEquals("Connect a sensor", banner.accessibilityText)
        assertEquals(Color(0xFFE3F2FD), banner.backgroundColor)
        // A placement with no banner on the server yields null rather than an error.
        assertNull(banners.getBanner("BGM_DETAIL_BOTTOM"))
    }

    @Test
    fun thePopUpIsShownOnceADayAndNeverAgainOnceTurnedOff() = runBlocking {
        // The first call with checkTimeStamp = true returns the pop-up and starts its daily wait.
        val popUp = popUps.getPopUpData(checkTimeStamp = true)!!
        assertEquals("What is new", popUp.accessibilityText)
        // the same pop-up waits a day, unless the user opens it on purpose
        assertNull(popUps.getPopUpData(checkTimeStamp = true))
        assertNotNull(popUps.getPopUpData(checkTimeStamp = false))

        // Turning it off hides the pop-up even when checkTimeStamp is false.
        popUps.setPopUpVisibility(popUp.id, show = false)
        assertNull(popUps.getPopUpData(checkTimeStamp = false))
    }
}
