/*
 * Holds a result code and message as an ALiBiDMResult, built either directly or from a protobuf
 * result whose code is translated by toResultCode.
 */
package callbacks

import app.mapping.toResultCode
import com.dortaria.alibidm.common.ALiBiDMResult
import com.dortaria.alibidm.common.ALiBiDMResultCode
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

class ProtoResult(
    private val resultCode: ALiBiDMResultCode,
    private val message: String
) : ALiBiDMResult {
    /**
     * Secondary constructor that maps the proto fields, then delegates to the primary one.
     */
    constructor(proto: EasylogSdkCore.PROTOALiBiDMResult) : this(
        proto.resultCode.toResultCode(),
        proto.resultMessage
    )

    override fun getResultCode(): ALiBiDMResultCode = resultCode

    override fun getMessage(): String = message
}
