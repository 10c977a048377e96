// Stand-in for Play's in-app review (ReviewManager, ReviewInfo, ReviewManagerFactory): there is no Play
// Store here, so the flow completes at once without showing anything.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A review flow granted to one package. */
class ReviewInfo internal constructor(val packageName: String)

interface ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo>

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void>
}

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context): ReviewManager = SilentReviewManager(context.packageName)
}

private class SilentReviewManager(private val packageName: String) : ReviewManager {
    override fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo(packageName))

    override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
        if (reviewInfo.packageName == activity.packageName) Tasks.forResult(null)
        else Tasks.forException(IllegalArgumentException("ReviewInfo of ${reviewInfo.packageName} used in ${activity.packageName}"))
}
