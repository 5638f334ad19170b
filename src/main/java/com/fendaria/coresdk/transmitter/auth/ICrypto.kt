package com.fendaria.coresdk.transmitter.auth

interface ICrypto {
    /**
     * Hashes the challenge with the key provided
     *
     * @param key Key
     * @param challenge Challenge
     * @return Hashed challenge
     */
    fun hashChallenge(key: ByteArray, challenge: ByteArray): ByteArray
}
