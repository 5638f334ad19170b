/*
 * Runs the profile-edit view model against a signed-in test backend. A view model is built and
 * waited on until its load succeeds, and edited fields are saved through insertUserInfo. A second
 * view model, built the same way, must then read every edited value back. Both instances share the
 * backend held in s, so only what was saved carries over between them.
 */
package com.meldano.feature.setting.presentation.viewmodel

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.UiState
import com.meldano.common_ui.composable.picker.Gender
import com.meldano.feature.setting.SettingBackend
import com.meldano.feature.setting.awaitMain
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.service.UserServiceModule
import com.meldano.global.domain.usecase.BirthDateUseCase
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Edit profile: birth date, gender, height and weight saved and shown again when the screen reopens. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class EditProfileTest {
    private lateinit var s: SettingBackend

    @Before
    fun setUp() {
        s = SettingBackend()
    }

    @After
    fun tearDown() = s.stop()

    /**
     * Builds the view model on the backend's resource use case and user repository, with a user
     * data source authorised by the signed-in token. It blocks until the initial load succeeds, so
     * callers can read fields at once.
     */
    private fun opened() = InsertUserInfoSimpleViewModel(s.resource, BirthDateUseCase(), s.users,
        UserRemoteDataSource(UserServiceModule.provideSettingService(s.b.token()))).also { vm ->
        awaitMain { vm.loadState.value is UiState.Success }
    }

    @Test
    fun anEditedProfileIsShownAgain() {
        val vm = opened()
        // 1984 is a leap year, so 29 February must survive the save and reload as a real calendar
        // date.
        vm.setBirthYear(1984)
        vm.setBirthMonth(2)
        vm.setBirthDay(29)
        vm.setGender(Gender.FEMALE)
        vm.height.intValue = 163
        vm.heightPrime.intValue = 5
        vm.weight.floatValue = 58.5f
        vm.insertUserInfo()
        awaitMain { vm.saveState.value is UiState.Success }

        val again = opened()
        assertEquals(LocalDate.of(1984, 2, 29), again.birthDate.value)
        assertEquals(Gender.FEMALE, again.gender.value)
        assertEquals(163 to 5, again.height.intValue to again.heightPrime.intValue)
        assertEquals(58.5f, again.weight.floatValue)
    }
}
