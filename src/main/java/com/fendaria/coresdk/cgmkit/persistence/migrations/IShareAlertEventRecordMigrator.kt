/*
 * Narrows IRecordMigrator to a separate type without adding any members.
 */
package com.fendaria.coresdk.cgmkit.persistence.migrations

interface IShareAlertEventRecordMigrator : IRecordMigrator
