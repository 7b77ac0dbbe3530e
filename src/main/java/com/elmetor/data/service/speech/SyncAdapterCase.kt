/*
 * Downloads a topic's speech audio as a zip from Firebase Storage into the cache directory and
 * unpacks it under the app's files directory. The voice preference picks the male or female
 * storage folder and the letter prefix of each file name. Construction starts an anonymous
 * Firebase sign-in. getListTopics builds the topic list that loadTopicSpeech consumes, starting
 * one downloadFile per topic. downloadFile emits the zip file and then chains into unzip only when
 * that file exists, otherwise yielding false.
 */
package com.elmetor.data.service.speech

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.elmetor.data.AppPreferences
import com.elmetor.data.db.LearningProgressDataSource
import com.elmetor.data.db.TopicsDataSource
import com.elmetor.data.db.UserDataSource
import com.elmetor.util.isNetworkAvailable
import com.elmetor.util.log
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import javax.inject.Inject

class SyncAdapterCase @Inject constructor(
        private val context: Context,
        private val userDataSource: UserDataSource,
        private val topicsDataSource: TopicsDataSource,
        private val progressDataSource: LearningProgressDataSource,
        private val preferences: AppPreferences
) {

    companion object {
        /**
         * MALE and FEMALE are the letters that prefix every zip and folder name, and they also
         * choose between the two storage paths.
         */
        const val MALE = "M"
        const val FEMALE = "F"
        private const val alexVoice = "Alex"
        private const val firebaseMalePath = "iOS/Speech/Male"
        private const val firebaseFemalePath = "iOS/Speech/Female"
    }

    /**
     * This is a delegated property, so the preference is read again on each access, and a changed
     * voice affects every later download.
     */
    val voice by preferences.selectedVoice
    val isFirstLaunch by preferences.isFirstLaunch
    val instance: StorageReference
    private val instanceAuth: FirebaseAuth
    private var signFunc: Task<AuthResult>? = null

    init {
        instance = FirebaseStorage.getInstance().reference
        instanceAuth = FirebaseAuth.getInstance()
        try {
            // A thrown exception is printed rather than failing construction.
            signFunc = instanceAuth.signInAnonymously()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getListTopics(): Observable<List<SyncTopicInfo>> {
        // Duplicates are dropped by id and the first one is kept, so topic ids 3, 3 and 5 give two
        // entries, 3 and 5.
        val list = topicsDataSource.getSelectedTopics().distinctBy { it.id }.asSequence().map {
            SyncTopicInfo(it.id, it.selected)
        }.toList()
        return Observable.just(list)
    }

    fun existDatabase(): Boolean {
        // The default Realm is opened only to test emptiness and is closed again, so the result is
        // true when the database holds any data.
        val instance = Realm.getDefaultInstance()
        val isEmpty = instance.isEmpty
        instance.close()
        return !isEmpty
    }

    fun loadTopicSpeech(list: List<SyncTopicInfo>) {
        list.forEach {
            // Each topic gets its own subscription, so topics download independently; errors are
            // printed and the Boolean result is dropped.
            downloadFile(it.idTopic).subscribe({ }, { it.printStackTrace() })
        }
    }

    fun downloadFile(topicId: Long): Observable<Boolean> {

        return Observable.create<File> { emitter ->
            if (!context.isNetworkAvailable()) {
                emitter.onError(Exception("NOT INTERNET"))
            }
            log(this, "$topicId${Thread.currentThread().name}")

            // Any voice other than Alex counts as female; voice Alex with topic 12 gives path
            // iOS/Speech/Male, file M12.zip and folder M12.
            val voiceLetter = (if (voice == alexVoice) MALE else FEMALE)
            val refFile = instance.storage.reference.child(if (voiceLetter == MALE) firebaseMalePath else firebaseFemalePath).child("${voiceLetter}$topicId.zip")
            val storageDir = File("${context.cacheDir.absolutePath}/hot8files")
            val dirExtra = File("${context.filesDir.absolutePath}/hot8files")
            // This folder is only used to detect an earlier unpack, and a non-empty folder skips
            // the download.
            val folder = File("${dirExtra.absolutePath}/${voiceLetter}$topicId")
            val file = File(storageDir, "${voiceLetter}$topicId.zip")

            // Topic already unpacked: skip the download
            if (folder.exists() && folder.listFiles().isNotEmpty()) {
                // The zip was deleted after its earlier successful unzip, so the flatMap finds it
                // missing and this branch yields false.
                emitter.onNext(file)
                emitter.onComplete()
            } else {

                try {
                    if (!storageDir.exists()) {
                        storageDir.mkdir()
                    }
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    emitter.onNext(file)
                    emitter.onComplete()
                }

                // Success and failure both emit the file rather than an error, and a failed
                // download deletes the partial file so that the flatMap yields false.
                refFile.getFile(file).addOnSuccessListener {
                    emitter.onNext(file)
                    emitter.onComplete()
                }.addOnFailureListener {
                    file.delete()
                    emitter.onNext(file)
                    emitter.onComplete()
                }
            }
        }.flatMap {
            if (it.exists()) {
                val storageDir = File("${context.filesDir.absolutePath}/hot8files")
                // Extraction goes into the files directory root, not into the per-topic folder
                // checked above.
                unzip(it, storageDir)
            } else {
                Observable.just(false)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Copies each entry under targetDirectory through an 8 KB buffer and emits true on success.
     */
    fun unzip(zipFile: File, targetDirectory: File): Observable<Boolean> {
        return Observable.create<Boolean> {
            // The streams open before the try, so a missing zip surfaces as an Observable error
            // instead of false.
            val fin = FileInputStream(zipFile)
            val zis = ZipInputStream(BufferedInputStream(fin))
            val written = mutableListOf<File>()
            var ok = true
            try {
                log(this, "${zipFile.absolutePath} ${Thread.currentThread().name}")
                // If the zip is absent or unreadable, nothing is extracted, the zip is kept and ok
                // stays true.
                if (zipFile.exists() && zipFile.canRead()) {
                    val b = ByteArray(8192)
                    var ze: ZipEntry?
                    while (true) {
                        ze = zis.nextEntry
                        if (ze == null) break
                        val file = File(targetDirectory, ze.name)
                        // Skip entries that would land outside the target directory
                        if (!file.canonicalPath.startsWith(targetDirectory.canonicalPath + File.separator)) continue
                        // A directory entry creates itself, while a file entry creates its parent,
                        // for example sounds/a.mp3 creates sounds.
                        val dir = if (ze.isDirectory) file else file.parentFile
                        if (!dir.isDirectory && !dir.mkdirs())
                            throw FileNotFoundException("Failed to ensure directory: " +
                                    dir.absolutePath)
                        if (ze.isDirectory) continue
                        val fout = FileOutputStream(file)
                        // The file is recorded before copying, so a failure mid-copy also deletes
                        // this partial file.
                        written.add(file)
                        try {
                            while (true) {
                                val bytesRead = zis.read(b)
                                if (bytesRead == -1) break
                                fout.write(b, 0, bytesRead)
                            }
                        } finally {
                            fout.close()
                        }
                    }
                    // The zip is deleted only after every entry has been copied.
                    zipFile.delete()
                }

            } catch (e: Exception) {
                log(this, "ERROR ${zipFile.absolutePath}  ${Thread.currentThread().name}")
                e.printStackTrace()
                ok = false
                // Only the written files are removed; the directories created for them remain.
                written.forEach { f -> f.delete() }
            } finally {
                zis.close()
            }
            // This emits false if the zip was unreadable or an entry failed, after removing the
            // files already written from it.
            it.onNext(ok)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }
}
