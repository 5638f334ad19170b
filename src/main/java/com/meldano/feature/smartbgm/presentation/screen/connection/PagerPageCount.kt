/*
 * Supplies the pager's page count: one page per ISenseBgmConnectionStep entry.
 */
package com.meldano.feature.smartbgm.presentation.screen.connection

import com.meldano.feature.smartbgm.presentation.model.ISenseBgmConnectionStep

private object PagerPageCount : Function0<Int> {
    override fun invoke(): Int = ISenseBgmConnectionStep.entries.size
}
