/*
 * Assembles the repositories and use cases the setting view models take, each built over the
 * signed-in backend's token. The database, CGM repository, unregister use case and smart-cap
 * collection are lazy, so tests that never touch them build neither the database nor the SDK
 * manager. One IO scope is shared by the CGM repository and the smart-cap manager; stop cancels it
 * before stopping the backend. Call allowRestart before any action that restarts the app, then
 * read the started intent with restartIntent.
 */
package com.meldano.feature.setting

import android.content.ComponentName
import android.content.Intent
import com.meldano.feature.smartcap.SmartCapModule
import com.meldano.feature.smartcap.domain.smartcap.model.SmartCapType
import com.meldano.feature.smartcap.manager.MallyaCapSdkManager
import com.meldano.feature.smartcap.mallya.MallyaDeviceCallbackImpl
import com.meldano.foundation.database.AppDatabaseModule
import com.meldano.global.data.cgm.CgmServiceModule
import com.meldano.global.data.cgm.controller.NoneCgmController
import com.meldano.global.data.cgm.datasource.CgmLocalDataSource
import com.meldano.global.data.cgm.datasource.CgmRemoteDataSource
import com.meldano.global.data.datasource.TermsRemoteDataSource
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.repository.CgmRepository
import com.meldano.global.data.repository.TermsRepository
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.data.service.TermsServiceModule
import com.meldano.global.data.service.UserServiceModule
import com.meldano.global.domain.cgm.usecase.UnregisterUseCase
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.GetTermsUseCase
import com.meldano.global.domain.usecase.SetTermsUseCase
import com.meldano.testing.SignedInBackend
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.robolectric.Shadows.shadowOf

/** The pieces the setting view models take, built as their Hilt modules build them (no CGM connected), over [b]. */
class SettingBackend(val b: SignedInBackend = SignedInBackend().signIn()) {
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings in the shared scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val resource = AccessResourceUseCase(b.app)
    /**
     * A named data store keeps this repository's user data apart from other stores in the same
     * app.
     */
    val users = UserRepository(UserRemoteDataSource(UserServiceModule.provideSettingService(b.token())), b.dataStore("setting-user"))
    private val terms = TermsRepository(TermsRemoteDataSource(TermsServiceModule.provideTermsService(b.token())))
    val getTerms = GetTermsUseCase(terms)
    val setTerms = SetTermsUseCase(terms)
    private val db by lazy { AppDatabaseModule.provideAppDatabase(b.app) }
    /**
     * NoneCgmController stands for no connected device; local data goes to the lazily built
     * database's two DAOs.
     */
    val cgm by lazy {
        CgmRepository(scope, NoneCgmController(), CgmLocalDataSource(db.cgmDao(), db.syncCgmDao()),
            CgmRemoteDataSource(CgmServiceModule.provideCgmService(b.token())))
    }
    /**
     * Reuses the same cgm instance, so unregistering and the view models see one repository.
     */
    val unregister by lazy { UnregisterUseCase(NoneCgmController(), cgm) }
    val smartCaps by lazy {
        // One entry maps the smart-cap type to a Provider, so the SDK manager is only built when
        // the collection asks for it.
        SmartCapModule.provideSmartCapManagerCollection(
            mapOf(SmartCapType.Mallya to Provider { MallyaCapSdkManager(b.app, MallyaDeviceCallbackImpl(b.app), scope) }))
    }

    /** Lets the app restart itself into the host's main screen once, as it does after sign-in. */
    fun allowRestart() {
        // Registering the main activity lets the restart's startActivity resolve under
        // Robolectric.
        shadowOf(b.app.packageManager).addActivityIfNotPresent(
            ComponentName(b.app.packageName, "com.meldano.virtualcare.presentation.activity.main.MainActivity"))
        b.restart.isRestartAvailable = true
    }

    /**
     * nextStartedActivity consumes the intent: a second call returns the next one, or null.
     */
    fun restartIntent(): Intent? = shadowOf(b.app).nextStartedActivity

    fun stop() {
        scope.cancel()
        b.stop()
    }
}
