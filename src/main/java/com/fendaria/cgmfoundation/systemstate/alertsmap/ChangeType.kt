/*
 * Defines a closed set of four singleton cases, so a `when` over ChangeType can be exhaustive
 * without an else branch.
 */
package com.fendaria.cgmfoundation.systemstate.alertsmap

sealed class ChangeType {
    object Cleared : ChangeType()
    object Acknowledged : ChangeType()
    object NoChange : ChangeType()
    object Activated : ChangeType()
}
