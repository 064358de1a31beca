/*
 * Holds one shared composable lambda that shows the localized retry label as a Text inside a row.
 */
package talvora.city.module.news.ui.widgets.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import talvora.city.module.news.R

/**
 * The lambda is built once as an object field and reused.
 */
internal object ComposableSingletonsNewsShortListWidgetKt {
    // Content of the retry button shown when loading the news failed
    val retryButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.news_error_load_button))
    }
}
