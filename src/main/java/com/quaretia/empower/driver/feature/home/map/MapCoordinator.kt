package com.quaretia.empower.driver.feature.home.map

import android.app.Activity
import android.view.View
import io.reactivex.subjects.BehaviorSubject

/**
 * Shared between the map and the bottom panels of Home. Each bottom panel reports its layout
 * changes here, and the map keeps the part of the screen it covers as bottom padding.
 */
class MapCoordinator {

    /**
     * Height in pixels from the top of the bottom panel to the bottom of the activity's content.
     * Empty until a panel has been laid out.
     */
    val bottomPadding: BehaviorSubject<Number> = BehaviorSubject.create()

    fun onBottomLayoutChange(view: View, activity: Activity) {
        // Emits nothing if the content view is not found.
        val content = activity.findViewById<View>(android.R.id.content) ?: return
        val contentLocation = IntArray(2)
        val viewLocation = IntArray(2)
        content.getLocationInWindow(contentLocation)
        view.getLocationInWindow(viewLocation)

        // Content at y=0 with height 2000 and a panel top at y=1500 gives 500. A panel at or below
        // the content's bottom gives 0, never a negative value.
        val padding = (contentLocation[1] + content.height - viewLocation[1]).coerceAtLeast(0)
        // The same height is not sent again, so the map is not padded anew on every layout pass.
        if (bottomPadding.value != padding) {
            bottomPadding.onNext(padding)
        }
    }
}
