/*
 * Shows the user's chosen food photos in a two-column grid, where they can add more from the
 * album, crop or remove each one, and then submit the set for processing. Photos come in through
 * imageUriList and album picks, and FoodImageListViewModel holds them. The register button sends
 * the list to CameraViewModel.processImageList with cropping on. CameraViewModel answers through
 * its imageProcessingResult and alertDialog flows. The isAddedImageProcess flag, set just before
 * each processImageList call, decides whether a result is merged back into the grid or closes the
 * screen and is passed on through onFoodImageListResult.
 */
package com.meldano.feature.lifelog.presentation.screen.meal.camera

import android.app.Activity
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.SingleToast
import com.meldano.common_ui.composable.ProgressDialog
import com.meldano.common_ui.composable.permission.launchCameraAndAlbumWithPermission
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.TitleBar
import com.meldano.common_ui.design_system.widget.VCAsyncImage
import com.meldano.common_ui.design_system.widget.VCButton
import com.meldano.common_ui.design_system.widget.dialog.VCAlertDialog
import com.meldano.common_ui.design_system.widget.layout.FloatingTransparentGradientBackgroundLayout
import com.meldano.common_ui.util.singleClickable
import com.meldano.feature.lifelog.presentation.composable.RemovePhotoButton
import com.meldano.feature.lifelog.presentation.composable.cropImageLauncher
import com.meldano.feature.lifelog.presentation.composable.selectMultiImageLauncher
import com.meldano.feature.lifelog.presentation.screen.CameraViewModel
import com.meldano.foundation.analytics.AnalyticsEventType
import com.meldano.foundation.analytics.TrackPageView
import com.meldano.foundation.analytics.trackWithReceiver
import kotlinx.coroutines.flow.collectLatest

/**
 * takenDate and recordDate are not used on this screen; they are only copied into the Result
 * delivered after the register button's processing finishes.
 */
@Composable
internal fun FoodCameraListScreen(
    onClose: () -> Unit,
    imageUriList: List<Uri>? = null,
    takenDate: Long? = null,
    recordDate: Long? = null,
    onFoodImageListResult: (FoodCameraContract.Result) -> Unit,
    viewModel: FoodImageListViewModel = hiltViewModel(),
    cameraViewModel: CameraViewModel = hiltViewModel()
) {
    val foodImageListState = viewModel.foodImageListState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    var excludingHeight by remember { mutableFloatStateOf(0f) }
    // A non-null string resource id shows the alert dialog; both dismiss and confirm reset it to
    // null, which hides the dialog.
    var alertMessageId: Int? by remember { mutableStateOf(null) }
    // True while processing album picks that should be merged into the grid, false while
    // processing the register button's final list; the result collector below branches on it.
    var isAddedImageProcess by remember { mutableStateOf(false) }
    val toastContentMessage = stringResource(R.string.overflow_image_added_toast_format, 10)
    val cameraAlertDialogFlow = cameraViewModel.alertDialog
    // Keyed on the flow instance, so collection starts once and restarts only if CameraViewModel
    // exposes a different flow; collectLatest cancels an unfinished handler when a new failure
    // arrives.
    LaunchedEffect(cameraAlertDialogFlow) {
        cameraAlertDialogFlow.collectLatest {
            // Only DisqualfiedMinSize gets the size-specific message; every other
            // ImageProcessingException falls back to the generic processing-failure text.
            alertMessageId = when (it) {
                CameraViewModel.ImageProcessingException.DisqualfiedMinSize ->
                    R.string.food_image_size_alert
                else -> R.string.food_image_process_fail
            }
        }
    }

    alertMessageId?.let { messageId ->
        VCAlertDialog(
            text = stringResource(messageId),
            confirmButtonText = stringResource(R.string.confirm),
            onDismissRequest = { alertMessageId = null },
            onConfirmButtonClick = { alertMessageId = null }
        )
    }
    val isLoading by cameraViewModel.isLoading.collectAsStateWithLifecycle()
    // The progress dialog is drawn on top of the screen whenever CameraViewModel reports loading,
    // so it covers both the album-add and the register processing runs.
    if (isLoading) {
        ProgressDialog()
    }
    TrackPageView(eventType = AnalyticsEventType.record_food_album_list_page)

    val imageProcessingResultFlow = cameraViewModel.imageProcessingResult
    LaunchedEffect(imageProcessingResultFlow) {
        imageProcessingResultFlow.collectLatest {
            if (isAddedImageProcess) {
                // A false return from addImageList means the picked images were not all accepted,
                // and the over-limit toast is shown instead.
                val isAddImage = viewModel.addImageList(it.imageList)
                if (!isAddImage) {
                    SingleToast.show(context, toastContentMessage)
                }
            } else {
                // The screen closes before the result is delivered, so the Result callback runs
                // after onClose.
                onClose()
                // A message is shown only when processing returned a different count. For example,
                // 4 images are in the grid but 3 come back; then the result's toastMessage, if it
                // has one, is shown.
                if (viewModel.getFoodImageListSize() != it.imageList.size) {
                    it.toastMessage?.let { toastMessage -> SingleToast.show(context, toastMessage) }
                }

                // The two trailing positional false values fill the Result fields after
                // recordDate. The image list is the processed one, not the grid's own URIs.
                onFoodImageListResult(
                    FoodCameraContract.Result(
                        resultCode = Activity.RESULT_OK,
                        imageUriList = it.imageList,
                        takenDate = takenDate,
                        recordDate = recordDate,
                        false,
                        false
                    )
                )
            }
        }
    }

    // Album picks are processed without cropping and with originals kept. The flag is set first so
    // the result handler merges them into the grid rather than finishing.
    val selectMultiImageLauncher = selectMultiImageLauncher { uris ->
        isAddedImageProcess = true
        cameraViewModel.processImageList(imageUriList = uris, removeOriginalImage = false, cropImage = false)
    }

    // The size check runs only after the permission wrapper calls back. At 10 or more images the
    // picker is never opened and only the toast appears.
    val launchSelectImageWithPermission = launchCameraAndAlbumWithPermission {
        if (viewModel.getFoodImageListSize() >= 10) {
            SingleToast.show(context, toastContentMessage)
        } else {
            selectMultiImageLauncher.launch("image/*")
        }
    }

    // Runs on first composition and again whenever a different imageUriList is passed. Null adds
    // nothing, and a rejected add shows the over-limit toast.
    LaunchedEffect(imageUriList) {
        imageUriList?.let {
            val isAddImage = viewModel.addImageList(it)
            if (!isAddImage) {
                SingleToast.show(context, toastContentMessage)
            }
        }
    }

    val lazyGridState = rememberLazyGridState()
    // The key is the size read at composition, so the effect reruns when the list grows or
    // shrinks. Grid index 0 is the empty full-width item, so with 5 images this scrolls to index
    // 4, the fourth image.
    LaunchedEffect(viewModel.getFoodImageListSize()) {
        if (viewModel.getFoodImageListSize() > 0) {
            lazyGridState.scrollToItem(viewModel.getFoodImageListSize() - 1)
        }
    }
    // floatingContent is the register button. content receives the floating area's height, which
    // the grid adds to its bottom padding so the last row can scroll clear of the button.
    FloatingTransparentGradientBackgroundLayout(
        floatingContent = {
            VCButton(
                text = stringResource(R.string.register_image_format, foodImageListState.value.foodImageUris.size),
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged {
                        // Keeps the button's measured pixel height in excludingHeight each time
                        // its size changes.
                        excludingHeight = it.height.toFloat()
                    },
                onClick = {
                    isAddedImageProcess = false
                    cameraViewModel.processImageList(
                        imageUriList = foodImageListState.value.foodImageUris,
                        removeOriginalImage = false,
                        cropImage = true
                    )
                    AnalyticsEventType.record_food_album_select_all.trackWithReceiver(mapOf("count" to viewModel.getFoodImageListSize().toString()))
                }
            )
        },
        content = { floatingButtonHeight ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(VCTheme.colors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The close button leaves through onClose with no result, and the "add image"
                // title text starts the permission-gated album picker.
                TitleBar(
                    navigationButton = NavigationButton.Close,
                    onNavigationClick = onClose,
                    backgroundColor = VCTheme.colors.background,
                    titleIcon = {
                        Text(
                            text = stringResource(R.string.add_image),
                            style = VCTheme.typo.body,
                            color = VCTheme.colors.onSecondarySurface0,
                            modifier = Modifier.singleClickable {
                                launchSelectImageWithPermission()
                                AnalyticsEventType.record_food_album_list_add.trackWithReceiver()
                            }
                        )
                    }
                )
                // Bottom padding is the floating button height plus 24dp. For example, a 56dp
                // button gives 80dp of padding below the last row.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2), // two column
                    modifier = Modifier.padding(horizontal = 16.dp),
                    state = lazyGridState,
                    contentPadding = PaddingValues(
                        bottom = floatingButtonHeight + 24.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // An empty item spanning both columns takes grid index 0, so the first image
                    // row starts one 12dp spacing gap lower.
                    item(
                        span = {
                            GridItemSpan(maxLineSpan)
                        },
                        content = { }
                    )
                    // getOrNull skips drawing if the list shrank between reading the count and
                    // looking up this index, instead of throwing.
                    items(foodImageListState.value.foodImageUris.size) { index ->
                        val imageUri = foodImageListState.value.foodImageUris.getOrNull(index) ?: return@items
                        // Each cell gets its own crop launcher. A cropped URI replaces the image
                        // at this same index, and a null result leaves the image unchanged.
                        val cropImageLauncher = cropImageLauncher(true, false) { uri ->
                            uri?.let { viewModel.changeImageUri(index, it) }
                        }
                        // Cropping starts only after the camera and album permission wrapper calls
                        // back, and it uses the URI captured for this cell.
                        val launchCropImageWithPermission = launchCameraAndAlbumWithPermission {
                            cropImageLauncher.launch(imageUri)
                        }

                        // BoxWithConstraints provides maxWidth, which the remove button needs to
                        // place itself relative to the cell's right edge.
                        BoxWithConstraints {
                            VCAsyncImage(
                                model = imageUri,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(1f)
                                    .clip(RoundedCornerShape(20.dp))
                                    .border(1.dp, VCTheme.colors.secondaryLine)
                                    .background(VCTheme.colors.onSecondarySurface0)
                                    .singleClickable {
                                        // The edit event is tracked on every tap, before the
                                        // permission check, so it is recorded even if cropping
                                        // never opens.
                                        AnalyticsEventType.record_food_album_edit.trackWithReceiver()

                                        launchCropImageWithPermission()
                                    },
                                onSuccess = { },
                                contentScale = ContentScale.Crop,
                                placeholder = foodImagePlaceHolder(),
                                error = foodImagePlaceHolder()
                            )

                            // Offset x is the cell width minus 44dp. For example, a 160dp-wide
                            // cell puts the button 116dp from the left and 16dp down.
                            RemovePhotoButton(
                                modifier = Modifier.offset(
                                    x = maxWidth - 44.dp,
                                    y = 16.dp
                                ),
                                onClick = {
                                    AnalyticsEventType.record_food_album_list_del.trackWithReceiver()
                                    viewModel.removeImage(index)
                                    if (viewModel.getFoodImageListSize() == 0) {
                                        // Removing the last image closes the screen without
                                        // delivering a result.
                                        onClose()
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * The placeholder and error images use the same solid theme color, so a slow load and a failed
 * load look the same.
 */
@Composable
private fun foodImagePlaceHolder() = ColorPainter(VCTheme.colors.onSurface40)
