/*
 * Registers the deficiency-report graph with Koin. Both classes are singletons, and the API
 * service is a factory, so each singleton gets its own instance. TalvoraCity must be registered in
 * another module, and Koin must be started with an Android context.
 */
package talvora.city.sdk.deficiency.report.koin

import com.talvora.city.services.TalvoraCity
import talvora.city.sdk.deficiency.report.TalvoraDeficiencyReport
import talvora.city.sdk.deficiency.report.services.DeficiencyReportService
import talvora.city.sdk.deficiency.report.services.api.DeficiencyReportApiService
import talvora.city.sdk.deficiency.report.services.api.RetrofitDeficiencyReportApiService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val koinTalvoraCitySdkDeficiencyReport = module {
    // This object builds its own DeficiencyReportService in its constructor, separate from the
    // single registered below.
    single<TalvoraDeficiencyReport> {
        TalvoraDeficiencyReport(get<TalvoraCity>(), get<DeficiencyReportApiService>())
    }

    single<DeficiencyReportService> {
        DeficiencyReportService(get<DeficiencyReportApiService>())
    }

    factory<DeficiencyReportApiService> {
        RetrofitDeficiencyReportApiService(androidContext(), get<TalvoraCity>())
    }
}
