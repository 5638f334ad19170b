package com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.securenetworking

/** Error codes the server sends back as the error id of a denied request. */
enum class ServerErrorCode {
    DUPLICATE_POST_SEQUENCE;

    val errorCode: String
        get() = name

    companion object {
        fun fromErrorId(errorId: String?): ServerErrorCode? = entries.firstOrNull { it.errorCode == errorId }
    }
}
