package com.meldano.global.domain

/**
 * Countries the app can be set to, by their ISO 3166-1 alpha-2 code.
 */
enum class CountryCode(val alpha2Code: String) {
    KoreaTheRepublicOf("KR"),
}
