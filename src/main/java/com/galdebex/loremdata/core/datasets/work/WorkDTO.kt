/*
 * Serializable lists whose element types mirror Work's fields: companies, jobs, departments,
 * industries and roles.
 */
package com.galdebex.loremdata.core.datasets.work

import kotlinx.serialization.Serializable

@Serializable
data class WorkDTO(
    val companies: List<Company>,
    val jobs: List<String>,
    val departments: List<String>,
    val industries: List<String>,
    val roles: List<String>,
)
