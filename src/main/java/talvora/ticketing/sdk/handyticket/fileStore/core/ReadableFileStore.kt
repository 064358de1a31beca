/*
 * Contract for reading one stored file by name, or every file in the store.
 */
package talvora.ticketing.sdk.handyticket.fileStore.core

interface ReadableFileStore {
    fun get(name: String): FileStoreFile?
    fun getAll(): List<FileStoreFile>
}
