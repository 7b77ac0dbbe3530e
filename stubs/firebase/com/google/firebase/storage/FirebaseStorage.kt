// Replacement of Firebase Storage's com.google.firebase.storage.FirebaseStorage (not served here),
// written from its one caller, data/service/speech/SyncAdapterCase. The stored objects are files
// in a local folder: the system property elmetor.storage.dir names it; without it, the folder
// elmetor-storage under java.io.tmpdir. An object path such as iOS/Speech/Male/M12.zip is the
// file of that relative path in the folder.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage private constructor(internal val root: File) {

    val reference: StorageReference
        get() = StorageReference(this, "")

    companion object {
        private const val STORAGE_DIR_PROPERTY = "elmetor.storage.dir"

        @JvmStatic
        fun getInstance(): FirebaseStorage = FirebaseStorage(File(System.getProperty(STORAGE_DIR_PROPERTY)
                ?: File(System.getProperty("java.io.tmpdir"), "elmetor-storage").path))
    }
}
