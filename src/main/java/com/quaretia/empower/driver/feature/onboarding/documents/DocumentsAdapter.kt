/*
 * Binds a fixed list of required documents to row views and reports taps through a LiveData. Each
 * bind sets visibility, text, colours and icon from the document's upload status, then loads a
 * preview with Glide, from the local path if there is one and otherwise from the URL. Placeholder
 * entries hide their row. Callers observe selection to react to taps and can call
 * hasDocumentErrors to learn whether any upload failed.
 */
package com.quaretia.empower.driver.feature.onboarding.documents

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.model.DocumentType

class DocumentsAdapter(private val requirements: List<RequiredDocument>, private val context: Context) :
    RecyclerView.Adapter<DocumentsAdapter.DocumentsViewHolder>() {

    /**
     * Receives the tapped document; postValue can be called from the click handler, and observers
     * may see only the latest of several quick taps.
     */
    val selection: MutableLiveData<RequiredDocument> = MutableLiveData()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DocumentsViewHolder(inflater.inflate(R.layout.item_required_document, parent, false))
    }

    override fun getItemCount(): Int {
        return requirements.size
    }

    override fun onBindViewHolder(holder: DocumentsViewHolder, position: Int) {
        val item = requirements[position]

        // Placeholders hide the row background and skip the rest of the bind, so no text, click
        // listener or image is set for them.
        if (item.type == DocumentType.PlaceHolder) {
            holder.bg.setVisibility(View.GONE)
            return
        }

        // A recycled holder may have been hidden by a placeholder bind, so visibility is restored
        // for every real document.
        holder.bg.setVisibility(View.VISIBLE)

        holder.title.text = item.title
        holder.subtitle.text = item.subtitle

        // The listener captures this item, so each rebind replaces it with the current row's
        // document.
        holder.bg.setOnClickListener {
            selection.postValue(item)
        }

        // Every branch sets the icon, progress view, text colours and background, because a
        // recycled holder keeps whatever the last bind left.
        when (item.status) {
            // A failed upload shows alert-coloured text on white with the add icon.
            UploadStatus.FAIL -> {
                holder.icon.setImageResource(R.drawable.ic_document_add)
                holder.icon.visibility = View.VISIBLE
                holder.progress.visibility = View.GONE
                holder.title.setTextColor(context.resources.getColor(R.color.colorAlert))
                holder.subtitle.setTextColor(context.resources.getColor(R.color.colorAlert))
                holder.text_background.setBackgroundColor(context.resources.getColor(R.color.white))
            }

            // A successful upload shows primary-coloured text on white with the add icon.
            UploadStatus.SUCCESS -> {
                holder.icon.setImageResource(R.drawable.ic_document_add)
                holder.icon.visibility = View.VISIBLE
                holder.progress.visibility = View.GONE
                holder.title.setTextColor(context.resources.getColor(R.color.colorPrimary))
                holder.subtitle.setTextColor(context.resources.getColor(R.color.colorPrimary))
                holder.text_background.setBackgroundColor(context.resources.getColor(R.color.white))
            }

            // While uploading, the icon is cleared and hidden and the progress view is shown, with
            // white text on primary.
            UploadStatus.UPLOADING -> {
                holder.icon.setImageResource(0)
                holder.icon.visibility = View.GONE
                holder.progress.visibility = View.VISIBLE
                holder.title.setTextColor(context.resources.getColor(R.color.white))
                holder.subtitle.setTextColor(context.resources.getColor(R.color.white))
                holder.text_background.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
            }

            else ->     {
                // NOT_STARTED and REFRESH_FAIL both land here: add icon, white text on primary.
                holder.icon.setImageResource(R.drawable.ic_document_add)
                holder.icon.visibility = View.VISIBLE
                holder.progress.visibility = View.GONE
                holder.title.setTextColor(context.resources.getColor(R.color.white))
                holder.subtitle.setTextColor(context.resources.getColor(R.color.white))
                holder.text_background.setBackgroundColor(context.resources.getColor(R.color.colorPrimary))
            }
        }



        // The local file takes priority over the URL; for example, a document that has both a
        // localPath and a url shows the local file.
        if (item.localPath != null) {
            holder.image.visibility = View.VISIBLE
            Glide.with(context)
                .load(item.localPath)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(holder.image)
        } else if (item.url != null) {
            holder.image.visibility = View.VISIBLE
            Glide.with(context)
                .load(item.url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(holder.image)
        } else {
            // With neither source, the preview view is hidden.
            holder.image.visibility = View.GONE
        }
    }

    /**
     * True when at least one document has FAIL status; REFRESH_FAIL does not count, and an empty
     * list gives false.
     */
    fun hasDocumentErrors(): Boolean = requirements.any { it.status == UploadStatus.FAIL }

    /**
     * Looks up one row's views once, when the holder is created, so that every bind reuses them.
     */
    class DocumentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.document_title)
        val subtitle: TextView = itemView.findViewById(R.id.document_subtitle)
        val bg: View = itemView.findViewById(R.id.document_background)
        val image: ImageView = itemView.findViewById(R.id.document_image)
        val icon: ImageView = itemView.findViewById(R.id.document_ic_add)
        val progress: View = itemView.findViewById(R.id.document_upload_progress)
        val text_background: View = itemView.findViewById(R.id.text_background)
    }
}
