package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking

// Missing from the first commit: the endpoints its callers name. Only DownloadFile's path is in the first commit
// (CustomStringRequest's comment); the other paths are not, so they stay empty and such a request goes to the
// base URL itself.
/** A cloud endpoint: its path below a service's base URL. */
enum class Endpoint(val path: String) {
    MobileDeviceCert(""),
    UserCert(""),
    SessionKeys(""),
    AnonymousLogin(""),
    GetGlucoseSpikes(""),
    SpikePatternInsight(""),
    RecurringLowInsightEndpoint(""),
    UpdateSpikeNotificationSettings(""),
    DownloadFile("/File/Download");

    /** The endpoint's full URL below [baseURL]. */
    fun resolvePkiURL(baseURL: String?): String = (baseURL ?: "").trimEnd('/') + path
}
