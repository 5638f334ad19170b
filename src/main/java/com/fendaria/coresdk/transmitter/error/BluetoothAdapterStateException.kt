/*
 * Defines an IllegalStateException whose message is built at construction by
 * ReflectiveHelper.decodeWithShift, using two keys from MersenneRandom.
 */
package com.fendaria.coresdk.transmitter.error

import app.loader.MersenneRandom
import app.loader.ReflectiveHelper

class BluetoothAdapterStateException: IllegalStateException(ReflectiveHelper.decodeWithShift("", (MersenneRandom.nextInt() xor 0x7842).toShort(), (MersenneRandom.nextInt() xor 0x2311).toShort()))
