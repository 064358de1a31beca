/*
 * Joins the reading, saving and deleting contracts into the single store type JavaIoFileStore
 * implements.
 */
package talvora.ticketing.sdk.handyticket.fileStore.core

interface FileStore : ReadableFileStore, SavableFileStore, DeleteFileStore
