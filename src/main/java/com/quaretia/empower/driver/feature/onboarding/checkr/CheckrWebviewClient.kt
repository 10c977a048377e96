/*
 * Relays web view events to observers. Each finished page posts its URL to a LiveData, and each
 * resource load emits its URL on an Rx subject.
 */
package com.quaretia.empower.driver.feature.onboarding.checkr

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.MutableLiveData
import io.reactivex.subjects.PublishSubject

class CheckrWebviewClient : WebViewClient() {

    val onLoadingComplete = MutableLiveData<String>()
    /**
     * A PublishSubject gives subscribers only the URLs loaded after they subscribe.
     */
    val onLoadResource = PublishSubject.create<String>()

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        onLoadingComplete.postValue(url)
    }

    override fun onLoadResource(view: WebView?, url: String) {
        super.onLoadResource(view, url)
        onLoadResource.onNext(url)
    }

}
