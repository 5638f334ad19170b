/*
 * Plays a raw-resource video in Compose by connecting a remembered ExoPlayer to a PlayerView. The
 * resource id becomes an android.resource Uri, is wrapped in a progressive media source, and is
 * set and prepared whenever res changes. Playback starts when the player reaches STATE_READY or
 * when the enable flag turns true, and both checks read the current flag. The player is released
 * when the composable leaves composition.
 */
package com.meldano.common_ui.composable

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

@OptIn(UnstableApi::class)
@Composable
fun VCVideoPlayer(
    @RawRes res: Int,
    showController: Boolean = false,
    usingController: Boolean = false,
    videoRepeatMode: Int = Player.REPEAT_MODE_ONE,
    videoPlayEnabled: Boolean = true,
) {
    val context = LocalContext.current
    // Wrapped in state so the listener, which is built once inside remember, reads the latest flag
    // and not the value from the first composition.
    val playEnabled = rememberUpdatedState(newValue = videoPlayEnabled)

    val dataSourceFactory = DefaultDataSource.Factory(context)
    val defaultDataSourceFactory = DefaultDataSource.Factory(
        context,
        dataSourceFactory
    )

    val videoSource = ProgressiveMediaSource.Factory(defaultDataSourceFactory)
        .createMediaSource(MediaItem.fromUri(res.getResourceUri(context)))

    // Remembered, so one player survives recompositions, and its listener plays on each move into
    // STATE_READY, including after every prepare for a new res.
    val exoPlayer: ExoPlayer = remember {
        ExoPlayer.Builder(context).build().also { player ->

            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    if (playbackState == Player.STATE_READY && playEnabled.value) {
                        player.play()
                    }
                }
            })
        }
    }

    // Attaches the media source for the current resource, again whenever res changes.
    LaunchedEffect(key1 = res) {
        exoPlayer.setMediaSource(videoSource)
        exoPlayer.prepare()
    }

    // Keyed on the flag, so this reruns on each change, but a change to false only skips play and
    // does not pause.
    LaunchedEffect(key1 = playEnabled.value) {
        if (playEnabled.value) {
            exoPlayer.play()
        }
    }

    AndroidView(
        factory = {
            PlayerView(context).apply {
                if (showController.not()) {
                    hideController()
                }
                this.useController = usingController
                this.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                // Keeps the last frame visible when the player is reset.
                this.setKeepContentOnPlayerReset(true)
                player = exoPlayer
                this.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        })

    // These setters run on every recomposition, so a new videoRepeatMode is applied without
    // recreating the player.
    exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    exoPlayer.repeatMode = videoRepeatMode

    // Keyed on Unit, so the release runs once, when the composable leaves composition, and not
    // when its arguments change.
    DisposableEffect(Unit) {
        onDispose {
            exoPlayer.release()
        }
    }
}

fun Int.getResourceUri(context: Context): Uri = with(context.resources) {
    Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(getResourcePackageName(this@getResourceUri))
        .appendPath(getResourceTypeName(this@getResourceUri))
        .appendPath(getResourceEntryName(this@getResourceUri))
        .build()
}
