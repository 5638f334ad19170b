/*
 * Shows the settings screen that guides the user through linking Samsung Health data to the app
 * through Health Connect. Each step is a numbered card, and its check mark comes from state flows
 * in the shared HealthConnectViewModel. Every resume calls checkStatus again, so the marks update
 * after the user comes back from the store or from settings. The permission card either opens
 * Health Connect settings or starts the permission contract, and a refusal brings up a guide
 * dialog. A helper colours the '$'-marked part of a string resource.
 */
package com.meldano.feature.setting.presentation.screen.healthdata

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.meldano.common_ui.R
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getAppCompatActivity
import com.meldano.feature.setting.presentation.viewmodel.HealthConnectViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.shared_feature.health_connect.domain.usecase.HealthConnectApps
import com.meldano.shared_feature.health_connect.domain.usecase.HealthConnectAvailability
import com.meldano.shared_feature.health_connect.ui.HealthConnectContent
import com.meldano.shared_feature.health_connect.ui.HealthConnectContentButton
import com.meldano.shared_feature.health_connect.ui.HealthConnectContentIntentText

import kotlinx.coroutines.launch

/**
 * By default the view model is scoped to the hosting activity through getAppCompatActivity, so any
 * other composable that uses the same owner shares these flows. onBack is called only by the title
 * bar's back button.
 */
@Composable
fun HealthConnectScreen(
    healthConnectViewModel: HealthConnectViewModel = viewModel(viewModelStoreOwner = getAppCompatActivity()),
    onBack: () -> Unit
) {
    // 구글 헬스커넥트 패키지 설치 여부
    val availability by healthConnectViewModel.availability.collectAsStateWithLifecycle()
    // 구글 헬스커넥트 권한 여부
    val isAllGranted by healthConnectViewModel.isAllGranted.collectAsStateWithLifecycle()
    // 삼성 헬스 패키지 설치 여부
    val isInstalledSamsungHealth by healthConnectViewModel.isInstalledSamsungHealth.collectAsStateWithLifecycle()
    // Coroutines started from this scope are cancelled when the screen leaves composition, so a
    // status check that is still running is dropped along with it.
    val coroutineScope = rememberCoroutineScope()
    // This is plain remember, not rememberSaveable, so the open dialog is lost if the activity is
    // recreated.
    var showPermissionsDialog by remember { mutableStateOf(false) }

    // 권한 요청 런처
    val permissionsLauncher = if (availability.isInstalled) {
        rememberLauncherForActivityResult(healthConnectViewModel.requestPermissionsActivityContract()) { granted ->
            if (granted.isEmpty()) {
                showPermissionsDialog = true
            }
        }
    } else null

    // The block runs on every ON_RESUME, including the first one, so the checks refresh after a
    // store page or the settings screen returns. onPauseOrDispose is required by the API, and
    // there is nothing to undo here.
    LifecycleResumeEffect(Unit) {
        coroutineScope.launch {
            healthConnectViewModel.checkStatus()
        }
        onPauseOrDispose {}
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleBar(
            navigationButton = NavigationButton.Back,
            onNavigationClick = onBack
        )

        Text(
            text = stringResource(id = R.string.connect_health_connect_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            color = VCTheme.colors.onBackground0,
            style = VCTheme.typo.title1B,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Only the exact CONNECTED value selects the connected wording. Every other availability
        // value keeps the setup wording.
        Text(
            text = stringResource(
                id = if (availability == HealthConnectAvailability.CONNECTED) {
                    R.string.connected_health_connect_description
                } else {
                    R.string.connect_health_connect_description
                },
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.body,
        )
        Spacer(modifier = Modifier.height(24.dp))

        // step is a local counter that is rebuilt on each recomposition. Each post-increment
        // numbers the next card, so the cards are 1 to 3 on API 34 and above and 1 to 4 below it.
        var step = 1
        HealthConnectContent(
            title = "${step++}. ${stringResource(R.string.connect_samsung_health_install_title)}",
            description = stringResource(R.string.connect_samsung_health_install_description)
        ) {
            HealthConnectContentButton(
                isChecked = isInstalledSamsungHealth,
                text = stringResource(R.string.connect_samsung_health_install_btn),
                onClick = {
                    AnalyticsEventType.healthconnect_install_shealth.trackWithReceiver()
                    healthConnectViewModel.startMarketIntent(HealthConnectApps.SamsungHealth.packageName)
                }
            )
        }

        // From API 34 (Android 14) Health Connect ships with the platform. So the install card is
        // skipped and the _above_14 strings are used instead.
        val isAboveApi34 = android.os.Build.VERSION.SDK_INT >= 34
        if (!isAboveApi34) {
            HealthConnectContent(
                title = "${step++}. ${stringResource(R.string.connect_health_connect_install_title)}",
                description = stringResource(R.string.connect_health_connect_install_description)
            ) {
                HealthConnectContentButton(
                    isChecked = availability.isInstalled,
                    text = stringResource(R.string.connect_health_connect_install_btn),
                    onClick = {
                        AnalyticsEventType.healthconnect_install_healthconnect.trackWithReceiver()
                        healthConnectViewModel.startMarketIntent(HealthConnectApps.HealthConnect.packageName)
                    }
                )
            }
        }

        // This card has an empty content lambda, so it only shows text and has no button.
        HealthConnectContent(
            title = "${step++}. ${stringResource(R.string.connect_samsung_health_permission_title)}",
            description = stringResource(R.string.connect_samsung_health_permission_description1),
        ) {}
        HealthConnectContent(
            title = "${step++}. ${stringResource(R.string.connect_samsung_health_pasta_title)}",
            description = highlightedString(resId = R.string.connect_health_connect_and_pasta_description),
        ) {
            // The same button has two roles. Once everything is granted it opens Health Connect
            // settings, and otherwise it asks for the permissions.
            HealthConnectContentButton(
                isChecked = isAllGranted,
                text = stringResource(R.string.connect_samsung_health_pasta_btn),
                onClick = {
                    AnalyticsEventType.healthconnect_permission.trackWithReceiver()
                    if (isAllGranted) {
                        healthConnectViewModel.startHealthConnectSettings()
                    } else {
                        permissionsLauncher?.let {
                            healthConnectViewModel.launchAllPermissionsActivity(it)
                        }
                    }
                }
            )
        }

        Text(
            text = stringResource(id = R.string.connect_health_connect_description1),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.footnote,
        )

        HealthConnectContentIntentText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 2.dp),
            text = stringResource(
                id = if (isAboveApi34) R.string.connect_health_connect_description2_above_14
                else R.string.connect_health_connect_description2
            )
        )

        // step - 1 is the number of the last card, the permission card: 3 on API 34 and above, 4
        // below. It fills the format argument of the string.
        HealthConnectContentIntentText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 2.dp),
            text = stringResource(R.string.connect_health_connect_description3, step - 1)
        )

        HealthConnectContentIntentText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
            text = stringResource(R.string.connect_health_connect_description4)
        )

        Text(
            text = stringResource(
                id = if (isAboveApi34) R.string.connect_health_connect_description5_above_14
                else R.string.connect_health_connect_description5
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp),
            color = VCTheme.colors.onSurface40,
            style = VCTheme.typo.footnote,
        )

        Spacer(modifier = Modifier.height(80.dp))
    }

    // The dialog is declared after the Column, so it draws over the scrolling content. Only the
    // dismiss request resets the flag.
    if (showPermissionsDialog) {
        VCAlertDialog(
            text = stringResource(R.string.health_connect_permissions_guide),
            confirmButtonText = stringResource(R.string.setting),
            dismissButtonText = stringResource(R.string.cancel),
            onDismissRequest = { showPermissionsDialog = false },
            onConfirmButtonClick = { healthConnectViewModel.startHealthConnectSettings() }
        )
    }
}

/**
 * Splits the resource on '$' and colours every piece equal to the text between the first and the
 * last '$'. For "Tap $Allow$ now" the indices are 4 and 10, so the highlight is "Allow". The
 * pieces "Tap ", "Allow" and " now" are appended with "Allow" in the primary colour, and the
 * markers are dropped.
 */
@Composable
internal fun highlightedString(@StringRes resId: Int): AnnotatedString {
    return buildAnnotatedString {
        val string = stringResource(id = resId)

        val firstIndex = string.indexOfFirst { it == '$' }
        val lastIndex = string.indexOfLast { it == '$' }
        // With fewer than two '$', the builder returns before anything is appended, so the result
        // is an empty AnnotatedString and not the plain text.
        if (firstIndex == -1 || lastIndex == -1 || firstIndex == lastIndex) return@buildAnnotatedString
        // With more than two markers, this substring still contains '$', so no split piece equals
        // it and nothing is coloured.
        val highlightText = string.substring(startIndex = firstIndex + 1, endIndex = lastIndex)

        val texts = string.split('$')
        // The comparison is by content, so a piece outside the markers that has the same text is
        // coloured too.
        texts.forEach { text ->
            if (text == highlightText) {
                withStyle(style = SpanStyle(color = VCTheme.colors.primary)) {
                    append(text)
                }
            } else {
                append(text)
            }
        }
    }
}
