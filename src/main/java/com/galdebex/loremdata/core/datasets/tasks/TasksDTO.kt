/*
 * JSON root wrapper; a missing tasks key decodes as empty.
 */
package com.galdebex.loremdata.core.datasets.tasks

import kotlinx.serialization.Serializable

@Serializable
data class TasksDTO(
    val tasks: List<Task> = emptyList()
)
