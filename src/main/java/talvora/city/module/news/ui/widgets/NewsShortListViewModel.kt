/*
 * Loads the latest news articles on an IO coroutine and publishes loading, list and error changes
 * through a single state flow.
 */
package talvora.city.module.news.ui.widgets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvora.city.services.TalvoraCity
import talvora.city.module.news.ui.screens.list.NewsListState
import talvora.city.sdk.news.talvoraNews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NewsShortListViewModel(val city: TalvoraCity) : ViewModel() {

    val state = MutableStateFlow(NewsListState())

    init {
        loadArticles()
    }

    fun loadArticles() {
        viewModelScope.launch(Dispatchers.IO) {
            // Clearing error here hides an earlier failure while a retry loads, and the previous
            // list stays visible.
            state.emit(state.value.copy(isLoading = true, error = null))
            val result = city.talvoraNews.news.getLatestArticles()
            // A result is either success or failure, so exactly one of the two emits below runs
            // and isLoading always ends false.
            if (result.isSuccess)
                state.emit(state.value.copy(isLoading = false, articleList = result.getOrThrow()))
            result.exceptionOrNull()?.let {
                state.emit(state.value.copy(isLoading = false, error = it))
            }
        }
    }

}
