/*
 * A singleton () -> Unit whose invoke does nothing and returns at once.
 */
package com.meldano.common_ui.design_system.widget

object VCButtonNoOpAction2 : () -> Unit {
    override fun invoke() {}
}
