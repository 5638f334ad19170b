/*
 * Declares another IRecordMigrator subtype that declares no extra members.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

interface ISessionKeyDataRecordMigrator : IRecordMigrator
