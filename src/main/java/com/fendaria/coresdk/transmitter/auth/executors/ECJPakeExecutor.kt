package com.fendaria.coresdk.transmitter.auth.executors

import com.fendaria.coresdk.blecommunication.error.BleException
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication
import com.fendaria.coresdk.cgmkit.dexlog.IDeveloperLogger
import com.fendaria.coresdk.dexcomsecurity.ecjpake.ECJPakeParticipant
import com.fendaria.coresdk.dexcomsecurity.ecjpake.ECJPakeRole
import com.fendaria.coresdk.dexcomsecurity.ecjpake.IECJPakePhase
import com.fendaria.coresdk.transmitter.G6Profile
import com.fendaria.coresdk.transmitter.auth.AuthOpCodes
import com.fendaria.coresdk.transmitter.auth.BadOpCode
import com.fendaria.coresdk.transmitter.auth.CommunicationError
import com.fendaria.coresdk.transmitter.auth.G6AuthResult
import com.fendaria.coresdk.transmitter.auth.InvalidRecordSize
import com.fendaria.coresdk.transmitter.log.DeveloperLogger
import com.fendaria.coresdk.transmitter.util.Err
import com.fendaria.coresdk.transmitter.util.Ok
import com.fendaria.coresdk.transmitter.util.Result

/**
 * Executes the Elliptic Curve J-PAKE (Password-Authenticated Key Exchange by Juggling)
 * protocol with the transmitter and derives the app key from the shared secret.
 *
 * @property communication BLE communication interface for device interaction
 * @property profile G6 profile containing authentication endpoints
 * @property password Cryptographic password for key derivation
 * @property developerLogger Logger for debugging and tracking execution
 */
@ExperimentalUnsignedTypes
internal class ECJPakeExecutor(
    internal val communication: IBleCommunication,
    internal val profile: G6Profile,
    internal val password: String,
    private val developerLogger: IDeveloperLogger = DeveloperLogger()
)
{
    companion object {
        const val TAG = ""

        /**
         * Expected response size for ECJPAKE authentication.
         */
        const val EXPECTED_RESPONSE_SIZE = 3

        /**
         * Response code the transmitter reports on success.
         */
        const val RESPONSE_SUCCESS_CODE = 0

        /**
         * Number of shared-secret bytes used as the app key.
         */
        const val APP_KEY_SIZE = 16
    }

    @Throws(BleException::class)
    internal suspend fun execute(): Result<ByteArray, G6AuthResult> {

        // Log the beginning of the authentication process
        developerLogger.i(
            TAG,
            ""
        )

        // Set up the ECJPAKE participant with the appropriate role and password
        val ecJPakeParticipant = ECJPakeParticipant(
            role = ECJPakeRole.Display,
            password = password
        )


        // Iterate through the phases of the ECJPAKE protocol
        ecJPakeParticipant.ecJPakePhases.forEachIndexed { idx, phase ->
            val expectedPayloadSize = ecJPakeParticipant.payloadSize
            performEcJpakeRound(idx, phase, expectedPayloadSize)
                .error?.let {
                    return Err(it)
                }
        }

        val sharedSecret = ecJPakeParticipant.computeSharedSecret().take(APP_KEY_SIZE).toByteArray()

        developerLogger.i(TAG, "")

        // Return the shared secret as the result of successful execution
        return Ok(sharedSecret)
    }

    @Throws(BleException::class)
    internal suspend fun performEcJpakeRound(
        roundIndex: Int,
        phase: IECJPakePhase,
        expectedStreamPayloadSize: Int
    ): Result<Unit, G6AuthResult> {
        developerLogger.i(TAG, "$roundIndex")

        val request =
            byteArrayOf(AuthOpCodes.ExchangePakePayload.value, roundIndex.toUByte().toByte())

        val payload = phase.createPayload()
        val serializedPayload = payload.serialize()

        var validateResponseDataReturn: Result<Unit, G6AuthResult> =
            Err(CommunicationError(""))

        val streamResponse = communication.stream(
            profile.authentication,
            request,
            profile.authenticationData,
            serializedPayload,
            timeoutMillis = profile.authenticationData.timeoutMillis,
            expectedSize = { response ->
                validateResponseDataReturn = validateResponseData(response.value)
                when (validateResponseDataReturn) {
                    is Ok -> expectedStreamPayloadSize.toUInt()
                    is Err -> 0u
                }
            })

        // A failed control response is returned as is
        return when (validateResponseDataReturn) {
            is Ok -> streamResponse?.streamData?.value?.let { response ->
                when {
                    response.size != expectedStreamPayloadSize -> {
                        developerLogger.w(TAG, "$expectedStreamPayloadSize${response.size}")
                        Err(InvalidRecordSize())
                    }
                    (!phase.verifyPayload(response)) -> {
                        developerLogger.w(TAG, "")
                        Err(CommunicationError(""))
                    }

                    else -> Ok(Unit)
                }
            } ?: Err(CommunicationError(""))
            is Err -> validateResponseDataReturn
        }
    }

    /**
     * Validates the response data received from the transmitter.
     *
     * @param value the response data to validate
     * @return a Result object containing either a Unit object if the response data is valid, or a G6AuthResult object if it is not
     */
    private fun validateResponseData(value: ByteArray?): Result<Unit, G6AuthResult> = when {
        value == null -> Err(
            CommunicationError("")
        )
        value.size != EXPECTED_RESPONSE_SIZE -> Err(
            InvalidRecordSize()
        )
        value.first() != AuthOpCodes.ExchangePakePayload.value -> Err(
            BadOpCode()
        )
        // The second byte carries the response code
        value[1] != RESPONSE_SUCCESS_CODE.toByte() -> Err(
            CommunicationError("${value[1].toInt()}")
        )
        else -> Ok(Unit)
    }


}
