/*
 * Reads a JSON comment file from the app assets once at construction, then serves random comments
 * drawn from it.
 */
package com.galdebex.loremdata.core.datasets.comments

import android.content.Context
import com.galdebex.loremdata.core.datasets.CoreDataset
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.util.Locale

class CommentDataset(context: Context) : CoreDataset<String>() {

  val dataset: CommentDTO

  init {
    val isGerman = Locale.getDefault().language == "de"
    // Both locales currently read the German dataset
    val lang = if (isGerman) "de" else "de"
    val json = context.assets.open("datasets/$lang/comments.json").bufferedReader().use { it.readText() }
    dataset = Json.decodeFromString<CommentDTO>(json)
  }

  /**
   * Pools all three tone lists, so each comment is equally likely whatever its tone; this throws
   * if every list is empty.
   */
  override fun single(): String {
    val comments = mutableListOf<String>()
    comments.addAll(dataset.positives)
    comments.addAll(dataset.neutrals)
    comments.addAll(dataset.negatives)
    return comments.random()
  }

  /**
   * Each draw is independent, so duplicates can occur, and a zero or negative count gives an empty
   * list.
   */
  override fun list(count: Int): List<String> {
    val comments = mutableListOf<String>()
    repeat(count) {
      comments.add(single())
    }
    return comments
  }
}
