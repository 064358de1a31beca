/*
 * Immutable UI state for the deficiency report dashboard. It holds loading flags and nullable
 * results for categories, additional info and the existing-report check, plus the id and title of
 * the clicked category.
 */
package talvora.city.module.deficiency.report.ui.screens.dashboard

import talvora.city.sdk.deficiency.report.models.DeficiencyCategoryBase
import talvora.city.sdk.deficiency.report.models.DeficiencyReportAdditionalInfo
import talvora.city.sdk.deficiency.report.models.DeficiencyReportExistingResponse

/**
 * Every field has a default, so the no-argument instance means nothing is loading and nothing has
 * loaded yet. A null list or response means not received, and updates go through copy because
 * every property is a val.
 */
data class DeficiencyReportDashboardScreenState(
    val categoriesLoading: Boolean = false,
    val additionalInfosLoading: Boolean = false,
    val deficiencyReportAdditionalInfo: DeficiencyReportAdditionalInfo? = null,
    val deficiencyReportCategories: List<DeficiencyCategoryBase.DeficiencyCategory>? = null,
    val deficiencyReportAlreadyExistingResponse: DeficiencyReportExistingResponse? = null,
    val deficiencyReportAlreadyExistingRequestLoading: Boolean = false,
    val clickedCategoryId: Long? = null,
    val clickedCategoryTitle: String? = null
)
