/*
 * Keeps subscriptions as text files in the app's internal files directory, under the Subscriptions
 * subfolder, one file per name.
 */
package talvora.ticketing.sdk.handyticket.fileStore

import android.content.Context

import talvora.ticketing.sdk.handyticket.fileStore.core.JavaIoFileStore
import talvora.ticketing.sdk.handyticket.fileStore.core.JavaIoFileStoreDirectory

internal class SubscriptionFileStore(
    context: Context,
) : JavaIoFileStore(context, JavaIoFileStoreDirectory.InternalStorage("Subscriptions"))
