/*
 * An empty class with no members, constructor parameters or interfaces.
 */
package talvora.city.sdk.deficiency.report.services.api

class DeficiencyReportMockApiService
