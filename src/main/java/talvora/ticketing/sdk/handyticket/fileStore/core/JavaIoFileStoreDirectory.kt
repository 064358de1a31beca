/*
 * Names the kind of Android base directory a JavaIoFileStore uses; each kind carries the subfolder
 * path inside that directory.
 */
package talvora.ticketing.sdk.handyticket.fileStore.core

internal sealed class JavaIoFileStoreDirectory {
    class ExternalCache(val path: String) : JavaIoFileStoreDirectory()

    class InternalCache(val path: String) : JavaIoFileStoreDirectory()

    class ExternalStorage(val path: String) : JavaIoFileStoreDirectory()

    class InternalStorage(val path: String) : JavaIoFileStoreDirectory()
}
