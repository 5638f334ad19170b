package com.fendaria.coresdk.cgmkit.cloudcomms.acm.models

import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 *  Validity of the ACM server environment, tied to a message id.
 *
 *  @param environmentValidity Environment validity value returned from ACM server. @see [EnvironmentValidity]
 */
data class AcmServerValidity(
    @SerializedName("MessageId")
    val messageId: UUID,
    @SerializedName("Validity")
    val environmentValidity: EnvironmentValidity,
)
