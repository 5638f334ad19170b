package com.fendaria.coresdk.transmitter.auth

import com.fendaria.coresdk.blecommunication.error.BleException
import com.fendaria.coresdk.blecommunication.protocol.IBleCommunication
import com.fendaria.coresdk.transmitter.protocol.SystemTimeProtocol

/**
 * This interface defines challenge related methods for the authentication process
 */
internal interface IAuthMethods {
    /**
     * Bonds the transmitter.
     *
     * @param communication The transmitter communications to be used for the connection
     * @return A bool indicating whether or not the bonding was successful
     */
    @Throws(BleException::class)
    suspend fun bond(communication: IBleCommunication): Boolean

    /**
     * Requests new auth app keys to be sent to the transmitter
     *
     * @param communication The transmitter communications to be used for the connection
     * @param systemTime    The system time of the transmitter
     * @return A value object containing the request results
     */
    @Throws(BleException::class)
    suspend fun requestNewAppKeys(
        communication: IBleCommunication,
        systemTime: SystemTimeProtocol
    ): AppKeyInfo

    /**
     * Runs an auth Challenge between the transmitter/sensor and the application
     *
     * @param communication The transmitter communications to be used for the connection
     * @param crypto        The crypto used to hash the challenge
     * @return Object containing the result of the challenge
     */
    @Throws(BleException::class)
    suspend fun authChallenge(
        communication: IBleCommunication,
        crypto: ICrypto
    ): ChallengeResult

    /**
     * Runs a display Challenge between the transmitter/sensor and the application
     *
     * @param communication The transmitter communications to be used for the connection
     * @param key           The key to be used for this session
     * @param authChallenge The auth challenge rx response to start the challenge with
     * @param crypto        The crypto used to hash the challenge
     * @return Object containing the result of the challenge
     */
    @Throws(BleException::class)
    suspend fun displayChallenge(
        communication: IBleCommunication,
        key: ByteArray,
        authChallenge: AuthChallenge,
        crypto: ICrypto
    ): ChallengeResult
}
