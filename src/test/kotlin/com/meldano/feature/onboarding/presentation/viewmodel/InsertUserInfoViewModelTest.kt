/*
 * Steps InsertUserInfoViewModel through its birth date, gender and body steps with needsOnboarding
 * false. The doNext callback is the test's only sign of a finished sign-up. The view model is
 * built on a SignedInBackend without calling signIn, with a repository and a separate remote data
 * source over the same token client. The test first enters a birth date one day short of fourteen
 * years and checks the child height and the consent dialog. It then moves the year back by one and
 * expects doNext to sign up with that date.
 */
package com.meldano.feature.onboarding.presentation.viewmodel

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldano.common_ui.composable.picker.Gender
import com.meldano.feature.setting.awaitMain
import com.meldano.global.data.datasource.UserRemoteDataSource
import com.meldano.global.data.repository.UserRepository
import com.meldano.global.data.service.UserServiceModule
import com.meldano.global.domain.usecase.AccessResourceUseCase
import com.meldano.global.domain.usecase.BirthDateUseCase
import com.meldano.testing.SignedInBackend
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The sign-up profile steps: under 14 asks for a parent's consent instead of signing up, and gets a child's defaults. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class InsertUserInfoViewModelTest {
    private lateinit var b: SignedInBackend

    @Before
    fun setUp() {
        b = SignedInBackend()
    }

    @After
    fun tearDown() = b.stop()

    @Test
    fun aBirthDateUnder14NeedsAParentAndAnAdultSignsUp() {
        val vm = InsertUserInfoViewModel(AccessResourceUseCase(b.app), BirthDateUseCase(),
            UserRepository(UserRemoteDataSource(UserServiceModule.provideSettingService(b.token())), b.dataStore("insert-user")),
            UserRemoteDataSource(UserServiceModule.provideSettingService(b.token())))
        // The birth setters are called only after the picker is visible.
        awaitMain { vm.isBirthDatePickerVisible.value }
        // This date is fourteen years ago plus one day, so the user turns fourteen tomorrow and is
        // thirteen today.
        val thirteen = LocalDate.now().minusYears(14).plusDays(1)
        vm.setBirthYear(thirteen.year)
        vm.setBirthMonth(thirteen.monthValue)
        vm.setBirthDay(thirteen.dayOfMonth)
        var signedUp = false
        // The same callback is passed at every step, and it must stay uncalled through all three
        // steps for a birth date under fourteen.
        vm.doNext(needsOnboarding = false) { signedUp = true }
        vm.setGender(Gender.MALE, needsOnboarding = false)
        vm.doNext(needsOnboarding = false) { signedUp = true }
        // Even after MALE is chosen, an under-14 birth date gives the child's default height.
        assertEquals(Gender.CHILD.height, vm.height.intValue)
        vm.doNext(needsOnboarding = false) { signedUp = true }
        // The third doNext opens the consent dialog instead of signing up.
        assertTrue(vm.showParentAgreementDialog.value)
        assertFalse(signedUp)

        vm.setBirthYear(thirteen.year - 1) // a year older: 14
        vm.doNext(needsOnboarding = false) { signedUp = true }
        assertTrue(signedUp)
        // birth is the adjusted date in yyyyMMdd form, that is, its ISO string with the dashes
        // removed.
        assertEquals(thirteen.minusYears(1).toString().replace("-", ""), vm.getUserPersonalInfo().birth)
    }
}
