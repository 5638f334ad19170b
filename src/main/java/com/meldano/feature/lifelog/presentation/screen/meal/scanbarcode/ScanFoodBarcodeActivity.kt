/*
 * Hosts the Compose barcode-scan screen inside the app theme, with the base context adjusted by
 * LocaleUtil before the activity is created. The launching intent decides whether the switcher is
 * shown. Each user outcome ends the activity: closing sets no result, picking food shot returns OK
 * with the food-shot flag, and a scan returns OK with the barcode text. ScanFoodBarcodeContract
 * builds the launch intent and reads these extras back.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode.ScanFoodBarcodeContract.Companion.KEY_BARCODE_VALUE
import com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode.ScanFoodBarcodeContract.Companion.KEY_REQUIRED_FOOD_SHOT
import com.meldano.feature.lifelog.presentation.screen.meal.scanbarcode.ScanFoodBarcodeContract.Companion.KEY_SWITCHABLE_FOOD_SHOT
import com.meldano.global.domain.LocaleUtil

class ScanFoodBarcodeActivity : AppCompatActivity() {

    override fun attachBaseContext(base: Context?) {
        if (base != null) {
            // The locale-adjusted context replaces base, so resources this activity resolves
            // follow what LocaleUtil returns.
            super.attachBaseContext(LocaleUtil(base).getAttachBaseContext(base))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VirtualCareTheme(
                getSystemBarColor = { it.secondarySurface }
            ) {
                // A missing extra defaults to false, which hides the switcher; the contract always
                // sets this extra from its Boolean input.
                val isSwitchableFoodShot = intent.getBooleanExtra(KEY_SWITCHABLE_FOOD_SHOT, false)

                ScanFoodBarcodeScreen(
                    isSwitcherVisible = isSwitchableFoodShot,
                    onCloseClicked = { finish() },
                    onFoodShotClicked = {
                        setResult(
                            RESULT_OK,
                            Intent().apply {
                                // No barcode extra is added here, so the caller's parsed Result
                                // has barcode null and requiredFoodShot true.
                                putExtra(KEY_REQUIRED_FOOD_SHOT, true)
                            }
                        )
                        finish()
                    },
                    onBarcodeScanned = { barcodeValue ->
                        setResult(
                            RESULT_OK,
                            Intent().apply {
                                // parseResult reads this as Result.barcode, and requiredFoodShot
                                // stays false because that extra is absent.
                                putExtra(KEY_BARCODE_VALUE, barcodeValue)
                            }
                        )
                        finish()
                    },
                )
            }
        }
    }

}
