package com.quaretia.empower.shared.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing between the cells of a grid with [spanCount] columns. [spacingPx] is the gap in
 * pixels between two cells; with [includeEdge] the same gap is also kept at the outer edges.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacingPx: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view that is being removed or not yet bound has no adapter position, so it gets no
        // offsets.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // The column is worked out as if every item takes exactly one span.
        val column = position % spanCount

        if (includeEdge) {
            // Each column gives up its share so that every gap, edges included, is spacingPx.
            outRect.left = spacingPx - column * spacingPx / spanCount
            outRect.right = (column + 1) * spacingPx / spanCount
            // Only the first row gets a top edge. Every later row has the bottom offset of the row
            // above.
            if (position < spanCount) {
                outRect.top = spacingPx
            }
            outRect.bottom = spacingPx
        } else {
            // With spanCount 3 and spacingPx 30, the left/right offsets are 0/20, 10/10 and 20/0.
            // The inner gaps are 30 and the outer edges are 0.
            outRect.left = column * spacingPx / spanCount
            outRect.right = spacingPx - (column + 1) * spacingPx / spanCount
            if (position >= spanCount) {
                outRect.top = spacingPx
            }
        }
    }
}
