/*
 * Renders the news list screen from the state of a view model supplied by Koin. It draws an app
 * bar, then a centered spinner while loading, then an error card with a retry button when an error
 * is set, and finally the article cards in a lazy list. All sections read the same state snapshot
 * on each recomposition, so several can appear together in one column. The retry button calls back
 * into the view model, and its new state flows back here and triggers recomposition.
 */
package talvora.city.module.news.ui.screens.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import talvora.city.module.news.R
import talvora.city.module.news.ui.components.card.NewsArticleCard
import talvora.libs.utils.ExternalUtils
import org.koin.androidx.compose.koinViewModel

/**
 * The view model defaults to one resolved through Koin for the current ViewModelStoreOwner, so
 * callers normally pass only the NavController.
 */
@Composable
fun NewsListScreen(
    navController: NavController,
    model: NewsListScreenViewModel = koinViewModel(),
) {
    // Captured here because the card click lambda runs outside composition, where LocalContext
    // cannot be read.
    val context = LocalContext.current
    // Collected only while the lifecycle is at least STARTED; each emitted state replaces this
    // value and recomposes the screen.
    val state = model.state.collectAsStateWithLifecycle().value
    // Remembered so the list keeps its scroll position across recompositions caused by new state.
    val lazyListState = rememberLazyListState()

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AppBar(
            style = AppBarStyle.NORMAL_LEFT_ALIGNED,
            title = stringResource(R.string.news_title),
            navigationIcon = {},
        )

        // fillMaxSize inside the Column takes the space left below the app bar, so the spinner is
        // centered in that space.
        if (state.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        if (state.error != null) {
            Box(
                modifier = Modifier.fillMaxSize(),
                Alignment.Center
            ) {

                // Fixed 312 by 296 dp card: the 208 dp text area plus the 88 dp button area fill
                // its height exactly.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .height(296.dp)
                        .width(312.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.White),
                ){
                    // height(208) is applied before fillMaxSize, so the height stays 208 dp while
                    // the width fills the 312 dp card.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .height(208.dp)
                            .fillMaxSize()
                            .padding(24.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.news_error_title),
                            style = TextStyle(fontSize = 24.sp)
                        )
                        Text(
                            text = stringResource(R.string.news_error_loading),
                            style = TextStyle(fontSize = 14.sp, color = Color.Black.copy(alpha = 0.72f))
                        )
                    }
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .height(88.dp)
                            .fillMaxSize()
                    ) {
                        // The first lambda is the click handler; it asks the view model to load
                        // articles again, and the result reaches this screen only through the
                        // collected state.
                        Button(
                            {
                                model.loadArticles()
                            },
                            content = {
                                Text("Refresh!")
                            }
                        )
                    }
                }
            }
        }

        // 12 dp padding on every edge plus 12 dp gaps between items gives each card the same
        // spacing from the edges and from its neighbours.
        LazyColumn(
            state = lazyListState,
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, top = 12.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // One card per article, in list order; a click passes the composition's context and
            // the article link to ExternalUtils.openBrowser.
            items(
                state.articleList
            ) { item ->
                NewsArticleCard(article = item, onClick = { ExternalUtils.openBrowser(context, item.link) })
            }
        }

    }
}
