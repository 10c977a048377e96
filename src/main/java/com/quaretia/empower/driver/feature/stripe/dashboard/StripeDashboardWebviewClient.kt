package com.quaretia.empower.driver.feature.stripe.dashboard

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData

class StripeDashboardWebviewClient : WebViewClient() {

    /**
     * Posted with the URL of every finished page, so it can be set from any thread.
     */
    val onLoadingComplete = MutableLiveData<String>()

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        // postValue merges quick posts: URLs posted before the main thread runs reach observers as
        // only the last one.
        onLoadingComplete.postValue(url)
    }
}
