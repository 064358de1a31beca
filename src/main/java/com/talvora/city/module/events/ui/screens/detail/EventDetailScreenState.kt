/*
 * Event detail screen snapshot: loading flag, loaded event and not-found alert flag.
 */
package com.talvora.city.module.events.ui.screens.detail

import talvora.city.sdk.events.models.Event

internal data class EventDetailScreenState(
  val isLoading: Boolean = false,
  val event: Event? = null,
  val showNotFoundAlert: Boolean = false,
)
