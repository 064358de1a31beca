/*
 * View model with no members, built from a TalvoraCity constructor parameter.
 */
package com.talvora.city.module.new_sw.ui.screens.dashboard

import androidx.lifecycle.ViewModel
import com.talvora.city.services.TalvoraCity

class NeuSWDashboardViewModel(
    talvoraCity: TalvoraCity
) : ViewModel(){



}
