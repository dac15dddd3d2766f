/*
 * Supplies the pages of a ViewPager by pairing an image resource and a title string resource at
 * the same index. The page count comes from listImages, so listStrings needs at least as many
 * entries. Each page view is inflated, added to the pager and returned as its own key, and the
 * pager removes it again when the page is destroyed. The third page alone shows an extra body text
 * over a dimmed image.
 */
package com.jalrora.gastosdiarios4.classes.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalrora.gastosdiarios4.R

class AdapterPrevious(
    context: Context,
    private val listImages: List<Int>,
    private val listStrings: List<Int>
) : PagerAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun getCount(): Int = listImages.size

    override fun getItemPosition(`object`: Any): Int = super.getItemPosition(`object`)

    /**
     * The key returned by instantiateItem is the page view itself, so identity with the view is
     * the match.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // No root is given at inflation; the view is added to the pager below, at child index 0.
        val rowView = inflater.inflate(R.layout.page_previous, null, false)
        val pager = container as ViewPager
        val textTitle = rowView.findViewById<TextView>(R.id.textTitle)
        val textBody = rowView.findViewById<TextView>(R.id.textBody)
        val imageView = rowView.findViewById<ImageView>(R.id.imageView)

        pager.addView(rowView, 0)

        imageView.setImageResource(listImages[position])
        textTitle.setText(listStrings[position])

        // Position 2 is the third page. The other pages hide the body and reset alpha, because
        // their views are built fresh each time.
        if (position == 2) {
            textBody.visibility = View.VISIBLE
            textBody.setText(R.string.message_previous_3b)
            imageView.alpha = 0.3f
        } else {
            textBody.visibility = View.INVISIBLE
            imageView.alpha = 1f
        }

        return rowView
    }
}
