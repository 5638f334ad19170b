/*
 * Flags a device as rooted when its build tags contain test-keys, any listed su-related path
 * exists, or starting a process named su does not throw. It also supplies the localized
 * rooted-device message.
 */
package com.meldano.global.domain.usecase

import android.content.Context
import android.os.Build
import com.meldano.common_ui.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

class DetectRootUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val resource: AccessResourceUseCase
) {
    fun getRootedMessage(): String {
        return resource.string(R.string.prevent_access_from_rooted_device_toast_message)
    }

    /**
     * The checks short-circuit left to right, so the file scan and the process start run only when
     * earlier checks find nothing; the started su process is never waited on or read.
     */
    fun isRooted() = checkRootTestKey() || checkRootPath() || checkRootCommand()

    // 빌드 태그에서 test-keys 탐색
    private fun checkRootTestKey(): Boolean {
        return Build.TAGS?.contains("test-keys") ?: false
    }

    // super user path 탐색
    private fun checkRootPath() = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
        "/system/bin/su", "/system/bin/.ext/.su", "/system/bin/failsafe/su",
        "/system/xbin/su", "/system/xbin/mu", "/system/sd/xbin/su",
        "/system/app/Superuser.apk", context.filesDir.path + "data/com.noshufou.android.su",
        "/data/local/su", "/data/local/bin/", "/data/local/xbin/",
        "/su/bin/su"
    ).firstOrNull { path -> File(path).exists() } != null

    // root 명령 실행 시 root 권한이 있는지의 여부 탐색
    private fun checkRootCommand() = runCatching { Runtime.getRuntime().exec("su") }.isSuccess
}
