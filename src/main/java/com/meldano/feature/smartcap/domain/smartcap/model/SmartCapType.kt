package com.meldano.feature.smartcap.domain.smartcap.model

import androidx.annotation.StringRes
import com.meldano.feature.smartcap.presentation.R

/**
 * The smart cap kinds. [model] is the model name the drug list is asked for
 * (`pghd/v1/insulin/insulin-pens?model=`); None stands for no cap and has no terms.
 */
enum class SmartCapType(
    @StringRes val multilingualName: Int,
    @StringRes val multilingualModel: Int,
    val model: String,
    val maxConnectionCount: Int,
) {
    Mallya(R.string.mallya, R.string.mallya_model_name, "CAP1", 1),
    None(R.string.smart_cap, R.string.smart_cap, "", 0);

    /** The annotation tag of the terms sheet's clickable subtitle. */
    fun getTermsTag(): String? = if (this == Mallya) "mallya_terms" else null

    @StringRes
    fun getTermsTitleRes(): Int = if (this == Mallya) R.string.mallya_usage_agreement else R.string.smart_cap_usage_agreement
}
