/*
 * Shows a full-screen, centered notice after a crash, with an info icon above the crash_guide
 * string, styled with the app theme. The activity first swaps its base context for the one
 * LocaleUtil builds, so the string resource is resolved through that context. It then builds its
 * whole UI in Compose inside onCreate. It holds no state and reads no intent extras, so every
 * launch draws the same screen.
 */
package com.meldano.virtualcare.crash

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.global.domain.LocaleUtil
import com.meldano.pasta.R

class CrashGuideActivity : ComponentActivity() {

    /**
     * super is reached only when the system passes a non-null base, and the wrapped context
     * becomes the one that all later resource lookups in this activity go through.
     */
    override fun attachBaseContext(base: Context?) {
        if (base != null) {
            super.attachBaseContext(LocaleUtil(base).getAttachBaseContext(base))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VirtualCareTheme(true) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(VCTheme.colors.background),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon uses a platform drawable rather than an app resource, so it needs
                    // no entry in the app's own R class.
                    Icon(
                        painter = painterResource(id = android.R.drawable.ic_dialog_info),
                        contentDescription = "guide",
                        modifier = Modifier.size(48.dp),
                        tint = VCTheme.colors.onSurface0
                    )
                    Text(
                        text = stringResource(id = R.string.crash_guide),
                        modifier = Modifier.padding(16.dp),
                        color = VCTheme.colors.onSurface0,
                        textAlign = TextAlign.Center,
                        style = VCTheme.typo.title3B,
                    )
                }
            }
        }
    }

}
