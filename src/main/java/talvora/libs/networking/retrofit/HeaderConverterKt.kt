/*
 * Extension shortcuts over HeaderConverter; JvmName gives Java callers the class
 * HeaderConverterKt.
 */
@file:JvmName("HeaderConverterKt")

package talvora.libs.networking.retrofit

import talvora.libs.networking.core.ApiHeaders
import okhttp3.Headers

// Extension-Functions
fun Headers.toApiHeaders(): ApiHeaders = HeaderConverter.fromOkHttp(headers = this)

fun ApiHeaders.toOkHttpHeaders(): Headers = HeaderConverter.toOkHttp(apiHeaders = this)
