/*
 * Names each hospital-connection error case and pairs it with its own distinct integer code.
 */
package com.meldano.feature.setting.presentation.viewmodel.hospital

enum class ErrorType(
    val code: Int,
) {
    INCORRECT_CODE(code = 400101),
    ALREADY_CONNECTED_HOSPITAL(code = 400037),
    ALREADY_CONNECTED_USING_ANOTHER_STAFF_CODE(code = 400038),
    NEED_UPDATE(code = 400),
}
