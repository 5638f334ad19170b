/*
 * A stateless no-op click callback, usable wherever a () -> Unit default is expected.
 */
package com.meldano.shared_feature.notification.ui

internal object GlucoseSettingBottomSheetOnClickDefault : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
