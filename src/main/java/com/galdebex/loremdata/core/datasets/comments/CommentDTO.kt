/*
 * Holds the decoded comment dataset, keeping positive, neutral and negative comment strings in
 * separate lists.
 */
package com.galdebex.loremdata.core.datasets.comments

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommentDTO(
  @SerialName("positive")
  val positives: List<String>,

  @SerialName("neutral")
  val neutrals: List<String>,

  @SerialName("negative")
  val negatives: List<String>
)
