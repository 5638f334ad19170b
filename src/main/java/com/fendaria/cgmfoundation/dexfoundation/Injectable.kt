/*
 * Marker interface that limits which types InjectedValues.set accepts.
 */
package com.fendaria.cgmfoundation.dexfoundation

interface Injectable
