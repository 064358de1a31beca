/*
 * Shows a full-screen dialog where the user checks items in a list that can be narrowed by a
 * search field. Each item keeps its own checked state in its Boolean controller. Pressing OK
 * writes the checked items into the dialog's list controller, and the close icon only hides the
 * dialog. Search text goes from the SearchBar callback through a coroutine into searchStringLive,
 * and observing that value recomposes the content with a newly filtered list. The search state
 * lives in a singleton object, so every dialog instance shares it.
 */
package com.talvora.libs.designsystem.core.components.forms.fields.multiSelection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.talvora.libs.designsystem.R
import com.talvora.libs.designsystem.core.components.appbar.AppBar
import com.talvora.libs.designsystem.core.components.appbar.AppBarNavigationIcon
import com.talvora.libs.designsystem.core.components.appbar.AppBarStyle
import com.talvora.libs.designsystem.core.components.forms.FormFieldController
import com.talvora.libs.designsystem.core.components.forms.fields.DsCheckboxField
import com.talvora.libs.designsystem.core.components.searchbar.SearchBar
import com.talvora.libs.designsystem.core.theme.GlobalTheme
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object MultiSelectionDialog {

  /**
   * Holds the most recently launched search post, so the next keystroke can cancel it before it
   * runs.
   */
  private var searchJob: Job? = null
  /**
   * Receives the filtered list on every composition of the dialog content.
   */
  private val displayedItems = MutableLiveData<List<DsMultiSelectionListIem<*>>>()
  /**
   * Holds no value until the first search, so observeAsState yields null, which is treated as an
   * empty search showing the whole list.
   */
  internal val searchStringLive: MutableLiveData<String> = MutableLiveData<String>()

  @Composable
  operator fun <T> invoke(
      title: String,
      list: List<DsMultiSelectionListIem<T>>?,
      controller: FormFieldController<List<DsMultiSelectionListIem<T>>>?,
      showDialog: MutableState<Boolean>,
      modifier: Modifier = Modifier,
      showSearch: Boolean = true
  ) {
    // The dialog renders nothing unless both the list and the controller are present; the flag is
    // read by BasicFullscreenDialog, which keeps the popup until its exit animation ends.
    if (list == null || controller == null) return
    BasicFullscreenDialog(showDialog) {
      Scaffold(
          modifier = modifier.background(GlobalTheme.colors.background).fillMaxSize(),
          topBar = {
            AppBar(
                AppBarStyle.NORMAL_LEFT_ALIGNED,
                title = title,
                navigationIcon = {
                  AppBarNavigationIcon(
                      GlobalTheme.icons.close,
                      stringResource(R.string.design_system_content_description_close)) {
                        // Closing does not write to the list controller, but checkboxes toggled
                        // before closing keep their new values in each item's own controller.
                        showDialog.value = false
                      }
                })
          },
          bottomBar = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top) {
                  TextButton(
                      onClick = {
                        controller.value = getAllSelectedItems(list)
                        showDialog.value = false
                      }) {
                        Text(stringResource(android.R.string.ok))
                      }
                }
          },
          content = { innerPadding ->
            Column(
                modifier = Modifier.padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                  if (showSearch) {
                    SearchBar(
                        hint = stringResource(R.string.design_system_search),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                          // Replace any pending update with the latest search text
                          searchJob?.cancel()
                          searchJob =
                              CoroutineScope(Dispatchers.Main).launch {
                                // The job runs on the main thread in launch order, so a quicker
                                // following keystroke can cancel this job before the value is
                                // set.
                                searchStringLive.value = it
                              }
                        }
                  }

                  DisposableEffect(Unit) {
                    onDispose {
                      searchJob?.cancel()
                      searchStringLive.value = ""
                    }
                  }

                  // Each new posted search value recomposes this block and runs the filter again.
                  val searchString = searchStringLive.observeAsState()
                  val allDisplayedItems =
                      getAllDisplayedItems(list = list, searchString = searchString.value ?: "")

                  displayedItems.postValue(allDisplayedItems)

                  LazyColumn {
                    items(allDisplayedItems) { item ->
                      DsCheckboxField(item.displayName, item.controller)
                    }
                  }
                }
          })
    }
  }

  private fun <T> getAllSelectedItems(list: List<DsMultiSelectionListIem<T>>) =
      list.filter { it.controller.value }

  private fun getAllDisplayedItems(
      list: List<DsMultiSelectionListIem<*>>,
      searchString: String = ""
  ): List<DsMultiSelectionListIem<*>> {
    // An empty search returns the given list itself instead of a filtered copy.
    if (searchString == "") return list
    // The match is a case-insensitive substring test, with both sides lowercased in the default
    // locale. For example, "inv" matches both "Invoice" and "Reinvest".
    return list.filter {
      it.displayName
          .lowercase(Locale.getDefault())
          .contains(searchString.lowercase(Locale.getDefault()))
    }
  }

  /**
   * An id and a display name, a Boolean controller holding the checkbox state, and a payload of
   * any type; data-class equality compares all four fields.
   */
  data class DsMultiSelectionListIem<T>(
      val id: String,
      val displayName: String,
      val controller: FormFieldController<Boolean>,
      val data: T
  )
}
