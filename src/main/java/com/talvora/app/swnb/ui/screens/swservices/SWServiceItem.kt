/*
 * Shows one service as a clickable list row with headline, supporting text and a primary-tinted
 * trailing icon.
 */
package com.talvora.app.swnb.ui.screens.swservices

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

import com.talvora.libs.designsystem.core.components.list_item.ListItem
import com.talvora.libs.designsystem.core.theme.GlobalTheme

@Composable fun SWServiceItem(headline: String, subtext: String, icon: Painter, onClick: () -> Unit) {
    // The null content description marks the icon as decorative for accessibility services.
    ListItem(
        headline = headline,
        supporting = subtext,
        trailingContent = { Icon(icon, contentDescription = null, tint = GlobalTheme.colors.primary)},
        onClick = onClick
    )
}
