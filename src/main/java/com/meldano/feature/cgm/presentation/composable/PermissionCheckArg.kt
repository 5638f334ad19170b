/*
 * Bundles one permission's granted state, its click handler and its type.
 */
package com.meldano.feature.cgm.presentation.composable

import com.meldano.feature.cgm.presentation.model.CgmPermission

data class PermissionCheckArg(
    val isGranted: Boolean,
    val onClick: () -> Unit,
    val type: CgmPermission,
)
