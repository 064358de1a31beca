/*
 * Bundles a list of events with a list of category names into one payload that
 * kotlinx.serialization can encode.
 */
package com.galdebex.loremdata.core.datasets.event

import kotlinx.serialization.Serializable

@Serializable
data class EventsDTO(val events: List<Event>, val categories: List<String>)
