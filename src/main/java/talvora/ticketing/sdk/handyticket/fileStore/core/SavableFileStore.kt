/*
 * Contract for writing a FileStoreFile into the store.
 */
package talvora.ticketing.sdk.handyticket.fileStore.core

interface SavableFileStore {
    fun save(file: FileStoreFile)
}
