/*
 * Exposes construction only through an overload that takes an ignored DefaultConstructorMarker.
 */
package app.loader

import kotlin.jvm.internal.DefaultConstructorMarker

class AcmResultDefaults private constructor() {
    constructor(marker: DefaultConstructorMarker?) : this()
}
