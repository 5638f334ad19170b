/*
 * Shows an onboarding screen that asks for the notification permission when the start button is
 * pressed, then asks for an optional group of permissions and moves on. The button only raises a
 * flag, and the next composition reads the permission status to choose among continuing,
 * requesting, or showing a dialog. Setting isGranted to true starts an effect that either
 * navigates at once or requests the optional group, whose callback navigates. A denial shows the
 * rationale dialog the first time and the settings dialog after that. PermissionItem draws one
 * icon-and-text row that describes a permission.
 */
package com.meldano.feature.onboarding.presentation.screen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.unit.dp

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AnimatedToolbarLazyColumn
import com.meldano.common_ui.composable.permission.openAppSettings
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.util.getComponentActivity
import com.meldano.global.domain.permission.PermissionManager
import com.meldano.global.domain.permission.onboardingOptionalPermissionGroup

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionRequestScreen(
    navigateToNextScreen: () -> Unit,
) {
    // One-shot trigger: the button sets it, the block at 138 reacts in the next composition and
    // clears it again.
    var isClicked by remember { mutableStateOf(false) }
    var isGranted by remember { mutableStateOf(false) }
    // Records that the rationale dialog has already been shown from the request callback, so a
    // second denial goes to the settings dialog instead.
    var isRationale by remember { mutableStateOf(false) }
    var isShowAlertDialog by remember { mutableStateOf(false) }
    var isShowRationaleAlertDialog by remember { mutableStateOf(false) }

    // When this is null no permission state is created, and the click path uses
    // PermissionManager.isNotificationPermissionGranted(context) instead.
    val notificationPermission = PermissionManager.notificationPermission
    val notificationPermissionState = notificationPermission?.let {
        rememberPermissionState(
            it
        ) { granted ->
            isGranted = granted
            // Example: the first denial shows the rationale dialog, and confirming it requests
            // again; a second denial then finds isRationale true and shows the settings dialog.
            if (!isGranted) {
                if (!isRationale) {
                    isRationale = true
                    isShowRationaleAlertDialog = true
                } else {
                    isShowAlertDialog = true
                }
            }
        }
    }

    // The callback ignores the result map, so onboarding moves on whether these optional
    // permissions are granted or denied.
    val onboardingMultiplePermissionsState = rememberMultiplePermissionsState(
        permissions = onboardingOptionalPermissionGroup
    ) { navigateToNextScreen() }

    val context = LocalContext.current
    // Can be null, in which case the settings dialog's confirm only closes the dialog.
    val activity = context.getComponentActivity()
    val lazyListState = rememberLazyListState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.background),
        contentAlignment = Alignment.TopStart
    ) {
        AnimatedToolbarLazyColumn(
            title = stringResource(id = R.string.permission_title),
            listState = lazyListState
        ) {
            item {
            }
        }

        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A 24dp gradient from transparent to the surface colour, so list content fades out
            // above the button panel.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                VCTheme.colors.surface
                            )
                        )
                    )
            )
            Column(
                modifier = Modifier
                    .background(VCTheme.colors.surface)
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                VCButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = stringResource(id = R.string.start),
                    onClick = {
                        isClicked = true
                    }
                )
            }
        }
    }

    // Runs in the composition body, not in onClick; clearing isClicked at 156 stops it from
    // running again on later recompositions.
    if (isClicked) {
        if (PermissionManager.notificationPermission != null) {
            // Already granted: setting isGranted starts the effect at 159 without showing a system
            // prompt.
            if (notificationPermissionState?.status?.isGranted == true) {
                isGranted = true
            } else if (notificationPermissionState?.status?.shouldShowRationale == true) {
                isShowRationaleAlertDialog = true
            } else {
                // The request is launched from SideEffect, so it runs after the composition has
                // been applied and not while it is running.
                SideEffect {
                    notificationPermissionState?.launchPermissionRequest()
                }
            }
        } else {
            // With no permission state there is nothing to request, so a missing grant can only be
            // handled by sending the user to the settings dialog.
            if (PermissionManager.isNotificationPermissionGranted(context)) {
                isGranted = true
            } else {
                isShowAlertDialog = true
            }
        }
        isClicked = false
    }

    // Restarts only when isGranted changes value, so setting it to true while it is already true
    // does not run this block again.
    LaunchedEffect(isGranted) {
        if (isGranted) {
            // If every optional permission is already held, the screen skips the request;
            // otherwise the request callback at 78 does the navigation.
            if (onboardingMultiplePermissionsState.allPermissionsGranted) {
                navigateToNextScreen()
            } else {
                onboardingMultiplePermissionsState.launchMultiplePermissionRequest()
            }
        }
    }

    // If both flags are set, the rationale dialog wins. Both confirming and dismissing it close it
    // and request the permission again.
    if (isShowRationaleAlertDialog) {
        VCAlertDialog(
            text = stringResource(id = R.string.notification_permissions_rationale_alert_guide),
            confirmButtonText = stringResource(id = R.string.confirm),
            onDismissButtonClick = {},
            onConfirmButtonClick = {
                isShowRationaleAlertDialog = false
                notificationPermissionState?.launchPermissionRequest()
            },
            onDismissRequest = {
                isShowRationaleAlertDialog = false
                notificationPermissionState?.launchPermissionRequest()
            }
        )
    } else if (isShowAlertDialog) {
        // Only the confirm button leads to the app settings; nothing here checks the permission
        // again when the user comes back.
        VCAlertDialog(
            text = stringResource(id = R.string.notification_permissions_alert_guide),
            confirmButtonText = stringResource(id = R.string.setting),
            dismissButtonText = stringResource(id = R.string.cancel),
            onDismissRequest = {
                isShowAlertDialog = false
            },
            onConfirmButtonClick = {
                isShowAlertDialog = false
                activity?.openAppSettings()
            }
        )
    }
}

/**
 * Draws one row with an icon on the left and, beside it, a title over a description, all taken
 * from resource ids.
 */
@Composable
fun PermissionItem(
    @DrawableRes icon: Int,
    @StringRes subject: Int,
    @StringRes description: Int
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The icon has no content description because the text beside it carries the meaning.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.padding(start = 20.dp, end = 12.dp),
            tint = VCTheme.colors.onSurface40
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = subject),
                modifier = Modifier.padding(end = 20.dp),
                color = VCTheme.colors.onSurface0,
                style = VCTheme.typo.body.copy(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )
            Text(
                text = stringResource(id = description).replace(' ', '\u00A0'),
                modifier = Modifier.padding(top = 4.dp, end = 20.dp, bottom = 20.dp),
                color = VCTheme.colors.onSurface40,
                style = VCTheme.typo.footnote
            )
        }
    }
}
