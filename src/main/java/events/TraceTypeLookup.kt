package events

import com.dortaria.alibidm.internal.proto.EasylogSdkCore

internal fun EasylogSdkCore.PROTOTraceType.toLogLevel(): LogLevel {
    val traceTypeValue = getNumber()
    // Matches on the proto wire number. A number with no LogLevel code throws rather than
    // returning null.
    return LogLevel.entries.firstOrNull { it.code == traceTypeValue}
        ?: throw IllegalArgumentException("TraceType value $traceTypeValue not supported")
}
