/*
 * Holds one network plan entry, with its display window and timestamps kept as plain strings.
 */
package talvora.city.sdk.traffic.models

/**
 * Day and hour bounds may each be null, and allWeek is false unless given.
 */
public data class NetworkPlanItem(
  val id: Int,
  val title: String,
  val description: String?,
  val url: String,
  val thumbnailUrl: String,
  val startDisplayDay: String?,
  val endDisplayDay: String?,
  val startDisplayHour: String?,
  val endDisplayHour: String?,
  val createdAt: String,
  val updatedAt: String,
  val allWeek: Boolean = false
)
