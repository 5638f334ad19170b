package com.fendaria.coresdk.transmitter.auth

// Missing from the first commit: written from its caller (IAuthMethods.displayChallenge, which takes it as the
// transmitter's auth challenge reply to start the display challenge with). No caller reads a member of it; the
// reply's record layout is the G6 protocol's, which the first commit does not hold.
/** The transmitter's reply to an auth challenge, handed on to the display challenge. */
class AuthChallenge
