/*
 * Shows the settings screen as a vertical list and turns a tap on a row into the matching dialog,
 * activity or web page. onAttach keeps the host both as a Context and as an Activity. onCreateView
 * inflates the layout, draws the toolbar and calls setAdapter, whose touch helper passes the
 * tapped position to navigationSettings. That method matches the position against the companion
 * constants and either shows a dialog on the parent fragment manager, opens an activity through
 * start, or calls openWebManual. onResume creates a SetAnalytics object each time the screen
 * returns to the front.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.news.ActivityNews
import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile
import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyFormat
import com.jalrora.gastosdiarios4.classes.settings.database.ActivityDatabase
import com.jalrora.gastosdiarios4.dialogs.DialogRate
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu

import unnamed.CommonUtils

class FragmentSettings : Fragment() {
    /**
     * These lateinit fields are assigned in onAttach and onCreateView, so reading them before
     * those callbacks run throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentContext: Context
    private lateinit var hostActivity: Activity
    private lateinit var parentManager: FragmentManager
    private lateinit var recyclerView: RecyclerView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity; start passes this Activity to openActivity together with the animation
        // resources.
        hostActivity = context as Activity
        fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        // Read here while the fragment is attached, so the click handler can show dialogs later
        // without looking the manager up again.
        parentManager = parentFragmentManager

        //  IDs
        recyclerView = view.findViewById(R.id.recyclerView)

        //  Inicio
        ToolbarMenu(fragmentContext, R.string.menu_settings, R.layout.toolbar_empty).draw()
        // Must come after recyclerView is assigned above, because setAdapter reads that lateinit
        // field.
        setAdapter()

        return view

    } //  onCreateView


    /**
     * Gives the list a linear layout, an AdapterSettings built from the context, a vertical
     * divider and an ItemTouch click listener; the listener forwards only the position, so the
     * adapter's row order decides which setting each tap opens.
     */
    private fun setAdapter() {

        //  Layout
        val layoutManager = LinearLayoutManager(fragmentContext)
        recyclerView.layoutManager = layoutManager

        //  Adapter
        val adapter = AdapterSettings(fragmentContext)
        recyclerView.adapter = adapter

        // Divider
        val dividerItemDecoration = DividerItemDecoration(fragmentContext, RecyclerView.VERTICAL)
        // Each onCreateView inflates a new RecyclerView, so this decoration is added once per view
        // and dividers do not stack.
        recyclerView.addItemDecoration(dividerItemDecoration)

        //  Click on Item
        ItemTouch.addTo(recyclerView)
            .setOnItemClickListener { _, position, _ -> navigationSettings(position) }


    } //  setAdapter


    //  Click on Item
    private fun navigationSettings(pos: Int) {

        // The position is the adapter index; values not matched by any constant, such as 0, 5, 8
        // and 14, reach the else branch and do nothing.
        when (pos) {

            SETTING_THEME -> {  //  Theme
                val dialogTheme = DialogTheme.newInstance()
                // Every dialog in this method is shown with an empty tag, so none of them can be
                // found again by tag.
                dialogTheme.show(parentManager, "")

            } //  Theme

            SETTING_FLOATING_BUTTON -> {  //  Floating Menu Button
                val dialogFloatingButton = DialogFloatingButton.newInstance()
                dialogFloatingButton.show(parentManager, "")

            } //  Floating Menu Button

            SETTING_PROFILE -> //  Profile
                start(ActivityProfile::class.java)

            SETTING_FORMAT_CURRENCY -> //  Format Currency
                start(ActivityCurrencyFormat::class.java)

            SETTING_FORMAT_DATE -> {  //  Format Date
                val dialogDateFormat = DialogDateFormat.newInstance()
                dialogDateFormat.show(parentManager, "")
            } //  Format Date


            SETTING_TRANSFERS -> {  //  Transfers
                val dialogTransfers = DialogTransfer.newInstance()
                dialogTransfers.show(parentManager, "")
            } //  Transfers

            SETTING_SECURITY -> //  Security
                start(ActivitySecurity::class.java)

            SETTING_DROPBOX -> {  //  Drop Box
                val dialogDropbox = DialogDropbox.newInstance()
                dialogDropbox.show(parentManager, "")
            } //  Drop Box

            SETTING_NOTIFICATIONS -> {  //  Notifications
                val dialogNotifications = DialogNotifications.newInstance()
                dialogNotifications.show(parentManager, "")
            } //  Notifications

            SETTING_SERVICE -> {  //  Sync Service
                val dialogSyncService = DialogSyncService.newInstance()
                dialogSyncService.show(parentManager, "")
            } //  Sync Service

            SETTING_CONTACT -> //  Contact
                start(ActivityContact::class.java)

            SETTING_EVALUATION -> {  //  App Rate (Stars)
                // newInstance receives false and a callback that only writes an empty info line to
                // the log.
                val dialogRate = DialogRate.newInstance(false) { Log.i(TAG, "") }
                dialogRate.show(parentManager, "")
            } //  App Rate (Stars)

            SETTING_ABOUT -> //  About
                start(ActivityAbout::class.java)

            SETTING_NEWS -> //  News
                start(ActivityNews::class.java)

            SETTING_HELP -> {  //  Manual
                // Opens the manual in an external viewer instead of a screen inside the app.
                openWebManual()
            } //  Manual

            SETTING_DATABASE -> //  Database
                start(ActivityDatabase::class.java)

            else -> {}
        }

    } //  navigationSettings


    //  Start new Activity
    private fun start(destiny: Class<*>) {

        // The intent is explicit, built from the fragment's context and the target class, then
        // handed to openActivity with the bottom_in and fade_out animation resources.
        val intent = Intent(fragmentContext, destiny)
        openActivity(hostActivity, intent, R.anim.bottom_in, R.anim.fade_out)

    } //  start


    //  Open Web Manual
    private fun openWebManual() {

        // ACTION_VIEW on a web address needs an installed app that can handle it; when none
        // exists, startActivity throws ActivityNotFoundException, which is caught so the user sees
        // a flash message and the error is logged instead of the app crashing.
        try {

            //  URI
            val uri = Uri.parse("https://docs.example/manual?section=menu")

            //  Open
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)

        } catch (e: ActivityNotFoundException) {
            showDialogFlash(this, R.string.message_error_try_again)
            CommonUtils.logError("error: ", e.message, TAG)
        } //  catch

    } //  openWebManual


    /**
     * The SetAnalytics object is created and discarded at once, so only its constructor matters,
     * and that constructor runs again on every resume.
     */
    override fun onResume() {
        super.onResume()

        //  Set Analytics
        SetAnalytics(fragmentContext)

    } //  onResume


    companion object {

        /**
         * These list positions are matched in navigationSettings; they must stay in step with the
         * row order AdapterSettings produces, or a tap opens the wrong screen.
         */
        private const val TAG = "FRAGMENT_SETTINGS"
        private const val SETTING_PROFILE = 1
        private const val SETTING_FORMAT_CURRENCY = 2
        private const val SETTING_FORMAT_DATE = 3
        private const val SETTING_TRANSFERS = 4
        private const val SETTING_THEME = 6
        private const val SETTING_FLOATING_BUTTON = 7
        private const val SETTING_DATABASE = 9
        private const val SETTING_SECURITY = 10
        private const val SETTING_DROPBOX = 11
        private const val SETTING_SERVICE = 12
        private const val SETTING_NOTIFICATIONS = 13
        private const val SETTING_CONTACT = 15
        private const val SETTING_EVALUATION = 16
        private const val SETTING_ABOUT = 17
        private const val SETTING_NEWS = 18
        private const val SETTING_HELP = 19

    } // ()

} //  FragmentSettings
