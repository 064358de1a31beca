/*
 * The one Moshi instance the SDK reads and writes its JSON configs and results with: the config
 * and result classes are plain Java classes with @Json names; Kotlin classes go through the Kotlin
 * reflection adapter.
 */
package io.anyline2.di.config

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object JsonPojoProviderImpl {
    @JvmStatic
    val moshi: Moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()
}
