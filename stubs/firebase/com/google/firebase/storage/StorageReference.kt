// Replacement of Firebase Storage's com.google.firebase.storage.StorageReference (not served here),
// written from its one caller, data/service/speech/SyncAdapterCase: a path in the local folder of
// FirebaseStorage (also a replacement). getFile copies the object there into the given file; the
// task fails with FileNotFoundException when the object is not there.
package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption

class StorageReference internal constructor(val storage: FirebaseStorage, private val path: String) {

    fun child(pathString: String): StorageReference =
            StorageReference(storage, listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun getFile(destinationFile: File): Task<File> {
        val source = File(storage.root, path)
        if (!source.isFile) return Task.failed(FileNotFoundException("Object does not exist at location: $path"))
        return try {
            Files.copy(source.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING)
            Task.succeeded(destinationFile)
        } catch (e: IOException) {
            Task.failed(e)
        }
    }
}
