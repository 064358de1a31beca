/*
 * Reads the news JSON asset once at construction and serves random picks from it. single pairs a
 * random category and publisher with every article; list calls single count times; articles
 * returns a shuffled slice.
 */
package com.galdebex.loremdata.core.datasets.news

import android.content.Context
import com.galdebex.loremdata.core.datasets.CoreDataset
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class NewsDataset(context: Context) : CoreDataset<News>() {

    private val dataset: NewsDTO

    init {
        // The German dataset is used for every locale
        val language = "de"
        val assets = context.assets.open("datasets/$language/news.json")
            .bufferedReader().use { it.readText() }
        dataset = Json.decodeFromString<NewsDTO>(assets)
    }

    fun getDataset(): NewsDTO = dataset

    /**
     * Empty categories or publishers make random() throw.
     */
    override fun single(): News {
        return News(
            dataset.categories.random(),
            dataset.publishers.random(),
            dataset.articles
        )
    }

    override fun list(count: Int): List<News> {
        return mutableListOf<News>().apply {
            for(i in 0 until count)
                add(this@NewsDataset.single())
        }
    }

    /**
     * Count is capped at the article total: asking for 10 of 4 returns all 4, shuffled, and a
     * negative count none.
     */
    fun articles(count: Int): List<Article> =
        dataset.articles.shuffled().subList(
            0,
            if(count > dataset.articles.size) dataset.articles.size else count.coerceAtLeast(0)
        )
}
