/*
 * Shows one news article as a large content card: the header image when the article has one, its
 * categories as badges, the publication date as the label, the title and subtitle, and the name
 * of the source below them. A tap goes to the caller's click handler.
 */
package talvora.city.module.news.ui.components.card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talvora.libs.designsystem.core.components.badges.Badge
import com.talvora.libs.designsystem.core.components.cards.content.ContentCard
import talvora.city.sdk.news.models.Article
import talvora.libs.utils.toDateFormat
import talvora.mobile.services.models.models.ImageSource

@Composable
fun NewsArticleCard(
    article: Article,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    ContentCard(
        configuration = ContentCard.Configuration.Large,
        title = article.title,
        modifier = modifier,
        subtitle = article.subtitle,
        iconRes = article.headerImageURL?.let { ImageSource.Url(it) },
        caption = article.publishedAt.toDateFormat("dd.MM.yyyy"),
        footer = article.source.name,
        onClick = onClick,
        badges = article.categories.map { Badge.Content(it.displayName) },
    )
}
