/*
 * Holds news-list state for the UI and fills it as soon as it is constructed: each load runs on
 * the IO dispatcher, sets isLoading, fetches the articles and then stores either the list or the
 * error.
 */
package talvora.city.module.news.ui.screens.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.news.talvoraNews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NewsListScreenViewModel(
    val city: TalvoraCity
) : ViewModel() {

    val state: MutableStateFlow<NewsListState> = MutableStateFlow(NewsListState())

    init {
        loadArticles()
    }

    fun loadArticles() {
        viewModelScope.launch(Dispatchers.IO) {
            // Clearing error here means a retry hides the old failure while it loads.
            state.emit(state.value.copy(isLoading = true, error = null))

            val news = city.talvoraNews.news
            val result = news.getArticles()

            result.onSuccess { articleList ->
                state.emit(state.value.copy(isLoading = false, articleList = articleList))
            }
            // A failed reload leaves the earlier articleList untouched.
            result.onFailure { throwable ->
                state.emit(state.value.copy(isLoading = false, error = throwable))
            }
        }
    }
}
