/*
 * Checks a model's errors for a given one; a null list yields false.
 */
@file:JvmName("TxNotPairedModelKt")

package com.fendaria.cgmfoundation.systemstate.txsessionstate

fun TxNotPairedModel.hasError(error: TxError): Boolean = this.errors?.contains(error) ?: false
