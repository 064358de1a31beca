/*
 * Groups one Company with industry, department, job and role strings; unlike Company and WorkDTO,
 * it is not serializable.
 */
package com.galdebex.loremdata.core.datasets.work

data class Work(
    val company: Company,
    val industry: String,
    val department: String,
    val job: String,
    val role: String,
)
