/*
 * Runs the fingerstick glucose screens end to end on the backend that SignedInBackend signs in to.
 * RecordBgmViewModel saves a reading and BgmDetailViewModel reads it back. A second record view
 * model then edits the reading, and the detail view model deletes it. The record view model needs
 * a SmartBgmMonitor, which recordVm wires from the SDK manager, WorkManager, the local DAO and the
 * remote service. save subscribes to the next recordResult before calling record, so the emitted
 * result is not missed.
 */
package com.meldano.feature.lifelog.presentation.screen.bgm

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.LifelogBackend
import com.meldano.feature.lifelog.data
import com.meldano.feature.lifelog.get
import com.meldano.feature.lifelog.next
import com.meldano.feature.lifelog.settled
import com.meldano.feature.lifelog.presentation.screen.bgm.RecordBgmViewModel.BgmRecordResult
import com.meldano.feature.smartbgm.data.SmartBgmMonitor
import com.meldano.feature.smartbgm.data.datasource.SmartBgmLocalDataSource
import com.meldano.feature.smartbgm.data.datasource.SmartBgmRemoteDataSource
import com.meldano.feature.smartbgm.data.di.SmartBgmModule
import com.meldano.feature.smartbgm.data.repository.SmartBgmRepositoryImpl
import com.meldano.global.data.datasource.BannerRemoteDataSource
import com.meldano.global.data.service.BannerServiceModule
import com.meldano.global.domain.cgm.usecase.GetBannerUseCase
import com.meldano.global.domain.cgm.usecase.RecordBgmUseCase
import com.meldano.testing.SignedInBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Fingerstick glucose jobs: record, detail, edit and delete a blood glucose reading, against the stand-in. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class BgmJobsTest {
    private lateinit var l: LifelogBackend
    /**
     * Lazy because l is only assigned in setUp, so the first access has to come after it.
     */
    private val banners by lazy { GetBannerUseCase(BannerRemoteDataSource(BannerServiceModule.provideBannerService(l.b.token()))) }

    @Before
    fun setUp() {
        Dispatchers.setMain(Dispatchers.Unconfined)
        // Test WorkManager is initialised before recordVm asks WorkManager for its instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        l = LifelogBackend(SignedInBackend().signIn())
        // The shadow Bluetooth adapter is switched on before any view model is built.
        shadowOf(l.b.app.getSystemService(BluetoothManager::class.java)!!.adapter).setState(BluetoothAdapter.STATE_ON)
    }

    @After
    fun tearDown() {
        l.stop()
        Dispatchers.resetMain()
    }

    private fun recordVm(): RecordBgmViewModel {
        val smartBgm = SmartBgmMonitor(
            l.scope, SmartBgmModule.provideSmartBgmSdkManager(l.b.app, l.scope),
            SmartBgmRepositoryImpl(
                WorkManager.getInstance(l.b.app), SmartBgmLocalDataSource(l.db.smartBgmDao()),
                SmartBgmRemoteDataSource(SmartBgmModule.provideSmartBgmService(l.b.token())),
            ),
            l.createdAt,
        )
        return RecordBgmViewModel(RecordBgmUseCase(l.b.app, l.resource, l.cgm), l.cgm, l.bgm, l.speech, l.vision, banners,
            l.resource, smartBgm, l.args(), l.uploader,
        ).also { vm -> runBlocking { withTimeout(15_000) { vm.uiState.first { !it.calibrationToggleOn } } } } // no sensor: no calibration
    }

    private fun detailVm(id: Long) = BgmDetailViewModel(l.bgm, l.resource, banners, l.cgm, l.args("id" to id.toString()))

    /**
     * next is taken before record runs so the result that record emits is caught, and get then
     * waits for it.
     */
    private fun save(vm: RecordBgmViewModel, value: Float, memo: String) =
        next(vm.recordResult).also { vm.record(value, memo) }.get()

    @Test
    fun aReadingIsRecordedShownEditedAndDeleted() {
        assertEquals(BgmRecordResult.RecordSuccess, save(recordVm(), 112f, "after lunch"))
        val id = 1L // the first record of the fresh account; the app reaches it from the diary

        val detail = detailVm(id)
        val shown = settled(detail.recordState).data()
        assertEquals(112f, shown.glucoseValue!!.value!!, 0f)
        assertEquals("after lunch", shown.memo)

        val edit = recordVm()
        // Loading the shown record makes this form an edit of id 1 rather than a new reading.
        edit.updateRecordedContent(shown)
        assertEquals(BgmRecordResult.RecordSuccess, save(edit, 120f, "rechecked"))
        val changed = settled(detailVm(id).recordState).data()
        assertEquals(120f, changed.glucoseValue!!.value!!, 0f)
        // The edit keeps the original measuredAt; only the value and memo change.
        assertEquals(shown.measuredAt, changed.measuredAt)

        detail.delete()
        assertTrue(settled(detail.deleteState) is UiState.Success)
        // A fresh detail view model for the deleted id ends in an error.
        assertTrue(settled(detailVm(id).recordState) is UiState.Error)
    }
}
