/*
 * Shows a read-only change list on a RecyclerView, built from string resources. onCreate inflates
 * the layout first and then looks up its views. It applies insets, sends both the back gesture and
 * the close icon to closeActivity, and passes the list from buildChangelog to AdapterNews. Each
 * release block in that list is one HEADER item followed by its ROW items, and the adapter shows
 * them strictly in list order, so the block added first appears at the top. onResume creates a
 * SetAnalytics for this activity every time the screen returns to the foreground.
 */
package com.jalrora.gastosdiarios4.classes.news

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import java.util.Objects

/**
 * Activity that shows change log between versions.
 */
class ActivityNews : AppCompatActivity() {

    /**
     * Builds the flat item list the adapter reads by position, so the order of the add calls is
     * the order on screen. A new release block goes at the top of the method: one HEADER holding
     * version text and date subtext, then its rows. Every R.string reference must exist in the
     * resources or the build fails. Objects.requireNonNull returns the same string it is given,
     * because getString already yields a non-null Kotlin String.
     */
    private fun buildChangelog(): List<ModelNew> {
        // Filled in place, then returned through the read-only List type that AdapterNews expects.
        val list = mutableListOf<ModelNew>()

        // 4.207
        list.add(ModelNew(ModelNew.HEADER,
            Objects.requireNonNull(getString(R.string.news_4_207_version)),
            Objects.requireNonNull(getString(R.string.news_date_2026_08)))
        )
        // ROW items use the two-argument constructor, so subtext stays empty; the adapter only
        // reads text for rows.
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_207_1))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_207_2))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_207_3))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_207_4))))
        // 4.206
        list.add(ModelNew(ModelNew.HEADER,
            Objects.requireNonNull(getString(R.string.news_4_206_version)),
            Objects.requireNonNull(getString(R.string.news_date_2026_08)))
        )
        // Blocks differ in size. This block has three rows, while the one above has four, and
        // nothing checks how many rows a block has.
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_206_1))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_206_2))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_206_3))))
        // 4.205
        list.add(ModelNew(ModelNew.HEADER,
            Objects.requireNonNull(getString(R.string.news_4_205_version)),
            Objects.requireNonNull(getString(R.string.news_date_2026_07)))
        )
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_205_1))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_205_2))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_205_3))))
        // 4.204
        list.add(ModelNew(ModelNew.HEADER,
            Objects.requireNonNull(getString(R.string.news_4_204_version)),
            Objects.requireNonNull(getString(R.string.news_date_2026_07)))
        )
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_204_1))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_204_2))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_204_3))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_204_4))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_204_5))))
        // 4.203
        list.add(ModelNew(ModelNew.HEADER,
            Objects.requireNonNull(getString(R.string.news_4_203_version)),
            Objects.requireNonNull(getString(R.string.news_date_2026_06)))
        )
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_203_1))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_203_2))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_203_3))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_203_4))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_203_5))))
        // 4.202
        list.add(ModelNew(ModelNew.HEADER,
            Objects.requireNonNull(getString(R.string.news_4_202_version)),
            Objects.requireNonNull(getString(R.string.news_date_2026_06)))
        )
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_202_1))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_202_2))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_202_3))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_202_4))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_202_5))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_202_6))))
        // 4.201
        list.add(ModelNew(ModelNew.HEADER,
            Objects.requireNonNull(getString(R.string.news_4_201_version)),
            Objects.requireNonNull(getString(R.string.news_date_2026_05)))
        )
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_201_1))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_201_2))))
        // 4.200
        list.add(ModelNew(ModelNew.HEADER,
            Objects.requireNonNull(getString(R.string.news_4_200_version)),
            Objects.requireNonNull(getString(R.string.news_date_2026_05)))
        )
        // A block may hold a single row and still needs its own HEADER before it.
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_200_1))))
        // 4.199
        list.add(ModelNew(ModelNew.HEADER,
            Objects.requireNonNull(getString(R.string.news_4_199_version)),
            Objects.requireNonNull(getString(R.string.news_date_2026_05)))
        )
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_199_1))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_199_2))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_199_3))))
        // 4.198
        list.add(ModelNew(ModelNew.HEADER,
            Objects.requireNonNull(getString(R.string.news_4_198_version)),
            Objects.requireNonNull(getString(R.string.news_date_2026_05)))
        )
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_198_1))))
        list.add(ModelNew(ModelNew.ROW, Objects.requireNonNull(getString(R.string.news_4_198_2))))

        // With the blocks above this is 10 headers plus 34 rows, so AdapterNews.getItemCount
        // reports 44.
        return list
    }

    /**
     * setContentView must run before any findViewById below, or the lookups find no views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)

        // The insets are applied to the layoutContent container, not to the RecyclerView directly.
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))

        // The back gesture and the close icon both call closeActivity, so either one leaves the
        // screen the same way.
        BackNavigation.register(this) { closeActivity() }

        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity() }

        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        // Without a layout manager the RecyclerView lays out no rows. LinearLayoutManager defaults
        // to a vertical list.
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The list is built once per onCreate, so a recreated activity reads the strings again in
        // the current locale.
        recyclerView.adapter = AdapterNews(buildChangelog())
    }

    override fun onResume() {
        // A new SetAnalytics is constructed on every resume and is not kept in a field.
        super.onResume()
        SetAnalytics(this)
    }

}
