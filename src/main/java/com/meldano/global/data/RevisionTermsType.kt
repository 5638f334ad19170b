/*
 * Pairs each revision-terms category with its code string; HOSPITAL's code is PRO, not its own
 * name.
 */
package com.meldano.global.data

@Suppress("unused")
enum class RevisionTermsType(val type: String) {
    ALL(""),
    CGM("CGM"),
    HOSPITAL("PRO"),
    GROUP("GROUP"),
    SMART_CAP("SMARTCAP"),
    MALLYA("MALLYA"),
}
