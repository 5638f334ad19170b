/*
 * Shows a full-screen update prompt: an app image, a guide text, and an update button whose click
 * calls AppUpdateUtil.navigateToPlayStore. Before the activity attaches, its base context is
 * swapped for the one LocaleUtil builds, so the strings read in the composition resolve through
 * that context. The Compose tree is set once in onCreate and holds no state of its own.
 */
package com.meldano.virtualcare.presentation.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.composable.AppUpdateButton
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.global.domain.AppUpdateUtil
import com.meldano.global.domain.LocaleUtil
import com.meldano.pasta.R

class ForcedUpdateActivity : ComponentActivity() {
    /**
     * Built lazily on the first button click, by which time the activity already has its base
     * context; AppUpdateUtil receives the activity itself as its context.
     */
    private val appUpdateUtil by lazy { AppUpdateUtil(this) }

    override fun attachBaseContext(newBase: Context?) {
        // With a null context the method returns without calling super, so no base context is
        // attached.
        newBase ?: return
        val localeUtil = LocaleUtil(newBase)
        // Resources the activity resolves later, including stringResource inside setContent, come
        // from the context LocaleUtil returns here.
        super.attachBaseContext(localeUtil.getAttachBaseContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VirtualCareTheme(true) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(VCTheme.colors.surface),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 0.45 and 0.55 weights split the leftover height, so the image, text and
                    // button sit slightly above the vertical center even though the arrangement is
                    // Top.
                    Spacer(Modifier.weight(0.45F))
                    Image(
                        painter = painterResource(id = R.drawable.img_96_pasta),
                        contentDescription = "App icon"
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = stringResource(id = R.string.forced_update_guide),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = VCTheme.colors.onSurface40,
                        style = VCTheme.typo.body
                    )
                    Spacer(Modifier.height(12.dp))

                    AppUpdateButton { appUpdateUtil.navigateToPlayStore() }

                    Spacer(Modifier.weight(0.55F))
                }
            }
        }
    }
}
