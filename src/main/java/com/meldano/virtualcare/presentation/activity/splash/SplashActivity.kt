/*
 * Routes the app launch: a signed-in user waits until the SDK-initialized flow emits true and then
 * goes to MainActivity, while anyone else is sent to OnboardingActivity for a result. A successful
 * onboarding result also leads home, and any other result closes this activity. navigateToHome
 * hands a deep link on to MainActivity and then finishes, so the splash never stays in the back
 * stack.
 */
package com.meldano.virtualcare.presentation.activity.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.meldano.feature.cgm.presentation.viewmodel.fendaria.FendariaInitializedViewModel
import com.meldano.global.domain.LocaleUtil
import com.meldano.virtualcare.presentation.activity.OnboardingActivity
import com.meldano.virtualcare.presentation.activity.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
@SuppressLint("CustomSplashScreen")
class SplashActivity : Hilt_SplashActivity() {

    private val viewModel by viewModels<SplashViewModel>()
    private val fendariaInitializedViewModel by viewModels<FendariaInitializedViewModel>()

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches STARTED.
     */
    private val authActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            navigateToHome()
        } else {
            finish()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        newBase?.let {
            val context = LocaleUtil(it).getAttachBaseContext(it)
            super.attachBaseContext(context)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the splash theme is swapped in correctly.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // Keep the content from drawing while the splash screen is shown
        findViewById<View>(android.R.id.content)?.viewTreeObserver?.addOnPreDrawListener {
            false
        }

        if (viewModel.isSignedIn()) {
            lifecycleScope.launch {
                // Emissions of false are ignored; leaving stops further navigation, and
                // lifecycleScope cancels collection on destroy.
                fendariaInitializedViewModel.sdkInitialized.collectLatest {
                    if (it) navigateToHome()
                }
            }
        } else {
            authActivityLauncher.launch(
                Intent(
                    this,
                    OnboardingActivity::class.java,
                )
            )
        }
    }

    private fun navigateToHome() {
        val stringExtra = intent?.getStringExtra("scheme")
        // An absent extra, or one whose parsing throws, becomes null, so the launching intent's
        // own data is forwarded instead.
        val scheme = runCatching { stringExtra?.let { Uri.parse(it) } }.getOrNull()
        startActivity(
            Intent(
                this,
                MainActivity::class.java,
            ).apply { data = scheme ?: intent.data }
        )
        finish()
    }
}
