/*
 * A G6AuthResult with FAILED_TO_BOND; G6AuthenticationError reports it as BondFailed.
 */
package com.fendaria.coresdk.transmitter.auth

class BondError : G6AuthResult(FAILED_TO_BOND)
