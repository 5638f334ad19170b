/*
 * Lists smart glucose meter models, each tying a model-name string resource to a drawable, and
 * looks one up by its constant name.
 */
package com.meldano.shared_feature.health_device.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.meldano.common_ui.R
import timber.log.Timber

enum class SmartBgmType(
    @StringRes val model: Int,
    @DrawableRes val image: Int
) {
    CARESENS_N_PREMIER(
        R.string.caresens_n_premier,
        com.meldano.shared_feature.health_device.ui.R.drawable.caresens_n_premier
    ),
    CARESENS_DUAL(R.string.caresens_dual, com.meldano.shared_feature.health_device.ui.R.drawable.caresens_dual)
    ;

    companion object {
        /**
         * The match is exact and case-sensitive; an unknown name is logged as an error and returns
         * null instead of throwing.
         */
        fun getSmartBgmType(typeName: String): SmartBgmType? = runCatching {
            valueOf(typeName)
        }.onFailure {
            Timber.e(it)
        }.getOrNull()
    }
}
