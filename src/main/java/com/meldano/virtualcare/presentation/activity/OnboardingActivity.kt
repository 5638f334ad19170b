/*
 * Hosts the onboarding flow in one Compose navigation host and picks the first screen by whether
 * notification permission is granted. One NetworkState, built from the injected observer, supplies
 * the online flag to the identity-verification and in-app browser destinations. Callbacks handed
 * to the onboarding, CGM-connection and diagnosis-type graphs push or pop routes on a shared
 * NavController. Every path to the diary goes through goToDiaryWithFinish, which returns RESULT_OK
 * to the caller and ends this activity. The system bar color follows the current route.
 */
package com.meldano.virtualcare.presentation.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavOptions
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.cgm.presentation.navigation.connectCgmGraph
import com.meldano.feature.cgm.presentation.navigation.navigateToSelectCgm
import com.meldano.feature.onboarding.presentation.navigation.diagnosisTypeGraph
import com.meldano.feature.onboarding.presentation.navigation.InsertUserInfoDestination
import com.meldano.feature.onboarding.presentation.navigation.PermissionRequestDestination
import com.meldano.feature.onboarding.presentation.navigation.SignInDestination
import com.meldano.feature.onboarding.presentation.navigation.WelcomeMemberDestination
import com.meldano.feature.onboarding.presentation.navigation.navigateToDiagnosisType
import com.meldano.feature.onboarding.presentation.navigation.onboardingGraph
import com.meldano.feature.setting.presentation.navigation.AppInfoDestination
import com.meldano.feature.web.presentation.navigation.IdVerificationDestination
import com.meldano.feature.web.presentation.navigation.InAppBrowserDestination
import com.meldano.global.domain.LocaleUtil
import com.meldano.global.domain.network.NetworkObserver
import com.meldano.global.domain.permission.PermissionManager
import com.meldano.virtualcare.util.AppLinkHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OnboardingActivity : Hilt_OnboardingActivity() {

    /**
     * Field-injected, so it is only usable from onCreate onward; the composition reads it once
     * when it first builds NetworkState.
     */
    @Inject
    lateinit var networkObserver: NetworkObserver

    /**
     * Wraps the incoming context through LocaleUtil before the superclass sees it, so resources in
     * this activity resolve against the context that LocaleUtil returns.
     */
    override fun attachBaseContext(newBase: Context?) {
        newBase?.let { context ->
            LocaleUtil(context).run {
                super.attachBaseContext(getAttachBaseContext(context))
            }
        }
    }

    /**
     * Enabled from creation, so it takes every back press, and finishAffinity closes this activity
     * together with the activities beneath it in the task that share its affinity, not just the
     * current screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishAffinity()
        }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            // Runs on every recomposition of this content and sets the window background to the
            // theme background color.
            window.decorView.setBackgroundColor(VCTheme.colors.background.toArgb())
            val coroutineScope = rememberCoroutineScope()
            // Remembered so that one NetworkState, and therefore one shared flow, survives
            // recomposition; its scope is cancelled when this composition leaves.
            val networkState = remember { NetworkState(coroutineScope, networkObserver) }

            val navController = rememberNavController()
            // Starts false and is never set back to false here. It becomes true either from the
            // permission result callback or from the status check below.
            val isGranted = remember { mutableStateOf(false) }

            // No permission state is created when the platform needs no notification permission
            val notificationPermissionState = PermissionManager.notificationPermission?.let { permission ->
                rememberPermissionState(
                    permission,
                    remember { { granted: Boolean -> isGranted.value = granted } }
                )
            }

            // When permission was already granted before this screen, such as on a relaunch, this
            // flips the flag without waiting for a callback. If the platform needs no permission,
            // the state is null and the flag stays false.
            notificationPermissionState?.status?.let { if (it.isGranted) isGranted.value = true }

            // Recomputed on each recomposition: a granted permission skips the request screen and
            // starts at sign-in.
            val startDestination =
                if (isGranted.value) SignInDestination.route else PermissionRequestDestination.route

            val navBackStackEntry by navController.currentBackStackEntryAsState()

            val currentDestination = navBackStackEntry?.destination

            // derivedStateOf reads the navBackStackEntry delegate, so the result updates when the
            // back stack entry changes. Before any entry exists the route is null, and the result
            // falls back to whether sign-in is the start screen. For example, with permission
            // granted and no entry yet, this is true.
            val isSignInScreen by remember(currentDestination) {
                derivedStateOf {
                    val currentRoute = navBackStackEntry?.destination?.route
                    (currentRoute == null && startDestination == SignInDestination.route) || currentRoute == SignInDestination.route
                }
            }

            // The system bar uses a fixed color while sign-in shows and the theme background
            // everywhere else, so it changes as isSignInScreen changes.
            VirtualCareTheme(
                getSystemBarColor = { vcColor ->
                    if(isSignInScreen) Color(0xFFFEE500) else vcColor.background
                }
            ) {
                val scaffoldColor = VCTheme.colors.background
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = scaffoldColor,
                    contentColor = contentColorFor(scaffoldColor),
                ) { innerPadding ->
                    NavHost(
                        modifier = Modifier.padding(innerPadding),
                        navController = navController,
                        startDestination = "onboardingGraph"
                    ) {
                        // The outer host always starts at the onboarding graph. The
                        // permission-dependent choice is passed in here as that graph's own start
                        // destination.
                        onboardingGraph(
                            startDestination = startDestination,
                            navigateToSignInScreen = {
                                navController.navigate(
                                    SignInDestination.route,
                                    NavOptions.Builder().setPopUpTo(
                                        PermissionRequestDestination.route, true
                                    ).build()
                                )
                            },
                            navigateToInsertUserInfoScreen = {
                                navController.navigate(
                                    InsertUserInfoDestination.createRoute(
                                        isDiagnosisTypeSettingNext = false
                                    )
                                )
                            },
                            navigateIdVerification = {
                                navController.navigate(IdVerificationDestination.route)
                            },
                            addIdVerificationDestination = {
                                with(IdVerificationDestination) {
                                    // Gets the same isOnline flow as the in-app browser, so both
                                    // screens read one observation.
                                    addIdVerificationDestination(
                                        navController = navController,
                                        networkState = networkState.isOnline,
                                        popBack = { navController.popBackStack() })
                                }
                            },
                            navigateToWelcomeScreen = {
                                navController.navigate(
                                    WelcomeMemberDestination.route,
                                    NavOptions.Builder()
                                        .setPopUpTo(
                                            InsertUserInfoDestination.createRoute(
                                                isDiagnosisTypeSettingNext = false
                                            ), true
                                        )
                                        .build()
                                )
                            },
                            navigateToDiary = { goToDiaryWithFinish(this@OnboardingActivity) },
                            navigateToDiagnosisType = { nextRoute ->
                                navigateToDiagnosisType(navController, nextRoute, true)
                            },
                            handleDeepLink = { uri ->
                                AppLinkHandler.handle(navController, uri)
                            }
                        )
                        // Shares the NavController, so its pops and app-info navigation act on the
                        // same back stack as onboarding.
                        connectCgmGraph(
                            navController,
                            onNavigateToPop = navController::popBackStack,
                            navigateToDiary = { goToDiaryWithFinish(this@OnboardingActivity) },
                            onNavigateToAppInfo = {
                                navController.navigate(AppInfoDestination.route)
                            },
                            onDeepLink = { uri ->
                                AppLinkHandler.handle(navController, uri)
                            }
                        )
                        // Its back action and the diary exit use the same controller and the same
                        // finishing helper as the other graphs.
                        diagnosisTypeGraph(
                            navigateToDiary = {
                                goToDiaryWithFinish(this@OnboardingActivity)
                            },
                            onNavigateSelectCgm = {
                                navigateToSelectCgm(navController, true)
                            },
                            navigateBack = navController::popBackStack,
                        )
                        // Registered inside the outer host, so any graph can navigate to the
                        // browser destination.
                        with(InAppBrowserDestination) {
                            addInAppBrowserDestination(
                                networkState = networkState.isOnline,
                                popBack = { navController.popBackStack() },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Sets RESULT_OK before finish so that the result is delivered to the activity that launched this
 * one.
 */
fun goToDiaryWithFinish(activity: OnboardingActivity) {
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
}
