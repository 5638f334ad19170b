/*
 * A stateless no-op (Int) -> Unit callback that ignores every value it receives.
 */
package com.meldano.shared_feature.notification.ui

internal object GlucoseSettingBottomSheetOnValueChangingDefault : (Int) -> Unit {
    override fun invoke(value: Int) {
        // do nothing
    }
}
