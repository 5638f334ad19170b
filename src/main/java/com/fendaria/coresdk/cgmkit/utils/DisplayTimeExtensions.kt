package com.fendaria.coresdk.cgmkit.utils

import com.fendaria.coresdk.cgmkit.cloudcomms.cloudcore.extensions.Iso8601Format
import java.util.Date

// Record times as the cloud records carry them: display time in the phone's local ISO 8601 form,
// system time in UTC.

fun Date.formatDisplayTime(): String = Iso8601Format.local.format(this)

fun Date.formatSystemTime(): String = Iso8601Format.utc.format(this)

fun String.dateFromDisplayTime(): Date = Iso8601Format.local.parse(this)!!

fun String.dateFromSystemTime(): Date = Iso8601Format.utc.parse(this)!!
