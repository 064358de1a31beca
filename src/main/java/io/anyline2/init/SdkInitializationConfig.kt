/*
 * Bundles initialization parameters with a strategy, which defaults to SyncManual when none is
 * given.
 */
package io.anyline2.init

class SdkInitializationConfig(
    @get:JvmName("sdkInitializationParameters")
    val sdkInitializationParameters: SdkInitializationParameters,
    @get:JvmName("sdkInitializationStrategy")
    val sdkInitializationStrategy: SdkInitializationStrategy = SdkInitializationStrategy.SyncManual
)
