/*
 * Binds each ModelOnboardingPage to an inflated row_onboarding_page view, one pager page per list
 * item. The page fields are resource ids passed directly to setImageResource and setText. The list
 * is read without copying, so its size and order define the pages.
 */
package com.jalrora.gastosdiarios4.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R

// Adaptador de las páginas del onboarding.
class AdapterOnboarding(
    private val pages: List<ModelOnboardingPage>
) : RecyclerView.Adapter<AdapterOnboarding.Holder>() {

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // attachToRoot is false because the RecyclerView attaches holder views itself. ViewPager2
        // also requires each page to fill the pager.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_onboarding_page, parent, false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val page = pages[position]
        holder.imageCharacter.setImageResource(page.image)
        holder.textTitle.setText(page.title)
        holder.textBody.setText(page.body)
    }

    // Referencias a las vistas de cada página.
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each lookup runs once per holder and is reused on every rebind.
         */
        val imageCharacter: ImageView = view.findViewById(R.id.imageCharacter)
        val textTitle: TextView = view.findViewById(R.id.textTitle)
        val textBody: TextView = view.findViewById(R.id.textBody)
    }
}
