/*
 * Keeps each tab's screen lambda as one stored value, so TabsScreen hands the same instance to its
 * tab list and NavHost destinations on every recomposition rather than building new lambdas.
 */
package com.talvora.app.swnb.ui.tabs

import androidx.compose.runtime.Composable
import com.talvora.app.swnb.ui.tabs.bonus.BonusTab
import com.talvora.app.swnb.ui.tabs.home.HomeTab
import com.talvora.app.swnb.ui.tabs.nbservices.NBServicesTab
import com.talvora.app.swnb.ui.tabs.neu_sw.NeuSWTab
import com.talvora.app.swnb.ui.tabs.trip.TripTab

// Content shown for each bottom bar tab, all with their default arguments
object TabsScreenContents {
    /**
     * Internal visibility limits these lambdas to this module; TabsScreen reads them through the
     * object's name.
     */
    internal val homeTabContent: @Composable () -> Unit = { HomeTab() }

    internal val tripTabContent: @Composable () -> Unit = { TripTab() }

    internal val nbServicesTabContent: @Composable () -> Unit = { NBServicesTab() }

    internal val bonusTabContent: @Composable () -> Unit = { BonusTab() }

    internal val neuSWTabContent: @Composable () -> Unit = { NeuSWTab() }
}
