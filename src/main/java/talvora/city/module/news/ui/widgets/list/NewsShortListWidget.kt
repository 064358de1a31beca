/*
 * Shows the latest news on the home screen: a header whose "show all" button opens the news list
 * route on the given NavController, then one card per latest article, newest first. A tap on a
 * card opens the article's link in the browser. While a load runs with nothing to show, a card
 * skeleton stands in; when loading fails with nothing to show, an error text and a retry button do.
 */
package talvora.city.module.news.ui.widgets.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.buttons.DsButton
import com.talvora.libs.designsystem.core.components.content.header.ContentHeader
import com.talvora.libs.designsystem.core.components.skeleton.Skeleton
import com.talvora.libs.designsystem.core.components.skeleton.content_card.ContentCardSkeleton
import talvora.city.module.news.R
import talvora.city.module.news.ui.components.card.NewsArticleCard
import talvora.city.module.news.ui.widgets.NewsShortListViewModel
import talvora.libs.utils.ExternalUtils
import org.koin.androidx.compose.koinViewModel

@Composable
fun NewsShortListWidget(
    navController: NavController,
    modifier: Modifier = Modifier,
    model: NewsShortListViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    val state = model.state.collectAsStateWithLifecycle().value

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        ContentHeader(
            size = ContentHeader.Size.Large,
            headline = stringResource(R.string.news_title),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            content = {
                DsButton(
                    configuration = DsButton.Configuration.Text,
                    text = stringResource(R.string.news_show_all),
                    onClick = { navController.navigate("news/list") },
                )
            },
        )

        when {
            state.articleList.isNotEmpty() -> {
                state.articleList.forEach { article ->
                    NewsArticleCard(
                        article = article,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        onClick = { ExternalUtils.openBrowser(context, article.link) },
                    )
                }
            }

            state.error != null -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(text = stringResource(R.string.news_error_loading))
                    Button(
                        onClick = { model.loadArticles() },
                        content = ComposableSingletonsNewsShortListWidgetKt.retryButtonContent,
                    )
                }
            }

            state.isLoading -> {
                Skeleton.ContentCard(
                    configuration = ContentCardSkeleton.Configuration.Large,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }
        }
    }
}
