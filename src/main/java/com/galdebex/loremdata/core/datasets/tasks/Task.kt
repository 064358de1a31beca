/*
 * Serializable task with an optional date and recursively nested subtasks.
 */
package com.galdebex.loremdata.core.datasets.tasks

import kotlinx.serialization.Serializable

@Serializable
data class Task(
    val id: String,
    val description: String,
    val date: String? = null,
    val subtasks: List<Task>? = emptyList()
)
