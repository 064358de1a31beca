package io.anyline2.init

/**
 * The interface which a provider of content for the Anyline SDK initialization must implement
 */
interface AnylineSdkInitializationContentProviderInterface{
    /**
     * Will be called once the handler for the use in between is available, so that the initialization can proceed.
     *
     * The provided handler should be used to proceed with the initialization.
     */
    fun onAnylineSdkInitializationContentProviderHandlerAvailable(
        initializationHandler: AnylineSdkInitializationContentProviderHandler
    )

    /**
     * Will be called with a message for the content provider.
     */
    fun onAnylineSdkInitializationContentProviderMessage(
        message: String
    )
}
