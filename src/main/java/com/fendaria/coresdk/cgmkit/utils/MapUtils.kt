/*
 * Converts an object's public properties into a name-to-value map, nesting data class values as
 * maps.
 */
package com.fendaria.coresdk.cgmkit.utils

import kotlin.reflect.KClass
import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties

object MapUtils {

    // Maps public properties by name; values that are data class instances are converted recursively.
    fun <T : Any> toMap(obj: T): Map<String, Any?>? {
        // Casting to KClass<T> lets prop.get accept obj.
        @Suppress("UNCHECKED_CAST")
        val clazz = obj::class as KClass<T>
        val members = clazz.memberProperties
            .filter { it.visibility == KVisibility.PUBLIC }

        return members.associate { prop ->

            val name = prop.name
            val value = prop.get(obj)
            // Collections of data classes are kept unconverted.
            name to if (value != null && value::class.isData) {
                toMap(value)
            } else {
                value
            }
        }
    }
}
