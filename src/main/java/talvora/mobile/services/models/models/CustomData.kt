/*
 * Holds audience restrictions: an employee-only flag, targeted users, and institute and department
 * IDs.
 */
package talvora.mobile.services.models.models

data class CustomData(
    val visibleOnlyForEmployee: Boolean?,
    val targetedUsers: List<UserShort>,
    val instituteIds: List<String>,
    val departmentIds: List<String>,
)
