/*
 * Stores each FileStoreFile as a plain text file, named after the file, inside a subfolder of an
 * Android app directory chosen by JavaIoFileStoreDirectory. Saving creates the subfolder when
 * needed. Reading returns the raw text without decoding, so callers turn it into objects through
 * FileStoreFile.decode. Every path is built from the same base directory and subfolder, so all
 * methods see the same set of files.
 */
package talvora.ticketing.sdk.handyticket.fileStore.core

import android.content.Context
import android.util.Log

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

internal open class JavaIoFileStore(context: Context, directory: JavaIoFileStoreDirectory) :
    FileStore {

    private val storageDirectory = when (directory) {
        is JavaIoFileStoreDirectory.ExternalCache -> context.externalCacheDir
        is JavaIoFileStoreDirectory.InternalCache -> context.cacheDir
        is JavaIoFileStoreDirectory.ExternalStorage -> context.getExternalFilesDir(null)
        is JavaIoFileStoreDirectory.InternalStorage -> context.filesDir
    }

    /**
     * Each directory kind carries its own path, so this when pulls it into one field used to build
     * every file path.
     */
    private val path = when (directory) {
        is JavaIoFileStoreDirectory.ExternalCache -> directory.path
        is JavaIoFileStoreDirectory.InternalCache -> directory.path
        is JavaIoFileStoreDirectory.ExternalStorage -> directory.path
        is JavaIoFileStoreDirectory.InternalStorage -> directory.path
    }

    override fun save(file: FileStoreFile) {
        val fileName = file.name
        val directory = File(storageDirectory, "$path")
        // The subfolder exists only after the first save; before that, get returns null and getAll
        // returns an empty list.
        if (!directory.exists()) {
            directory.mkdirs()
        }

        try {
            // FileWriter truncates an existing file, so saving under a name already in use
            // replaces its contents.
            val targetFile = File(storageDirectory, "$path/$fileName")
            val fileWriter = FileWriter(targetFile)
            val bufferedWriter = BufferedWriter(fileWriter)
            // contents must be set before saving. A null throws here; the error is logged and save
            // returns without telling the caller.
            bufferedWriter.use { it.write(file.contents!!) }

            return
        } catch (exception: Exception) {
            Log.e("JavaIoFileStore.save", exception.toString())
            return
        }
    }

    /**
     * Unlike getAll, read errors are not caught here, so an unreadable file throws to the caller.
     */
    override fun get(name: String): FileStoreFile? {
        val file = File(storageDirectory, "$path/$name")

        if (!file.exists()) {
            return null
        }

        val fileStoreFile = FileStoreFile(name = name)
        fileStoreFile.contents = file.readText()

        return fileStoreFile
    }

    override fun getAll(): List<FileStoreFile> {
        val directory = File(storageDirectory, "$path")
        // listFiles gives null when the folder is missing, which becomes an empty list below.
        // Entries that fail to read are skipped.
        val files = directory.listFiles()?.mapNotNull {
            try {
                val fileStoreFile = FileStoreFile(name = it.name)
                fileStoreFile.contents = it.readText()
                return@mapNotNull fileStoreFile
            } catch (exception: Exception) {
                return@mapNotNull null
            }
        }

        return files ?: listOf()
    }

    override fun delete(file: FileStoreFile) {
        val fileName = file.name
        val fileInternal = File(storageDirectory, "$path/$fileName")

        // A missing file just makes delete return false, which is ignored.
        fileInternal.delete()
    }

    override fun deleteAll(files: List<FileStoreFile>) {
        files.forEach { file ->
            File(storageDirectory, "$path/${file.name}").delete()
        }
    }

    /**
     * Removes only the files getAll could read, because it passes getAll's result.
     */
    override fun deleteAll() {
        deleteAll(getAll())
    }
}
