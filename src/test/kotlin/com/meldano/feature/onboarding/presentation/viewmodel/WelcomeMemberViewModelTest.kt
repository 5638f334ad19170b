/*
 * Seeds two banners with different placements on the BackendServer. It then checks that
 * WelcomeMemberViewModel, fed by GetBannerUseCase over a signed-in token client, shows the
 * WELCOME_BOTTOM one. The SETTING_TOP banner is listed first, so a view model that took the first
 * banner regardless of placement would fail.
 */
package com.meldano.feature.onboarding.presentation.viewmodel

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import backend.BackendServer
import com.meldano.feature.setting.awaitMain
import com.meldano.global.data.datasource.BannerRemoteDataSource
import com.meldano.global.data.service.BannerServiceModule
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase
import com.meldano.testing.SignedInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The welcome screen after sign-up shows the banner published for its place. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class WelcomeMemberViewModelTest {
    private lateinit var b: SignedInBackend

    @Before
    fun setUp() {
        b = SignedInBackend().signIn()
    }

    @After
    fun tearDown() = b.stop()

    @Test
    fun theWelcomeBannerIsShown() {
        BackendServer.set("banners", listOf(
            mapOf("id" to 1, "placement" to "SETTING_TOP", "backgroundColor" to "#FFE3F2FD", "accessibilityText" to "Connect a sensor", "imageUrl" to ""),
            mapOf("id" to 2, "placement" to "WELCOME_BOTTOM", "backgroundColor" to "#FFFFF8E1", "accessibilityText" to "Set up your diagnosis type", "imageUrl" to "")))
        val vm = WelcomeMemberViewModel(GetBannerUseCase(BannerRemoteDataSource(BannerServiceModule.provideBannerService(b.token()))))
        // The banner loads asynchronously, so the test waits until it is set before reading it.
        awaitMain { vm.banner.value != null }
        // The id and text are compared as one pair. The id comes back as a Long, hence 2L.
        assertEquals(2L to "Set up your diagnosis type", vm.banner.value!!.id to vm.banner.value!!.accessibilityText)
    }
}
