/*
 * Empty final class with no fields, methods or behaviour.
 */
package com.fendaria.coresdk.blecommunication;

public final class BleStubA {}
