/*
 * Keeps tickets as text files in the app's internal files directory, under the Tickets subfolder,
 * one file per name.
 */
package talvora.ticketing.sdk.handyticket.fileStore

import android.content.Context

import talvora.ticketing.sdk.handyticket.fileStore.core.JavaIoFileStore
import talvora.ticketing.sdk.handyticket.fileStore.core.JavaIoFileStoreDirectory

internal class TicketFileStore(
    context: Context,
) : JavaIoFileStore(context, JavaIoFileStoreDirectory.InternalStorage("Tickets"))
