/*
 * Gives a content provider a way to resume SDK initialization. The SDK builds the handler through
 * the internal newInstance and passes in its own continuation. The provider later calls
 * proceedWithSdkInitializationParameters with filled parameters, and each call forwards them
 * unchanged to that continuation.
 */
package io.anyline2.init

/**
 * Handler to be used to proceed with the initialization after receiving the handler on [AnylineSdkInitializationContentProviderInterface.onAnylineSdkInitializationContentProviderHandlerAvailable].
 */
class AnylineSdkInitializationContentProviderHandler private constructor(
    private val proceedCallback: (SdkInitializationParameters)->Unit
){

    /**
     * Proceed with Anyline SDK initialization using the given [filledParameters].
     */
    fun proceedWithSdkInitializationParameters(filledParameters: SdkInitializationParameters){
        proceedCallback(filledParameters)
    }
    companion object{
        internal fun newInstance(
            onProceedWithSdkInitializationParameters: (SdkInitializationParameters)->Unit
        ) = AnylineSdkInitializationContentProviderHandler(
            onProceedWithSdkInitializationParameters
        )
    }
}
