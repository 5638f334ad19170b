/*
 * Assembles lifelog's data layer for backend tests from one SignedInBackend. Most remote data
 * sources share a token-carrying pghd service and an upload service built with a longer timeout.
 * Local caches sit in data stores named per use. The database and the CGM repository are built
 * lazily, only for tests that touch them, together with a scope that the repository runs in;
 * stop() cancels that scope before stopping the backend. The top-level helpers let a test block
 * until a UiState settles, catch a one-shot event emitted by its next action, and unwrap a Success
 * or fail.
 */
package com.meldano.feature.lifelog

import androidx.lifecycle.SavedStateHandle
import com.meldano.common_ui.UiState
import com.meldano.feature.lifelog.data.local.PghdLocalDataSource
import com.meldano.feature.lifelog.data.remote.ExerciseRemoteDataSource
import com.meldano.feature.lifelog.data.remote.FavoriteRemoteDataSource
import com.meldano.feature.lifelog.data.remote.InsulinRemoteDataSource
import com.meldano.feature.lifelog.data.remote.MedicationRemoteDataSource
import com.meldano.feature.lifelog.data.remote.MemoRemoteDataSource
import com.meldano.feature.lifelog.data.remote.SleepRemoteDataSource
import com.meldano.feature.lifelog.data.remote.SpeechRemoteDataSource
import com.meldano.feature.lifelog.data.remote.VisionRemoteDataSource
import com.meldano.feature.lifelog.data.remote.BgmRemoteDataSource
import com.meldano.feature.lifelog.data.remote.WeightRemoteDataSource
import com.meldano.feature.lifelog.data.local.SleepLocalDataSource
import com.meldano.feature.lifelog.data.repository.BgmRepository
import com.meldano.feature.lifelog.data.repository.ExerciseRepository
import com.meldano.feature.lifelog.data.repository.FavoriteRepository
import com.meldano.feature.lifelog.data.repository.InsulinRepository
import com.meldano.feature.lifelog.data.repository.MedicationRepository
import com.meldano.feature.lifelog.data.repository.MemoRepository
import com.meldano.feature.lifelog.data.repository.SleepRepository
import com.meldano.feature.lifelog.data.repository.SpeechRepository
import com.meldano.feature.lifelog.data.repository.VisionRepository
import com.meldano.feature.lifelog.data.repository.WeightRepository
import com.meldano.feature.lifelog.data.service.PghdServiceModule
import com.meldano.feature.lifelog.data.service.PghdUploadServiceModule
import com.meldano.feature.lifelog.data.service.SpeechServiceModule
import com.meldano.feature.lifelog.data.service.VisionServiceModule
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.repository.UserModule
import com.meldano.global.data.service.UserServiceModule
import com.meldano.global.domain.GetGlucoseTargetRangeUseCase
import com.meldano.global.domain.ImageUtil
import com.meldano.global.domain.network.request.ImageUploaderImpl
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.GetUserCreatedAtUseCase
import com.meldano.testing.SignedInBackend
import com.meldano.foundation.database.AppDatabaseModule
import com.meldano.global.data.cgm.CgmServiceModule
import com.meldano.global.data.cgm.controller.NoneCgmController
import com.meldano.global.data.cgm.datasource.CgmLocalDataSource
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.repository.CgmRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/** Lifelog's repositories and use cases built as their checked-in factories build them, on the stand-in. */
class LifelogBackend(val b: SignedInBackend) {
    /**
     * Service shared by every pghd remote data source below, each also given upload.
     */
    val pghd = PghdServiceModule.providePghdService(b.token())
    /**
     * Built from b.longTimeout() instead of b.token().
     */
    val upload = PghdUploadServiceModule.providePghdService(b.longTimeout())
    /**
     * One local source shared by the exercise, insulin, medication, memo, bgm and weight
     * repositories; sleep has its own store.
     */
    val local = PghdLocalDataSource(b.dataStore("lifelog-test"))
    val resource = AccessResourceUseCase(b.app)
    val uploader = ImageUploaderImpl(ImageUtil(b.app))
    val user = UserModule.provideUserRepository(
        UserRemoteDataSource(UserServiceModule.provideSettingService(b.token())), b.dataStore("lifelog-user"))
    val targetRange = GetGlucoseTargetRangeUseCase(user)
    val createdAt = GetUserCreatedAtUseCase(user)
    val speech = SpeechRepository(SpeechRemoteDataSource(SpeechServiceModule.provideSpeechService(b.token())))
    /**
     * Vision also uses the long-timeout service.
     */
    val vision = VisionRepository(VisionRemoteDataSource(VisionServiceModule.provideVisionService(b.longTimeout())))
    val exercise = ExerciseRepository(ExerciseRemoteDataSource(pghd, upload), local)
    val insulin = InsulinRepository(InsulinRemoteDataSource(pghd, upload), local)
    val medication = MedicationRepository(MedicationRemoteDataSource(pghd, upload), local)
    /**
     * Memo's source takes the upload service first, the reverse order of its siblings.
     */
    val memo = MemoRepository(MemoRemoteDataSource(upload, pghd), local)
    val sleep = SleepRepository(SleepRemoteDataSource(pghd, upload), SleepLocalDataSource(b.dataStore("lifelog-sleep")))
    val bgm = BgmRepository(BgmRemoteDataSource(pghd, upload), local)
    val weight = WeightRepository(WeightRemoteDataSource(pghd, upload), local)
    val favorite = FavoriteRepository(FavoriteRemoteDataSource(pghd))

    /**
     * SupervisorJob keeps one failing child from cancelling the others; work runs on the IO
     * dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Lazy, so the database is created only when cgm is first used.
     */
    val db by lazy { AppDatabaseModule.provideAppDatabase(b.app) }
    val cgm by lazy {
        // Uses NoneCgmController and this file's scope; the local source reads both DAOs of the
        // lazily created database.
        CgmRepository(scope, NoneCgmController(), CgmLocalDataSource(db.cgmDao(), db.syncCgmDao()),
            CgmRemoteDataSource(CgmServiceModule.provideCgmService(b.token())))
    }

    /**
     * Wraps the pairs as navigation arguments for a view model's SavedStateHandle.
     */
    fun args(vararg pairs: Pair<String, Any?>) = SavedStateHandle(mapOf(*pairs))

    fun stop() {
        // The scope is cancelled first, so CGM work stops before the backend it calls is shut
        // down.
        scope.cancel()
        b.stop()
    }
}

/** The first value of [flow] that is not Idle/Loading (waits for the stand-in's answer). */
fun <T> settled(flow: Flow<UiState<T>>): UiState<T> = runBlocking {
    // Blocks for up to 15 s and throws a timeout instead of hanging when no settled state arrives.
    withTimeout(15_000) { flow.first { it !is UiState.Idle && it !is UiState.Loading } }
}

/** Subscribes to a one-shot event flow now, so an event emitted by the next action is caught. */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun <T> next(flow: Flow<T>): Deferred<T> = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { flow.first() }

/**
 * Blocks for up to 15 s for a Deferred, typically one returned by next, and rethrows its failure.
 */
fun <T> Deferred<T>.get(): T = runBlocking { withTimeout(15_000) { await() } }

/**
 * as? yields null for any other state, so a non-success fails with an AssertionError that shows
 * the state rather than with a ClassCastException.
 */
fun <T> UiState<T>.data(): T = (this as? UiState.Success<T>)?.data ?: throw AssertionError("not a success: $this")
