/*
 * Hosts a community web page in a Compose screen and links it to native features. The chrome
 * client's file-chooser callback stores the page's upload callback and accepted types, asks for
 * camera and album permission, then opens one picker offering gallery images and a camera capture
 * saved to a cache file. Events from CommunityWebInterface open the PGHD selection screen or a
 * share sheet, and a selected PGHD string is sent back into the page. Media permission requests
 * pass through the view model to WebMediaPermissionProcessor. A fallback with a refresh button
 * replaces the page when it is offline or has no URL.
 */
package com.meldano.feature.community.presentation.screen.webview

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.webkit.ValueCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.permission.launchCameraAndAlbumWithPermission
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.NavigationButton
import com.meldano.common_ui.design_system.widget.VCWebViewFallback
import com.meldano.common_ui.webview.AuthCookieData
import com.meldano.common_ui.webview.VCWebView
import com.meldano.feature.community.presentation.screen.CommunityViewModel
import java.io.File

@Composable
fun CommunityWebView(
    url: String?,
    isNetworkConnected: Boolean,
    popBack: () -> Unit,
    startDeepLinkActivity: (String) -> Unit,
    modifier: Modifier = Modifier,
    fallbackTitle: String? = null,
    isBackOnFallback: Boolean = false,
    pghdJsonStr: String? = null,
    selectPghdStr: String? = null,
    onUrlChange: (String) -> Unit = {},
    startSelectPghdActivity: (String) -> Unit = { },
    onPghdSelectPosted: () -> Unit = { },
    navigateToRecord: (String, Long, Long) -> Unit = { _, _, _ -> },
    communityViewModel: CommunityViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // These three states are shared by the chrome client, the picker lambda and the result
    // launcher, and they persist across recompositions.
    val onUploadFile = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    val cameraImageUri = remember { mutableStateOf<Uri?>(null) }
    val imageTypes = remember { mutableStateOf<List<String>?>(null) }
    val launcher = rememberImageChooseLauncher(onUploadFile, cameraImageUri)
    val launchImageChooserWithPermission = launchCameraAndAlbumWithPermission {
        // The timestamp gives each capture its own cache file. The URI is stored before the camera
        // intent below reads it.
        val file = File(context.cacheDir, "${System.currentTimeMillis()}.jpg")
        cameraImageUri.value =
            FileProvider.getUriForFile(
                context,
                "${context.applicationContext.packageName}.provider",
                file,
            )

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri.value)

        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            // File extensions such as ".png" become MIME types such as "image/png"
            imageTypes.value?.let { mimeTypes ->
                putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.map { it.replace(".", "image/") }.toTypedArray())
            }
        }
        // The gallery intent is the chooser's main target, and the camera intent is added as an
        // extra initial choice, so both appear in a single picker.
        val intent = Intent.createChooser(
            galleryIntent,
            context.getString(R.string.select)
        ).putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(cameraIntent))

        launcher.launch(intent)
    }
    val mediaPermissionRequest by communityViewModel.mediaPermissionRequest.collectAsStateWithLifecycle()
    // The client is remembered once, so its lambdas keep the state holders and view model from the
    // first composition.
    val client = remember {
        CommunityWebChromeClient(
            { fileUploadCallback, fileType ->
                onUploadFile.value = fileUploadCallback
                imageTypes.value = fileType
                val didLaunchImageChooser = launchImageChooserWithPermission()
                // When no picker was launched, for example because permission was refused, the
                // WebView's callback gets an empty array and is cleared, so the request is
                // finished rather than left open.
                if (!didLaunchImageChooser) {
                    onUploadFile.value?.onReceiveValue(emptyArray())
                    onUploadFile.value = null
                    cameraImageUri.value = null
                }
            }, { mediaPermissionRequest ->
                communityViewModel.updateWebViewMediaPermissionRequest(mediaPermissionRequest)
            }
        )
    }
    // When processing completes, the request is reset to null through the view model.
    WebMediaPermissionProcessor(
        request = mediaPermissionRequest,
        onPermissionRequestCompleted = {
            communityViewModel.updateWebViewMediaPermissionRequest(null)
        }
    )
    val coroutineScope = rememberCoroutineScope()
    // This is remembered without keys, so later changes to popBack, pghdJsonStr or the other
    // arguments do not reach the interface.
    val cwi = remember {
        CommunityWebInterface(
            coroutineScope,
            onBackClick = popBack,
            selectedPghd = pghdJsonStr,
            restartApp = communityViewModel::restartApp,
            startDeepLinkActivity = startDeepLinkActivity,
            navigateToRecord = navigateToRecord,
        )
    }
    // The flow never changes because cwi is remembered, so collection runs for as long as this
    // composable stays in composition.
    LaunchedEffect(cwi.webInterfaceEvent) {
        cwi.webInterfaceEvent.collect { event ->
            when (event) {
                is CommunityWebInterface.Event.SelectPghd -> {
                    startSelectPghdActivity(event.pghdType)
                }

                is CommunityWebInterface.Event.ShareFeed -> {
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, event.content)
                        type = "text/plain"
                    }
                    val shareIntent = Intent.createChooser(sendIntent, null)
                    context.startActivity(shareIntent)
                }
            }
        }
    }
    // This runs again whenever the selected PGHD string changes. After the value is pushed into
    // the page, the caller is told, which lets it clear the value.
    LaunchedEffect(selectPghdStr) {
        if (selectPghdStr != null) {
            cwi.selectPGHDInApp(selectPghdStr)
            onPghdSelectPosted()
        }
    }

    val isOnline by rememberUpdatedState(newValue = isNetworkConnected)
    // Saved across configuration changes. It changes only through updateShowContents.
    var showContents by rememberSaveable { mutableStateOf(true) }
    val updateShowContents = remember(isOnline) {
        {
            showContents = isOnline
        }
    }
    // This only switches the page back on. Losing the network does not hide a page already shown.
    // For example, online true shows the page, then a drop to false leaves it showing, and a URL
    // change while offline sets showContents to false and shows the fallback. When the network
    // returns, this sets it back to true.
    LaunchedEffect(isOnline) {
        if (isOnline) {
            updateShowContents()
        }
    }

    // The early return keeps the WebView out of composition while the fallback is shown, and
    // refresh just re-reads connectivity.
    if (!showContents || url == null) {
        VCWebViewFallback(
            title = fallbackTitle,
            onBack = popBack,
            navigationButton = if (isBackOnFallback) NavigationButton.Back else NavigationButton.None,
            message = stringResource(R.string.network_error),
            buttons = listOf(
                VCButtonArgs(
                    text = stringResource(R.string.refresh),
                    style = ButtonStyle.Outline,
                    size = ButtonSize.Small,
                    onClick = updateShowContents,
                )
            )
        )
        return
    }

    val webModifier = Modifier
        .fillMaxSize()
        .background(VCTheme.colors.background)
    // Built again on each recomposition from the view model's current getters.
    val authCookieData = AuthCookieData(
        token = communityViewModel.getToken(),
        refreshToken = communityViewModel.getRefreshToken(),
        guid = communityViewModel.getGuid(),
        appVersionCode = communityViewModel.getAppVersionCode()
    )
    // Each navigation also re-checks connectivity, which is how an offline state gets the fallback
    // shown.
    val onUrlChangeWithUpdate = remember(onUrlChange, updateShowContents) {
        { newUrl: String ->
            onUrlChange(newUrl)
            updateShowContents()
        }
    }

    VCWebView(
        url = url,
        modifier = webModifier,
        authCookieData = authCookieData,
        onBackClick = popBack,
        onUrlChange = onUrlChangeWithUpdate,
        appInterface = cwi,
        webChromeClient = client,
    )
}
