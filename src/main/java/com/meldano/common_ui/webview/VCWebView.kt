/*
 * Shows a web page inside Compose, building its load state once with language handling and extra
 * request headers. It covers the page with a progress indicator while it loads, and swaps it for
 * an error fallback once any request error is reported. When the view is created, its settings are
 * configured, auth cookies are written and a JavaScript interface is attached. Cookies are flushed
 * when the lifecycle pauses or is destroyed. System back presses go to the web navigator only
 * while it has history to return to.
 */
package com.meldano.common_ui.webview

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebStateSaver
import com.google.accompanist.web.WebView
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.WebViewState
import com.google.accompanist.web.rememberWebViewNavigator
import com.meldano.common_ui.BuildConfig
import com.meldano.common_ui.R
import com.meldano.common_ui.composable.ProgressIndicator
import com.meldano.common_ui.design_system.model.VCButtonArgs
import com.meldano.common_ui.design_system.theme.VCTheme
import com.meldano.common_ui.design_system.widget.ButtonSize
import com.meldano.common_ui.design_system.widget.ButtonStyle
import com.meldano.common_ui.design_system.widget.VCFallback
import com.meldano.common_ui.util.LifecycleEventListener
import com.meldano.foundation.analytics.manager.AirbridgeManager
import androidx.lifecycle.Lifecycle
import timber.log.Timber
import java.util.Locale

/*
* VCWebView is a Composable function that displays a web view with a URL.
* It is a wrapper around the Accompanist WebView Composable, which is a Compose wrapper around Android's WebView.
*
* It also has a few additional features:
* - It can show a progress indicator while the web view is loading.
* - It can show an error fallback if the web view fails to load.
* - It can set text zoom and add auth cookies.
* - It can capture back button presses.
*
* Navigation back is handled by the navigator.
* Android back is handled by the BackHandler composable.
*/
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
@Composable
fun VCWebView(
    url: String,
    modifier: Modifier = Modifier,
    useProgress: Boolean = true,
    captureBackPresses: Boolean = true,
    isWebNavBackEnabled: Boolean = true,
    shouldFixTextZoom: Boolean = false,
    headers: Map<String, String> = emptyMap(),
    authCookieData: AuthCookieData = AuthCookieData.NONE,
    onBackClick: () -> Unit = {},
    onUrlChange: (String) -> Unit = {},
    appInterface: AppInterface = rememberAppInterface(onBackClick),
    webViewNavigator: WebViewNavigator = rememberWebViewNavigator(),
    webChromeClient: AccompanistWebChromeClient = remember { AccompanistWebChromeClient() },
) {
    // A fresh copy is made on every recomposition, but it is only read inside the saveable
    // initializer below, so later changes to headers do not reach a state that already exists.
    val languageAddedHeaders = headers.toMutableMap()
    val context = LocalContext.current

    val state =
        rememberSaveable(saver = WebStateSaver) {
            // Takes the device language code from the default locale, for example "en".
            var currentLanguage = Locale.getDefault().language

            // With ENABLE_I18N off, Accept-Language is forced to "ko-KR" whether or not the caller
            // supplied one, and the language becomes "ko".
            if (BuildConfig.ENABLE_I18N.not()) {
                if (languageAddedHeaders["Accept-Language"] != null) {
                    languageAddedHeaders.replace("Accept-Language", "ko-KR")
                } else {
                    languageAddedHeaders["Accept-Language"] = "ko-KR"
                }
                currentLanguage = Locale.KOREAN.language
            }

            var modifiedUrl =  url
            // Insert the current language after the community base URL
            if (modifiedUrl.contains("https://community.app.example/")) {
                // Example with i18n on and language "en": the community base URL followed by
                // "post/1" becomes the base URL, then "en/", then "post/1". String.replace
                // rewrites every occurrence.
                if (BuildConfig.ENABLE_I18N) {
                    modifiedUrl = modifiedUrl.replace(
                        "https://community.app.example/",
                        "https://community.app.example/$currentLanguage/"
                    )
                }
            }

            // The state is created only once and restored through WebStateSaver, so a different
            // url passed later does not reload the page.
            WebViewState(WebContent.Url(modifiedUrl, languageAddedHeaders))
        }


    // The client keeps the context and onUrlChange from the first composition, so lambdas passed
    // later are not picked up.
    val client = remember {
        VCWebViewClient(context = context, onUrlChange = onUrlChange)
    }

    // Nothing in this function resets this flag, so once it is set the fallback stays in place of
    // the WebView.
    val onError = remember { mutableStateOf(false) }
    val backgroundColor = VCTheme.colors.background.toArgb()
    // The indicator is drawn next to the WebView, which is fully transparent while loading.
    if (state.isLoading && useProgress) {
        ProgressIndicator()
    }
    // Reruns whenever the error list changes and logs it each time, even when the list is empty.
    LaunchedEffect(key1 = state.errorsForCurrentRequest) {
        Timber.e(
            "errorsForCurrentRequest:\n ${state.errorsForCurrentRequest.joinToString(
                separator = "\n - ",
            )}",
        )

        // Any single error for the current request is enough to switch to the fallback.
        if (state.errorsForCurrentRequest.isNotEmpty()) {
            onError.value = true
        }
    }

    // Flushing on pause or destroy writes in-memory cookies to persistent storage before the app
    // may be stopped.
    LifecycleEventListener { event ->
        if (event == Lifecycle.Event.ON_PAUSE ||
            event == Lifecycle.Event.ON_DESTROY
        ) {
            CookieManager.getInstance().flush()
        }
    }

    if (!onError.value) {
        // The WebView handles back presses itself only when both captureBackPresses and
        // isWebNavBackEnabled are true.
        WebView(
            state = state,
            modifier = modifier.alpha(if (state.isLoading) 0f else 1f),
            captureBackPresses = captureBackPresses && isWebNavBackEnabled,
            navigator = webViewNavigator,
            onCreated = {
                it.setBackgroundColor(backgroundColor)
                it.settings.javaScriptEnabled = true
                it.settings.domStorageEnabled = true
                it.settings.allowFileAccess = true
                it.settings.allowFileAccessFromFileURLs = false
                it.settings.cacheMode = WebSettings.LOAD_DEFAULT
                it.settings.userAgentString = "${it.settings.userAgentString} pasta"
                if (shouldFixTextZoom) it.settings.textZoom = 100
                val cookieManager = CookieManager.getInstance()
                val cookieUrl = url.substringBeforeLast("/")

                authCookieData.let { data ->
                    cookieManager.apply {
                        setAcceptCookie(true)
                        setAcceptThirdPartyCookies(it, true)
                        acceptCookie()
                        val guid = data.guid

                        if (guid != null) {
                            setCookie(cookieUrl, "guid=$guid")
                        }
                        val token = data.token

                        if (token != null) {
                            setCookie(cookieUrl, "access_token=$token")
                        }
                        val refreshToken = data.refreshToken

                        if (refreshToken != null) {
                            setCookie(cookieUrl, "refresh_token=$refreshToken")
                        }
                        val appVersionCode = data.appVersionCode

                        if (appVersionCode != null) {
                            setCookie(cookieUrl, "appVersionCode=$appVersionCode")
                        }
                    }
                    // Flushes right after setting the cookies so they are stored as soon as the
                    // view is created.
                    cookieManager.flush()
                }

                appInterface.webView = it
                it.addJavascriptInterface(appInterface, "CSAir")
                AirbridgeManager.setWebViewSetting(it)
            },
            client = client,
            chromeClient = webChromeClient,
        )
    } else {
        // The fallback offers a single button, which calls onBackClick.
        val description = stringResource(id = R.string.unknown_error)
        val btnText = stringResource(id = R.string.go_back)

        VCFallback(
            message = description,
            buttons = listOf(
                VCButtonArgs(
                    text = btnText,
                    style = ButtonStyle.Outline,
                    size = ButtonSize.Small,
                    onClick = { onBackClick() },
                ),
            ),
        )
    }

    // Read on each composition so the BackHandler below is enabled or disabled as the web history
    // changes.
    val canGoBack = webViewNavigator.canGoBack

    // Steps back in web history only when the navigator has history and both back flags are true.
    // Otherwise the back press is left to other handlers.
    BackHandler(
        enabled = canGoBack && captureBackPresses && isWebNavBackEnabled,
        onBack = {
            webViewNavigator.navigateBack()
        },
    )
}
