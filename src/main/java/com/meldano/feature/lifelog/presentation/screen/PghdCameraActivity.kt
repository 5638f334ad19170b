/*
 * Hosts a camera screen where the user captures a photo or picks one from the album, runs it
 * through CameraViewModel processing and returns the first processed image Uri to the caller.
 * Album picks go through a permission check, the system content picker and a crop step before
 * reaching the same processImage call that camera captures use. Compose effects collect the view
 * model's result, alert and loading flows. A result closes the activity, an alert sets an error
 * dialog and loading shows a progress dialog. The launchers are property initializers, so they are
 * registered before the activity starts, as the result API needs.
 */
package com.meldano.feature.lifelog.presentation.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.design_system.theme.VirtualCareTheme
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.feature.lifelog.presentation.crop.CropImageContract
import com.meldano.feature.lifelog.presentation.screen.memo.MemoCameraScreen
import com.meldano.global.domain.LocaleUtil
import com.meldano.global.domain.permission.PermissionManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class PghdCameraActivity : Hilt_PghdCameraActivity() {
    private val viewModel: CameraViewModel by viewModels()

    private fun ComponentActivity.initView() {
        setContent {
            VirtualCareTheme(getSystemBarColor = { it.secondarySurface }) {
                LaunchedEffect(viewModel.imageProcessingResult) {
                    // Only the first image of the list is used; an empty list yields null, so the
                    // activity finishes without setting a result.
                    viewModel.imageProcessingResult.collectLatest { handleProcessedImage(it.imageList.firstOrNull() as Uri?) }
                }
                var errorResId by remember { mutableStateOf<Int?>(null) }
                LaunchedEffect(viewModel.alertDialog) {
                    viewModel.alertDialog.collectLatest {
                        // Every alert other than the minimum-size one maps to the generic
                        // processing-failure message.
                        errorResId = if (it == CameraViewModel.ImageProcessingException.DisqualfiedMinSize) R.string.food_image_size_alert else R.string.food_image_process_fail
                    }
                }
                // The dialog stays visible while errorResId is non-null; dismissing it resets the
                // state to null and hides it.
                errorResId?.let {
                    VCAlertDialog(
                        text = stringResource(id = it),
                        confirmButtonText = stringResource(id = R.string.confirm),
                        onDismissRequest = { errorResId = null },
                    )
                }
                val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
                if (isLoading) {
                    ProgressDialog()
                }
                MemoCameraScreen(
                    onCloseClicked = this::finish,
                    onAlbumClicked = this@PghdCameraActivity::checkAlbumPermission,
                    onImageCaptured = {
                        viewModel.processImage(it, true, false)
                    },
                    handleLoadingState = viewModel::handleLoadingState
                )
            }
        }
    }

    private fun setResultAndFinish(resultCode: Int, vararg extras: Pair<String, Boolean>) {
        val intent = Intent()
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        setResult(resultCode, intent)
        finish()
    }

    private fun launchAlbum() {
        albumLauncher.launch("image/*")
    }

    private fun checkAlbumPermission() {
        albumPermissionChecker.launch(PermissionManager.albumPermission)
    }

    /**
     * The first lambda opens the album picker; the second is the activity's own permission check.
     */
    private val albumPermissionChecker = registerForAlbumPermissionResult(
        { launchAlbum() },
        ::checkAlbumPermission
    )

    private val albumLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            cropImageLauncher.launch(uri)
        }
    }

    private val cropImageLauncher = registerForActivityResult(CropImageContract()) { uri ->
        if (uri != null) {
            viewModel.processImage(uri, false, false)
        } else {
            checkAlbumPermission()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun handleProcessedImage(uri: Uri?) {
        uri?.let {
            val intent = Intent().apply {
                data = it
            }
            setResult(Activity.RESULT_OK, intent)
        }
        // The activity finishes even when the Uri is null, which leaves the default cancelled
        // result.
        finish()
    }

    override fun attachBaseContext(base: Context?) {
        base?.let {
            // The base context is wrapped by LocaleUtil before the activity attaches, so the
            // locale it applies is in place for the activity's resources.
            val localeManager = LocaleUtil(base)
            val context = localeManager.getAttachBaseContext(base)
            super.attachBaseContext(context)
        }
    }
}
