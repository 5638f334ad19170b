/*
 * Checks the friends card on the settings home. A friends view model, built over a friend data
 * source authorised with the signed-in token, loads a summary for the seed account; the test waits
 * for success and compares the whole state. Set-up puts an in-memory sensor database into the
 * SDK's static instance slot and clears DatabaseHelper's slot. Tear-down closes and clears the
 * sensor database before stopping the backend, so no static database outlives a test.
 */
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

/** The settings home's friends card (the home itself and its smart cap terms: SettingsWalkTest). */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SettingViewModelTest {
    /**
     * Holds the signed-in backend and the shared objects built from it; setUp builds a new one for
     * each test.
     */
    private lateinit var s: SettingBackend

    @Before
    fun setUp() {
        s = SettingBackend()
        // SQLCipher's native library exists only on Android, so the sensor SDK's database runs in memory here.
        SensorDatabase.instance = Room.inMemoryDatabaseBuilder(s.b.app, SensorDatabase::class.java).allowMainThreadQueries().build()
        // Cleared so each test starts with no helper database already set in this static slot.
        DatabaseHelper.instance = null
    }

    @After
    fun tearDown() {
        // Closed before being set to null, so the in-memory database releases its connection and
        // the next setUp installs a fresh one.
        SensorDatabase.instance?.close()
        SensorDatabase.instance = null
        // The backend stops last, after the static database has been detached.
        s.stop()
    }

    @Test
    fun theFriendsCardOfAnAccountWithNoFriendsHasNoInvitationBadge() {
        val vm = FriendsViewModel(FriendRemoteDataSource(FriendServiceModule.provideFriendService(s.b.token())))
        vm.loadFriendsSummary()
        awaitMain { vm.friendsState.value is UiState.Success }
        // An account with no friends expects an empty list and a null second field; equality on
        // the data checks both at once.
        assertEquals(FriendsState(emptyList(), null), (vm.friendsState.value as UiState.Success).data)
    }
}
