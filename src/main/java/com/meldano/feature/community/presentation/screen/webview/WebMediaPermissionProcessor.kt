package com.meldano.feature.community.presentation.screen.webview

import android.webkit.PermissionRequest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LifecycleStartEffect
import unnamed.RecordAudioPermissionPrompt

/**
 * [PermissionRequest]로 받은 미디어 권한 요청을 처리하는 컴포저블 함수입니다.
 *
 * @param request 웹뷰에서 전달된 미디어 권한 요청
 * @param onPermissionRequestCompleted 권한 요청이 완료되었을 때 호출되는 콜백
 */
@Composable
fun WebMediaPermissionProcessor(
    request: PermissionRequest?,
    onPermissionRequestCompleted: () -> Unit
) {
    // Null until a request with audio capture is seen, true while the user still has to answer the
    // prompt, false once the prompt was confirmed.
    val shouldRequestRecordAudio = remember(request) { mutableStateOf<Boolean?>(null) }
    val isGrantedRecordAudio = remember(request) { mutableStateOf(false) }
    val isAnswered = remember(request) { mutableStateOf(false) }

    LaunchedEffect(request) {
        setPermissionRequestFlags(request, shouldRequestRecordAudio)
    }

    // Stopping or leaving the composition denies a still unanswered request and reports completion,
    // so a request can't stay unanswered after the screen goes away.
    LifecycleStartEffect(request) {
        onStopOrDispose {
            if (!isAnswered.value) {
                isAnswered.value = true
                request?.deny()
                onPermissionRequestCompleted()
            }
        }
    }

    // Reruns when the flag changes, e.g. from true to false after the prompt is confirmed.
    LaunchedEffect(shouldRequestRecordAudio.value) {
        // Null means there's no request or no resources, and false means audio capture is still
        // pending. In both cases nothing is answered yet.
        isGrantedAllPermissionRequests(request, shouldRequestRecordAudio)?.let {
            if (it) {
                val allGrantedPermissions = getAllGrantedPermissions(
                    request,
                    isGrantedRecordAudio
                )
                // With no granted resource, the request is denied. This includes a request that
                // never asked for audio capture.
                if (allGrantedPermissions.isEmpty()) {
                    request?.deny()
                } else {
                    request?.grant(allGrantedPermissions)
                }
                isAnswered.value = true
                onPermissionRequestCompleted()
            }
        }
    }

    RecordAudioPermissionPrompt(
        shouldRequestPermission = shouldRequestRecordAudio.value != null,
        onPermissionRequestCompleted = {
            shouldRequestRecordAudio.value = false
        },
        onGranted = {
            isGrantedRecordAudio.value = true
        }
    )
}

/**
 * [PermissionRequest]를 처리하는 동안 또는 처리한 이후 권한 허용 여부를 Boolean 타입으로
 * 저장하는 변수에 알맞는 값을 설정합니다.
 *
 * @param permissionRequest 웹뷰에서 전달된 미디어 권한 요청
 * @param shouldRequestRecordAudio 접근 권한 요청 중인 리소스가 `RECORD_AUDIO`인 경우 설정되는 변수
 */
private fun setPermissionRequestFlags(
    permissionRequest: PermissionRequest?,
    shouldRequestRecordAudio: MutableState<Boolean?>,
) {
    // 필요하다면 다른 권한 설정도 추가할 수 있습니다.
    permissionRequest?.resources?.forEach { permission ->
        when (permission) {
            PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                shouldRequestRecordAudio.value = true
            }
        }
    }
}

/**
 * 모든 [PermissionRequest]에 대한 처리가 되었는지 여부를 반환합니다.
 *
 * @param permissionRequest 웹뷰에서 전달된 미디어 권한 요청
 * @param shouldRequestRecordAudio 접근 권한 요청 중인 리소스가 `RECORD_AUDIO`인 경우 설정되는 변수
 */
private fun isGrantedAllPermissionRequests(
    permissionRequest: PermissionRequest?,
    shouldRequestRecordAudio: MutableState<Boolean?>
): Boolean? {
    // 필요하다면 다른 권한 설정도 추가할 수 있습니다.
    permissionRequest?.resources?.forEach { permission ->
        when (permission) {
            PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                // Audio capture counts as handled only after the prompt set the flag to false.
                // While it's null or true, it isn't.
                if (shouldRequestRecordAudio.value == false) {
                    return@forEach
                } else {
                    return false
                }
            }
        }
    }

    // Resources other than audio capture never block completion.
    return if (permissionRequest?.resources != null) true else null
}

/**
 * [PermissionRequest]에 대해 허용된 권한 배열을 반환합니다.
 *
 * @param permissionRequest 웹뷰에서 전달된 미디어 권한 요청
 * @param isGrantedRecordAudio 접근 권한 요청 중인 리소스가 `RECORD_AUDIO`인 경우 유저가 해당 권한을 허용하였는지 여부
 */
private fun getAllGrantedPermissions(
    permissionRequest: PermissionRequest?,
    isGrantedRecordAudio: MutableState<Boolean>
): Array<String> {
    // Only audio capture can be granted. For example, [AUDIO_CAPTURE, VIDEO_CAPTURE] with audio
    // allowed grants [AUDIO_CAPTURE].
    return permissionRequest?.resources?.mapNotNull { permission ->
        when (permission) {
            PermissionRequest.RESOURCE_AUDIO_CAPTURE -> {
                if (isGrantedRecordAudio.value) {
                    return@mapNotNull permission
                }
            }
        }
        return@mapNotNull null
    }.orEmpty().toTypedArray()
}
