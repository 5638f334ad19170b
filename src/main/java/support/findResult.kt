package support

import app.loader.CryptoUtils
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandResult
import com.fendaria.cgmfoundation.systemstate.txsessionstate.UserCommandType

// Called as support.findResult; the lookup itself stands in app.loader.CryptoUtils.findResult.
fun List<UserCommandResult>.findResult(type: UserCommandType): UserCommandResult? = CryptoUtils.findResult(this, type)
