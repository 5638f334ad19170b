/*
 * A Compose preview of SetTestCgmScreen with no-op click handlers, so the connect and
 * test-to-sleep actions do nothing when tapped.
 */
package com.meldano.feature.cgm.presentation.screen.test

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun SetTestCgmScreenTestContent() {
    SetTestCgmScreen(
        onConnectCgmClick = {

        },
        onTestToSleepClick = {

        }
    )
}
