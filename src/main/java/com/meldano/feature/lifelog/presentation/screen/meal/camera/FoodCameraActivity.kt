/*
 * Runs the food camera screen and hands its outcome back to the caller through setResult and
 * finish: either processed image URIs, or a flag asking the caller to open food search or barcode
 * scanning. Images come from the camera screen or from the album picker, and album access sits
 * behind a permission request that opens the picker once granted. A single album image is cropped
 * before processing, while several go straight to the view model. The view model's result flow
 * builds the final intent, its alert flow picks an error dialog, and its loading state shows a
 * progress dialog.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.camera

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import com.meldano.feature.lifelog.presentation.screen.CameraViewModel
import com.meldano.feature.lifelog.presentation.screen.registerForAlbumPermissionResult
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.analytics.trackWithReceiver
import com.meldano.global.domain.LocaleUtil
import com.meldano.global.domain.permission.PermissionManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
internal class FoodCameraActivity : Hilt_FoodCameraActivity() {

    private val albumPermissionChecker = registerForAlbumPermissionResult(
        onPermissionGranted = ::launchAlbum,
        checkPermission = ::checkAlbumPermission,
    )

    /**
     * The picker can return zero, one or many URIs, and the taken date is read from the first one
     * only. An empty list skips the date and still reaches processImageList.
     */
    private val albumLauncher = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uriList ->
        uriList.firstOrNull()?.also {
            viewModel.saveImageTakenDate(it)
        }
        // Only a single pick is cropped, so picking three images sends all three uncropped. Album
        // images pass removeOriginalImage = false, unlike camera captures, which pass true.
        if (uriList.size == 1) {
            cropImageLauncher.launch(uriList.first())
        } else {
            viewModel.processImageList(uriList, removeOriginalImage = false)
        }
    }

    private val cropImageLauncher =
        registerForActivityResult(CropImageContract()) { resultUri ->
            if (resultUri != null) {
                AnalyticsEventType.record_food_album_select.trackWithReceiver()
                viewModel.processImage(
                    imageUri = resultUri,
                    removeOriginalImage = false,
                )
            } else {
                // A null crop result means no cropped image came back. Re-running the permission
                // check leads back to the album picker when permission is granted, instead of
                // leaving the camera screen.
                checkAlbumPermission()
            }
        }

    /**
     * viewModels() is lazy, so the launcher callbacks declared above can use it; they only run
     * after the activity exists.
     */
    private val viewModel: CameraViewModel by viewModels()

    private fun checkAlbumPermission() {
        albumPermissionChecker.launch(PermissionManager.albumPermission)
    }

    override fun attachBaseContext(newBase: Context?) {
        // The base context is swapped for the one LocaleUtil builds, so string resources resolve
        // through it.
        newBase?.let { super.attachBaseContext(LocaleUtil(it).getAttachBaseContext(it)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }

    private fun initView() {
        // A missing extra defaults to false, which keeps the search entry hidden.
        val visibilitySearch = intent.getBooleanExtra("KEY_SEARCHABLE_FOOD", false)

        setContent {
            VirtualCareTheme(getSystemBarColor = { it.secondarySurface }) {
                // Keyed on the flow instance, so collection starts once per composition.
                // collectLatest drops a result still being handled when a newer one arrives.
                LaunchedEffect(viewModel.imageProcessingResult) {
                    viewModel.imageProcessingResult.collectLatest { result ->
                        handleProcessedImageList(uriList = result.imageList)
                    }
                }

                // Null means no dialog is shown. Both dismissing and confirming reset the value to
                // null, which closes the dialog.
                var alertMessageId by remember { mutableStateOf<Int?>(null) }
                LaunchedEffect(viewModel.alertDialog) {
                    viewModel.alertDialog.collectLatest {
                        alertMessageId = when (it) {
                            // Only the minimum-size failure gets its own message; every other
                            // processing exception shows the generic failure text.
                            CameraViewModel.ImageProcessingException.DisqualfiedMinSize -> {
                                R.string.food_image_size_alert
                            }

                            else -> {
                                R.string.food_image_process_fail
                            }
                        }
                    }
                }
                alertMessageId?.let {
                    VCAlertDialog(
                        text = stringResource(it),
                        confirmButtonText = stringResource(R.string.confirm),
                        onDismissRequest = { alertMessageId = null },
                        onConfirmButtonClick = { alertMessageId = null },
                    )
                }

                // Lifecycle-aware collection stops reading the loading state while the activity is
                // stopped.
                val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
                if (isLoading) {
                    ProgressDialog()
                }

                TrackPageView(eventType = AnalyticsEventType.record_food_foodshot_page)

                FoodCameraScreen(
                    isSearchVisible = visibilitySearch,
                    onCloseClicked = {
                        setResultAndFinish(RESULT_CANCELED)
                    },
                    onSearchClicked = {
                        setResultAndFinish(RESULT_OK, "KEY_REQUIRED_SEARCH_FOOD" to true)
                    },
                    onAlbumClicked = ::checkAlbumPermission,
                    processImage = { image ->
                        viewModel.processImage(
                            image,
                            removeOriginalImage = true,
                        )
                    },
                    onBarcodeClicked = {
                        setResultAndFinish(RESULT_OK, "KEY_REQUIRED_SCAN_BARCODE" to true)
                    },
                    handleLoadingState = viewModel::handleLoadingState,
                )
            }
        }
    }

    private fun launchAlbum() {
        albumLauncher.launch("image/*")
    }


    /**
     * An empty list returns nothing and leaves the activity open. Otherwise the URIs are sent as
     * strings, and the taken date is added as a Long only when the view model has one.
     */
    private fun handleProcessedImageList(uriList: List<Uri>) {
        if (uriList.isNotEmpty()) {
            Intent().apply {
                putStringArrayListExtra("KEY_IMAGE_URI_LIST", ArrayList(uriList.map(Uri::toString)))
                viewModel.imageTakenDate?.also {
                    putExtra("KEY_TAKEN_DATE", it.toLong())
                }
            }.also {
                setResult(RESULT_OK, it)
                finish()
            }
        }
    }

    /**
     * Extras are booleans only. For example, the search button finishes with RESULT_OK and
     * KEY_REQUIRED_SEARCH_FOOD set to true, while the close button finishes with RESULT_CANCELED
     * and an intent with no extras.
     */
    private fun setResultAndFinish(resultCode: Int, vararg extra: Pair<String, Boolean>) {
        Intent().apply {
            extra.forEach { (key, value) ->
                putExtra(key, value)
            }
        }.also { intent ->
            setResult(resultCode, intent)
            finish()
        }
    }
}
