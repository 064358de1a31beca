/*
 * Immutable screen state holding input validity, the request outcome (null until one exists) and
 * loading.
 */
package talvora.city.module.deficiency.report.ui.screens.form

data class DeficiencyReportFormScreenState(
    val inputValid: Boolean = false,
    val requestSuccess: Boolean? = null,
    val isLoading: Boolean = false,
)
