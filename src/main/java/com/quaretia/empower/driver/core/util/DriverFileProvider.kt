/*
 * Declares the app's FileProvider and a File-to-content-URI extension that uses the
 * "<packageName>.fileprovider" authority.
 */
package com.quaretia.empower.driver.core.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class DriverFileProvider : FileProvider() {

    companion object {
        fun File.toContentUri(context: Context): Uri {
            return getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                this
            )
        }
    }
}
