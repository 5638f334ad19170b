/*
 * Parses JSON into typed objects or lists, reading the text from either an app asset or a content
 * Uri. Each public loader reads the whole source into a string, then hands it to a private parser.
 * The parser builds a Moshi instance with the same six custom adapters for date, time, styled-text
 * and day-of-week fields. Read errors never escape the string loaders: they are logged and become
 * an empty string, which is then still passed to the parser.
 */
package com.meldano.global.domain

import android.content.Context
import android.net.Uri

import com.meldano.foundation.retrofit2.adapter.DayOfWeekAdapter
import com.meldano.foundation.retrofit2.adapter.Iso8601DateToLocalDateAdapter
import com.meldano.foundation.retrofit2.adapter.Iso8601ToDateAdapter
import com.meldano.foundation.retrofit2.adapter.Iso8601ToLocalDateTimeAdapter
import com.meldano.foundation.retrofit2.adapter.Iso8601ToLocalTimeAdapter
import com.meldano.foundation.retrofit2.adapter.StyledTextAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.BufferedReader
import java.io.InputStreamReader

import timber.log.Timber

object StringUtil {

    /**
     * A new Moshi instance is built on every call, with the same adapter set as loadJsonList. The
     * result is nullable, and JSON null yields null.
     */
    private fun <T> loadJson(javaClass: Class<T>, jsonString: String) =
        Moshi.Builder()
            .add(Iso8601ToDateAdapter())
            .add(Iso8601DateToLocalDateAdapter())
            .add(Iso8601ToLocalDateTimeAdapter())
            .add(Iso8601ToLocalTimeAdapter())
            .add(StyledTextAdapter())
            .add(DayOfWeekAdapter())
            .build()
            .adapter(javaClass)
            .fromJson(jsonString)

    /**
     * Types.newParameterizedType builds the List<T> type at runtime, so Moshi can resolve a list
     * adapter despite type erasure.
     */
    private fun <T> loadJsonList(javaClass: Class<T>, jsonString: String) =
        Moshi.Builder()
            .add(Iso8601ToDateAdapter())
            .add(Iso8601DateToLocalDateAdapter())
            .add(Iso8601ToLocalDateTimeAdapter())
            .add(Iso8601ToLocalTimeAdapter())
            .add(StyledTextAdapter())
            .add(DayOfWeekAdapter())
            .build()
            .adapter<List<T>>(Types.newParameterizedType(List::class.java, javaClass))
            .fromJson(jsonString)

    /**
     * Each line is re-joined with "\n", so "a\r\nb" is returned as "a\nb\n": line endings are
     * normalised and a trailing newline is always added to non-empty text.
     */
    private fun loadStringFromAssets(context: Context, path: String) = try {
        val stringBuilder = StringBuilder()

        context.assets.open(path).use { inputStream ->
            InputStreamReader(inputStream).use { inputStreamReader ->
                BufferedReader(inputStreamReader).use { bufferedReader ->
                    var line: String? = bufferedReader.readLine()
                    while (null != line) {
                        stringBuilder.append(line)
                        stringBuilder.append("\n")
                        line = bufferedReader.readLine()
                    }
                }
            }
        }

        stringBuilder.toString()
    } catch (e: Exception) {
        // Any failure is logged and then turned into an empty string, so callers cannot tell a
        // missing asset from an empty one.
        Timber.e(e)
        ""
    }

    private fun loadStringFromUri(context: Context, uri: Uri) = try {
        val stringBuilder = StringBuilder()

        // openInputStream may return null; the !! turns that into an exception, which the catch
        // below converts to an empty string.
        context.contentResolver.openInputStream(uri)!!.use { inputStream ->
            InputStreamReader(inputStream).use { inputStreamReader ->
                BufferedReader(inputStreamReader).use { bufferedReader ->
                    var line: String? = bufferedReader.readLine()
                    while (null != line) {
                        stringBuilder.append(line)
                        stringBuilder.append("\n")
                        line = bufferedReader.readLine()
                    }
                }
            }
        }

        stringBuilder.toString()
    } catch (e: Exception) {
        Timber.e(e)
        ""
    }

    /**
     * The asset path is relative to the app's assets folder, as resolved by AssetManager.open.
     */
    fun <T> loadJsonFromAssets(context: Context, javaClass: Class<T>, path: String) =
        loadJson(javaClass, loadStringFromAssets(context, path))

    fun <T> loadJsonFromUri(context: Context, javaClass: Class<T>, uri: Uri) =
        loadJson(javaClass, loadStringFromUri(context, uri))

    fun <T> loadJsonListFromAssets(context: Context, javaClass: Class<T>, path: String) =
        loadJsonList(javaClass, loadStringFromAssets(context, path))

    /**
     * Only this loader declares its return type explicitly. The others infer a nullable result
     * from the parser.
     */
    fun <T> loadJsonListFromUri(context: Context, javaClass: Class<T>, uri: Uri): List<T>? =
        loadJsonList(javaClass, loadStringFromUri(context, uri))
}
