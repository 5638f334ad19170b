/*
 * Shows the app icon, the installed version and either an update button or a latest-version
 * message. AppInfoViewModel supplies the version name, and AppUpdateUtil, built from the current
 * context, supplies an update-available flow and the Play Store action. Weighted spacers centre
 * the block slightly above the middle of the screen.
 */
package com.meldano.feature.setting.presentation.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.meldano.common_ui.R
import com.meldano.common_ui.composable.AppUpdateButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.feature.setting.presentation.viewmodel.AppInfoViewModel
import com.meldano.global.domain.AppUpdateUtil

@Composable
internal fun AppInfoScreen(
    onBack: () -> Unit,
    viewModel: AppInfoViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // remember keeps one AppUpdateUtil across recompositions; with no keys, a new context does not
    // replace it.
    val appUpdateUtil = remember { AppUpdateUtil(context) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(VCTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleBar(
            navigationButton = NavigationButton.Back,
            onNavigationClick = onBack
        )

        // Together with the 0.55 weight at the bottom, this splits the free height 45:55. With
        // 1000 dp free, 450 dp goes above the content and 550 dp below it.
        Spacer(modifier = Modifier.weight(0.45f))

        Image(
            painter = painterResource(id = R.drawable.img_96_pasta),
            contentDescription = "App icon"
        )

        Spacer(modifier = Modifier.height(12.dp))

        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = R.string.current_version) + " " + viewModel.appVersionName,
            style = VCTheme.typo.body,
            color = VCTheme.colors.onSurface40
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Collects only while the lifecycle is at least STARTED, and each new value recomposes the
        // branch below.
        val isUpdateAvailable by appUpdateUtil.isAvailableUpdate.collectAsStateWithLifecycle()

        // Exactly one of the two is shown: the update button when an update is flagged, otherwise
        // the latest-version message.
        if (isUpdateAvailable) {
            AppUpdateButton(onClick = appUpdateUtil::navigateToPlayStore)
        } else {
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(id = R.string.latest_version_guide),
                style = VCTheme.typo.body,
                color = VCTheme.colors.onSurface40
            )
        }

        // Pairs with the 0.45 weight above, so the content sits slightly above the vertical
        // centre.
        Spacer(modifier = Modifier.weight(0.55f))
    }
}
