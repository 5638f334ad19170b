package com.meldano.global.domain

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

class LocaleUtil @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Preferences are read on every access, so a newly saved code applies on the next call.
     */
    private val localeSharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(LOCALE, Context.MODE_PRIVATE)

    private val localeString
        get() = localeSharedPreferences.getString(LOCALE, SYSTEM) ?: SYSTEM

    private val localeContext: Context
        get() {
            val config = context.resources.configuration.apply {
                setLocale(locale)
            }
            return context.createConfigurationContext(config)
        }

    fun getAttachBaseContext(base: Context?): Context? {
        // With i18n disabled, Korean is always used whatever was saved; null comes back only when
        // base is null.
        return base?.run { if (BuildConfig.ENABLE_I18N) localeContext else koreanContext }
    }

    private val koreanContext: Context
        get() {
            val config = context.resources.configuration.apply {
                setLocale(
                    Locale(
                        DEFAULT_LANGUAGE, CountryCode.KoreaTheRepublicOf.alpha2Code
                    )
                )
            }
            return context.createConfigurationContext(config)
        }

    val locale: Locale
        get() {
            val localeString = this.localeString

            val defaultLocale = Locale.getDefault()
            return when (localeString) {
                SYSTEM -> defaultLocale
                else -> CountryCode.values().find { it.alpha2Code == localeString }?.let { code ->
                    Locale(
                        defaultLocale.language, code.alpha2Code
                    )
                } ?: defaultLocale
            }
        }

    val localeCountryCode: CountryCode
        get() {
            // Unlike locale, a country with no CountryCode entry falls back to KoreaTheRepublicOf.
            val localeString = when (val savedLocale = this.localeString) {
                SYSTEM -> Locale.getDefault().country
                else -> savedLocale
            }
            return CountryCode.values().find {
                it.alpha2Code == localeString
            } ?: CountryCode.KoreaTheRepublicOf
        }

    /**
     * SYSTEM is never written here, so once a code is saved the device region no longer applies.
     */
    fun setLocaleCountryCode(countryCode: CountryCode) {
        localeSharedPreferences.edit { putString(LOCALE, countryCode.alpha2Code) }
    }

    companion object {
        private const val LOCALE = "Locale"
        private const val SYSTEM = "SYSTEM"
        private const val DEFAULT_LANGUAGE = "KO"
    }
}
