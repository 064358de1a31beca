package com.talvora.libs.designsystem.core.components.legal

/**
 * A model for footer links
 * @property title The title of the link
 * @property onClick A callback to be called when clicked
 */
data class FooterLink(val title: String, val onClick: () -> Unit)
