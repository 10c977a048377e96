package com.quaretia.empower.driver.feature.login

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.MutableLiveData

// Set the tag
private val TAG = "LoginWebViewClient"

/**
 * Class that does all the work of loading the auth page, grabbing the auth code, parsing it,
 * or returning back authentication errors.
 */
class LoginWebViewClient(private val activityIntent: Intent) : WebViewClient() {

    /**
     * Variable to hold the auth code
     */
    val authCode = MutableLiveData<String>()

    /**
     * Variable to hold query param errors
     */
    val queryParamError = MutableLiveData<Any>()

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.i(TAG, "In onPageStarted()")
    }

    /**
     * Web URLs stay in the WebView. Any other scheme is taken as the auth redirect and parsed for
     * a code or an error. This always returns false, so the WebView still attempts the load either
     * way.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, resourceRequest: WebResourceRequest?): Boolean {
        Log.i(TAG, "In shouldOverrideUrlLoading() w/ ${resourceRequest?.url}")

        // Every branch below, the null one included, falls through to the final return false.
        resourceRequest?.let {
            if (it.url.toString().startsWith("http:")) {
                Log.i(TAG, "resourceRequest is: http(s)")
                return false
            } else if (it.url.toString().startsWith("https:")) {
                Log.i(TAG, "resourceRequest is: http(s)")
                return false
            }

            // Set the data in the activity Intent
            activityIntent.data = Uri.parse(it.url.toString())
            // The activity Intent is changed in place, so its data keeps the last redirect URI
            // after this returns.
            Log.i(TAG, "intent.data is: ${activityIntent.data}")

            // Check if there was an error
            if (activityIntent.data.toString().contains("error_description", true) ||
                    activityIntent.data.toString().contains("error", true)
            ) {

                // Grab errors from Intent data
                val errorMessage = activityIntent.data?.getQueryParameter("error_description")
                // Either query parameter may be absent and come back null. The error is still
                // posted in that case.
                val errorType = activityIntent.data?.getQueryParameter("error")

                // Log the error
                Log.i(TAG, "Error processing request: $errorType w/ description: $errorMessage " +
                        "so taking user back to Authentication")

                // Set the error in LiveData
                queryParamError.postValue(Any())

            } else {

                // Grab the auth code from the data
                val code = activityIntent.data?.getQueryParameter("code")

                // Validate we have a code back to work with
                if (!code.isNullOrEmpty()) {
                    // A redirect with a missing or empty code posts nothing, so observers get
                    // neither a code nor an error.
                    Log.i(TAG, "Code received in Intent data is: $code")
                    // Post the auth code in LiveData
                    authCode.postValue(code)
                }
            }

        } ?: run {
            // Return error if resource request was null
            Log.e(TAG, "Resource request is null")
        }

        // Time to let the web view do it's thing
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        Log.i(TAG, "In onPageFinished(): $url")
    }
}
