package com.meldano.feature.setting.presentation.viewmodel

import android.app.Application
import androidx.room.Room
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.core.internal.cache.database.DatabaseHelper
import com.albemex.airsdk.data.db.AppDatabase as SensorDatabase
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.SettingBackend
import com.meldano.feature.setting.awaitMain
import com.meldano.feature.setting.data.datasource.FriendRemoteDataSource
import com.meldano.feature.setting.data.datasource.WalletRemoteDataSource
import com.meldano.feature.setting.data.service.FriendServiceModule
import com.meldano.feature.setting.presentation.model.FriendsState
import com.meldano.feature.setting.data.repository.WalletRepository
import com.meldano.feature.setting.data.service.WalletServiceModule
import com.meldano.global.data.cgm.CgmServiceModule
import com.meldano.global.data.cgm.controller.CareSensCgmController
import com.meldano.global.data.cgm.controller.G7CgmController
import com.meldano.global.data.cgm.controller.NoneCgmController
import com.meldano.global.data.cgm.controller.test.TestCgmController
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.cgm.fendaria.FakeFendariaManagerImpl
import com.meldano.global.data.cgm.proxy.CgmControllerProxy
import com.meldano.global.data.cgm.util.CsAirScanParamUtil
import com.meldano.global.data.datasource.BannerRemoteDataSource
import com.meldano.global.data.di.CgmModule
import com.meldano.global.data.repository.CgmSensorStatus
import com.meldano.global.data.service.BannerServiceModule
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The settings home: profile, points, banner, CGM status and smart cap count, and the smart cap terms agreed from it. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SettingViewModelTest {
    private lateinit var s: SettingBackend

    @Before
    fun setUp() {
        s = SettingBackend()
        // SQLCipher's native library exists only on Android, so the sensor SDK's database runs in memory here.
        SensorDatabase.instance = Room.inMemoryDatabaseBuilder(s.b.app, SensorDatabase::class.java).allowMainThreadQueries().build()
        DatabaseHelper.instance = null
    }

    @After
    fun tearDown() {
        SensorDatabase.instance?.close()
        SensorDatabase.instance = null
        s.stop()
    }

    @Test
    fun theHomeShowsTheAccountAndSmartCapTermsAreAgreedFromIt() {
        val app = s.b.app
        val remote = CgmRemoteDataSource(CgmServiceModule.provideCgmService(s.b.token()))
        val store = s.b.dataStore("setting-cgm")
        val proxy = CgmControllerProxy(s.scope, store,
            CareSensCgmController(app, s.scope, s.b.prefs, CgmModule.provideCareSensAirManager(), CsAirScanParamUtil(), remote, s.b.prefs),
            G7CgmController(FakeFendariaManagerImpl(), s.scope), TestCgmController(s.scope, app, store), NoneCgmController())
        val vm = SettingViewModel(s.users, s.unregister, GetBannerUseCase(BannerRemoteDataSource(BannerServiceModule.provideBannerService(s.b.token()))),
            s.getTerms, s.setTerms, s.resource, WalletRepository(WalletRemoteDataSource(WalletServiceModule.provideWalletService(s.b.token()))),
            proxy, s.cgm, s.smartCaps)
        awaitMain { vm.user.value != null && vm.wallet.value != null && vm.stripBanner.value?.id == 1L }
        assertEquals("Tester", vm.user.value!!.name)
        assertEquals(0, vm.wallet.value!!.currentPastaPoint)
        assertEquals(0, vm.smartCapsCount.value)
        assertEquals(CgmSensorStatus.NotExist, vm.cgmStatusStream.value)

        val loaded = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) { vm.smartCapTermsLoadingResult.first() }
        CoroutineScope(Dispatchers.IO).launch { vm.loadSmartCapTerms() }
        awaitMain { loaded.isCompleted }
        val terms = vm.smartCapTerms.value
        assertEquals(listOf("SMARTCAP"), terms.map { it.termsCode })
        terms.forEach { it.updateCheckedUiState(true) }
        val agreed = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) { vm.smartCapAgreementResult.first() }
        vm.setSmartCapTerms(terms)
        awaitMain { agreed.isCompleted }
        assertTrue(agreed.getCompleted() is UiState.Success)
    }

    @Test
    fun theFriendsCardOfAnAccountWithNoFriendsHasNoInvitationBadge() {
        val vm = FriendsViewModel(FriendRemoteDataSource(FriendServiceModule.provideFriendService(s.b.token())))
        vm.loadFriendsSummary()
        awaitMain { vm.friendsState.value is UiState.Success }
        assertEquals(FriendsState(emptyList(), null), (vm.friendsState.value as UiState.Success).data)
    }
}
