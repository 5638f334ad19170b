/*
 * Wraps calls in a Result that logs any thrown error with Timber, and builds enum lookups on it
 * that fall back to a default or null.
 */
package com.meldano.global.data.util

import timber.log.Timber

inline fun <reified T : Enum<T>> enumValueOfOrDefault(
    name: String,
    default: T,
): T = runCatchingWithLog { enumValueOf<T>(name) }.getOrDefault(default)

inline fun <reified T : Enum<T>> enumValueOfOrNull(name: String): T? =
    runCatchingWithLog { enumValueOf<T>(name) }.getOrNull()

fun <R> runCatchingWithLog(block: () -> R): Result<R> =
    runCatching { block() }.onFailure { error -> Timber.e(error) }
