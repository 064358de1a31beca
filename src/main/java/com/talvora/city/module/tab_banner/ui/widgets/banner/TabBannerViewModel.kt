/*
 * Keeps the tab banner widget's state in a flow and updates it from the tab banner service on the
 * view model's coroutine scope. Banner types stream in through one call. Fetching a banner sets
 * the loading flag, then stores the result, or no banner on failure.
 */
package com.talvora.city.module.tab_banner.ui.widgets.banner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvora.city.services.TalvoraCity

import talvora.city.tab_banner.talvoraTabBanner
import talvora.city.tab_banner.models.BannerIdentifier

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for handling TabBanner widget
 *
 * @property talvoraCity talvoraCity
 */
public class TabBannerViewModel(
    val talvoraCity: TalvoraCity,
) : ViewModel() {
    /**
     * Each update copies the current value and changes only its own fields, so type and banner
     * updates leave each other's fields as they were.
     */
    val state = MutableStateFlow(TabBannerWidgetState())

    fun listenOnBannerTypes() {
        viewModelScope.launch {
            // Collection runs until the view model's scope is cancelled, and each emitted list
            // replaces the stored banner types.
            talvoraCity.talvoraTabBanner.tabBanner.getBannerTypes().collect {
                state.emit(
                    state.value.copy(
                        bannerTypes = it,
                    ),
                )
            }
        }
    }

    /**
     * Fetch tab banner for identifier
     *
     * @param identifier represents the type with category(optional) of banner
     */
    fun fetchTabBannerForIdentifier(identifier: BannerIdentifier) {
        viewModelScope.launch {
            state.emit(
                state.value.copy(
                    isLoading = true,
                ),
            )
            talvoraCity.talvoraTabBanner.tabBanner
                .fetchActiveBannerByIdentifier(
                    identifier,
                ).onSuccess {
                    state.emit(
                        state.value.copy(
                            banner = it,
                            isLoading = false,
                        ),
                    )
                }.onFailure {
                    // A failed fetch clears any earlier banner, so no stale banner stays in the
                    // state.
                    state.emit(
                        state.value.copy(
                            banner = null,
                            isLoading = false,
                        ),
                    )
                }
        }
    }
}
