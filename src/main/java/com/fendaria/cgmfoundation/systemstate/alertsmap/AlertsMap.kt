/*
 * Aliases String as AlertUuid; the alias adds no type checking.
 */
package com.fendaria.cgmfoundation.systemstate.alertsmap

typealias AlertUuid = String
