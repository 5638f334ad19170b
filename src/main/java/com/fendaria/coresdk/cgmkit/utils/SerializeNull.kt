/*
 * Marks fields, kept at runtime so SerializableAsNullConverter can find them by reflection.
 */
package com.fendaria.coresdk.cgmkit.utils

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerializeNull
