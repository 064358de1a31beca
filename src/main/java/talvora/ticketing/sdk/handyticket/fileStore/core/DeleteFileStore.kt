/*
 * Contract for removing one stored file, a given list of files, or every file.
 */
package talvora.ticketing.sdk.handyticket.fileStore.core

interface DeleteFileStore {
    fun delete(file: FileStoreFile)
    fun deleteAll(files: List<FileStoreFile>)
    fun deleteAll()
}
