/*
 * Subtype of the projection helper contract that adds no members of its own.
 */
package com.fendaria.coresdk.cgmkit.alertsservice.alerts

interface ITxCadenceProjectionHelper : IProjectionHelper
