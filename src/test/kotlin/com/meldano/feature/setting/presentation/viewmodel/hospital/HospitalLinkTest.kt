/*
 * Drives the hospital-link view models against the signed-in backend over one shared repository.
 * The main path verifies a staff code and uses the returned route arguments to load and accept the
 * hospital's terms. It then links the hospital, lists it and unlinks it. The other test shows that
 * a rejected code is reported as not retryable. It also checks the guardian phone rules for a
 * minor who is not EHR-linked: a short number keeps submit disabled, while a longer one enables
 * submit but is still marked invalid on submit, and the name passes.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.feature.setting.awaitMain
import com.meldano.feature.setting.data.datasource.AccountInfoRemoteDataSource
import com.meldano.feature.setting.data.datasource.RemoteConnectHospitalDataSource
import com.meldano.feature.setting.data.repository.AccountRepository
import com.meldano.feature.setting.data.repository.ConnectHospitalRepository
import com.meldano.feature.setting.data.service.AccountServiceModule
import com.meldano.feature.setting.data.service.HospitalServiceModule
import com.meldano.feature.setting.presentation.model.VerifyStaffCodeRouteArgs
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.testing.SignedInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Hospital link: a staff code verified, the hospital linked with its terms, listed, then unlinked. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class HospitalLinkTest {
    private lateinit var b: SignedInBackend
    private lateinit var repository: ConnectHospitalRepository
    private lateinit var resource: AccessResourceUseCase

    @Before
    fun setUp() {
        b = SignedInBackend().signIn()
        resource = AccessResourceUseCase(b.app)
        repository = ConnectHospitalRepository(RemoteConnectHospitalDataSource(HospitalServiceModule.provideHospitalService(b.token())))
    }

    @After
    fun tearDown() = b.stop()

    /**
     * Builds a connect view model, starts loading the terms for code and waits until the state
     * leaves Idle. That state may be success or an error, and callers cast it to Success, so any
     * error fails them.
     */
    private fun loaded(code: String) = ConnectHospitalViewModel(repository, resource).apply {
        loadTerms(code)
        awaitMain { connectHospitalUiState.value !is UiState.Idle }
    }

    @Test
    fun aVerifiedCodeLinksTheHospitalWhichIsListedThenUnlinked() {
        val verify = VerifyHospitalCodeViewModel(repository,
            AccountRepository(AccountInfoRemoteDataSource(AccountServiceModule.provideSettingService(b.token()))), resource)
        verify.uiState.value.hospitalCode = "HOSP-0001"
        var args: VerifyStaffCodeRouteArgs? = null
        awaitMain { verify.showProgress.value.not() } // the account (its under-14 flag) loads first, as while the user types
        verify.verifyHospitalCode(onSuccess = { args = it }, onFailure = { _, m -> error(m) })
        awaitMain { args != null }
        assertEquals("Example Hospital", args!!.hospitalName)

        val connect = loaded(args!!.hospitalCode)
        val state = (connect.connectHospitalUiState.value as UiState.Success).data
        state.hospitalConnectTerms.forEach { it.updateCheckedUiState(true) }
        var linked = false
        connect.connectHospital(onSuccess = { linked = true }, onFailure = { error(it) })
        awaitMain { linked }

        val list = ConnectedHospitalListViewModel(repository, resource)
        awaitMain { list.loadHospitalListState.value is UiState.Success }
        assertEquals(listOf("Example Hospital"), list.uiState.value.hospitalList.map { it.hospitalName })
        list.uiState.value.disconnectingHospital = list.uiState.value.hospitalList.single()
        // Starts at -1 so the wait can tell "no callback yet" apart from any count the callback
        // reports.
        var left = -1
        list.disconnectHospital(onComplete = { n, _ -> left = n }, onFailure = { error(it) })
        awaitMain { left == 1 && list.uiState.value.hospitalList.isEmpty() } // 1: the last one went, the screen leaves
    }

    @Test
    fun aWrongCodeIsFinalAndAChildsGuardianPhoneIsChecked() {
        val verify = VerifyHospitalCodeViewModel(repository,
            AccountRepository(AccountInfoRemoteDataSource(AccountServiceModule.provideSettingService(b.token()))), resource)
        verify.uiState.value.hospitalCode = "NO-SUCH-CODE"
        var retry: Boolean? = null
        // The first failure argument is read as whether a retry is offered; false means the code
        // is refused outright.
        verify.verifyHospitalCode(onSuccess = { error("verified") }, onFailure = { r, _ -> retry = r })
        awaitMain { retry != null }
        assertFalse(retry!!)

        val connect = loaded("HOSP-0001")
        val state = (connect.connectHospitalUiState.value as UiState.Success).data
        state.hospitalConnectTerms.forEach { it.updateCheckedUiState(true) }
        state.name = "Kim Minji"
        // Seven digits keep submit disabled and twelve enable it. connectHospital still marks the
        // number invalid, so the test waits on that validation flag, and both callbacks throw if
        // either one fires.
        state.guardianPhoneNumber = "0101234"
        assertFalse(connect.isSubmitEnabled(isEHRLinked = false, isAdult = false))
        state.guardianPhoneNumber = "010123456789"
        assertTrue(connect.isSubmitEnabled(isEHRLinked = false, isAdult = false))
        connect.connectHospital(onSuccess = { error("linked") }, onFailure = { error(it) })
        awaitMain { !connect.validationState.guardianPhoneNumber.isValid }
        assertTrue(connect.validationState.name.isValid)
    }
}
