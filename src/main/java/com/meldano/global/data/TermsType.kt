/*
 * Pairs each terms category with a lowercase code string that can differ from the enum name, such
 * as SEE_MORE's.
 */
package com.meldano.global.data

@Suppress("unused")
enum class TermsType(val type: String) {
    ALL(""),
    SEE_MORE("see-more-2"),
    SELF_AUTH("self-auth"),
    SMART_CAP("smartcap"),
    MALLYA("mallya"),
    CGM("cgm"),
    INBODY("inbody"),
}
