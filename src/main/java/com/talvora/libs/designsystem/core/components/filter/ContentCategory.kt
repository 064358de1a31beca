/*
 * Holds one category's identifier, display name and optional image URL.
 */
package com.talvora.libs.designsystem.core.components.filter

data class ContentCategory(val id: String, val displayName: String, val imageUrl: String?)
