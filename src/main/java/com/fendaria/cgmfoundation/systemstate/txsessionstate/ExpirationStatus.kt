package com.fendaria.cgmfoundation.systemstate.txsessionstate

// Missing from the first commit: written from its callers (members they use only).
enum class ExpirationStatus {
    ExpiresInTwentyFourHoursOrLess,
    ExpiresInSixHoursOrLess,
    ExpiresInTwoHoursOrLess,
    ExpiresInThirtyMinutesOrLess,
    InGracePeriod,
    GracePeriodExpiresInTwoHoursOrLess,
    GracePeriodExpiresInThirtyMinutesOrLess
}
