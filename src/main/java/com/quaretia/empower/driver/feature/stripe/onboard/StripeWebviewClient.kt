package com.quaretia.empower.driver.feature.stripe.onboard

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData

class StripeWebviewClient : WebViewClient() {
    val onRedirect = MutableLiveData<String>()
    val onLoadingComplete = MutableLiveData<String>()

    // The app's own redirect scheme cannot be loaded by the WebView, so it surfaces as an error.
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)
        val uri = request.url
        if (uri.scheme == "driveapp" && uri.host == "stripe.token") {
            onRedirect.postValue(request.url.toString())
        }
    }

    override fun onLoadResource(view: WebView?, url: String) {
        super.onLoadResource(view, url)
        // Resource loads are checked as well, so the redirect is caught whether it shows up as a
        // load or as an error. Both paths may post the same URL.
        if (url.startsWith("driveapp://stripe.token")) {
            onRedirect.postValue(url)
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        onLoadingComplete.postValue(url)
    }
}
