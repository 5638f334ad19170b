package callbacks

import app.mapping.toResultCode
import com.dortaria.alibidm.common.ALiBiDMResult
import com.dortaria.alibidm.common.ALiBiDMResultCode
import com.dortaria.alibidm.internal.proto.EasylogSdkCore

class ProtoResult(
    override val resultCode: ALiBiDMResultCode,
    override val message: String
) : ALiBiDMResult {
    /**
     * Lets a result be built straight from the proto, with its code mapped through
     * ResultCodeConverter.
     */
    constructor(proto: EasylogSdkCore.PROTOALiBiDMResult) : this(
        proto.resultCode.toResultCode(),
        proto.resultMessage
    )

}
