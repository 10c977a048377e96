/*
 * Gives an activity-result contract that lets the user take a photo, pick gallery images, or
 * choose between the two, and returns the results as local files. createIntent builds the chooser
 * or camera intent and, for the camera, first creates an empty JPEG in the cache docs folder and
 * stores it in lastCameraOutput. parseResult then uses either the returned content URIs or that
 * stored file, so the same instance must run createIntent before parseResult.
 */
package com.quaretia.empower.driver.core.util

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.net.toFile
import com.quaretia.empower.driver.core.util.DriverFileProvider.Companion.toContentUri
import com.quaretia.empower.driver.extension
import com.quaretia.empower.driver.itemsUri
import com.quaretia.empower.shared.model.Result
import java.io.File
import java.io.FileOutputStream

object DriverActivityResultContracts {

    class GetPicture(context: Context) : ActivityResultContract<GetPictureRequest, Result<List<File>>>() {

        private val appContext = context.applicationContext
        /**
         * Camera target set by createIntent; parseResult falls back to it when the result carries
         * no URI.
         */
        private var lastCameraOutput: File? = null

        private fun generateFileName(): String {
            // createTempFile appends random characters to this prefix, so two calls in the same
            // millisecond still get distinct files.
            return "doc_${System.currentTimeMillis()}"
        }

        private fun getDocsDir(): File {
            return File(appContext.cacheDir, "docs").also {
                if (!it.exists()) it.mkdirs()
            }
        }

        /**
         * Canonical paths resolve symlinks and ".." before comparing. A file is private when it
         * lies under the app data directory (the parent of filesDir) but outside the docs folder.
         * Returns false when filesDir has no parent.
         */
        private fun isPrivateFile(file: File): Boolean {
            val path = file.canonicalFile
            val docsDir = getDocsDir().canonicalFile
            val dataDir = appContext.filesDir.parentFile?.canonicalFile ?: return false
            return !path.startsWith(docsDir) && path.startsWith(dataDir)
        }

        private fun writeToFile(picture: GetPicture, uri: Uri): File? {
            return if (uri.scheme == ContentResolver.SCHEME_FILE) uri.toFile().takeUnless { picture.isPrivateFile(it) }
            else picture.appContext.contentResolver.openInputStream(uri)?.use { input ->
                val fileName = picture.generateFileName()
                val fileExtension = uri.extension(picture.appContext) ?: "jpg"
                val tempFile = File.createTempFile(fileName, ".$fileExtension", picture.getDocsDir())
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
                tempFile
            }
        }

        override fun createIntent(context: Context, input: GetPictureRequest): Intent {
            if (PictureSource.GALLERY in input.allowedSources) {
                val galleryIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.allowMultiple)
                }
                // Cleared so that a gallery-only pick never returns a camera file left from an
                // earlier launch.
                lastCameraOutput = null
                val cameraIntent = if (PictureSource.CAMERA in input.allowedSources) {
                    val photoFile = File.createTempFile(generateFileName(), ".jpg", getDocsDir())
                    lastCameraOutput = photoFile

                    Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                        putExtra(MediaStore.EXTRA_OUTPUT, photoFile.toContentUri(appContext))
                        // Lets the camera app write into the pre-created file through its content
                        // URI.
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    }
                } else null

                // The gallery is the main target, and the camera is offered as an extra initial
                // choice in the same chooser.
                return Intent.createChooser(galleryIntent, "Choose a Source").apply {
                    if (cameraIntent != null) {
                        putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
                    }
                }
            } else {
                // Reached only when GALLERY is absent; because the request rejects empty source
                // lists, the source here is CAMERA alone.
                val photoFile = File.createTempFile(generateFileName(), ".jpg", getDocsDir())
                lastCameraOutput = photoFile

                return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                    putExtra(MediaStore.EXTRA_OUTPUT, photoFile.toContentUri(appContext))
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                }
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Result<List<File>> {
            return try {
                // Both values stay null unless the result is RESULT_OK, so a cancelled pick falls
                // through to the camera-file check.
                val clipData = intent?.takeIf { resultCode == Activity.RESULT_OK }?.clipData
                val data = intent?.takeIf { resultCode == Activity.RESULT_OK }?.data

                // A camera file is returned only if it is non-empty, so a cancelled capture yields
                // an empty list rather than an error.
                Result.Success(
                    when {
                        // A multi-select result takes priority over single data, and URIs that
                        // cannot be used are dropped.
                        clipData != null -> clipData.itemsUri.mapNotNull { writeToFile(this, it) }.toList()
                        data != null -> listOfNotNull(writeToFile(this, data))
                        else -> listOfNotNull(lastCameraOutput?.takeIf { it.length() > 0L })
                    }
                )
            } catch (error: Exception) {
                // Copy or resolver failures come back as an Error value instead of being thrown.
                Result.Error(error)
            }
        }

        override fun getSynchronousResult(
            context: Context,
            input: GetPictureRequest
        ): SynchronousResult<Result<List<File>>>? = null
    }
}
