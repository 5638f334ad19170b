/*
 * Declares a subtype of IRecordMigrator that adds no members of its own.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

interface ICertificateMetadataRecordMigrator : IRecordMigrator
