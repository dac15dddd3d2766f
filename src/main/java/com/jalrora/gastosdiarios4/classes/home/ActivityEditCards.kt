/*
 * Lets the user reorder and hide the home-screen cards, then saves that layout. setRecyclerview
 * builds an AdapterHome in an editable mode around today's ModelDate and attaches a drag helper to
 * it. saveCards reads each card's stored row from the local database, writes the adapter's
 * visibility and index into it, and sends the list through ServiceCards. When that call returns,
 * it sets the load_home preference, dismisses the loading dialog and closes the screen.
 */
package com.jalrora.gastosdiarios4.classes.home

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelDate
import com.jalrora.gastosdiarios4.server.services.ServiceCards
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouchCallback

import java.util.Calendar

import unnamed.logIllegalState

class ActivityEditCards : AppCompatActivity() {
    /**
     * Stays null until showDialogLoading runs, so the safe call in closeDialogLoading does nothing
     * if no dialog was ever shown.
     */
    private var dialogLoading: DialogLoading? = null
    private val TAG = "EDIT_CARDS"
    private lateinit var adapterHome: AdapterHome

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_cards)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        // Back press and the close icon both leave without saving; only imageSave persists
        // changes.
        BackNavigation.register(this) { closeActivity() }

        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity() }
        findViewById<View>(R.id.imageSave).setOnClickListener { saveCards() }

        setRecyclerview()
    }

    /**
     * Dismissing a DialogFragment can throw IllegalStateException, for instance after the activity
     * state has been saved. The exception is logged and the callback still runs, so the screen
     * closes either way.
     */
    private fun closeDialogLoading(onCallback: () -> Unit) {
        try {
            dialogLoading?.dismiss()
        } catch (e: IllegalStateException) {
            logIllegalState("exception: ", e, TAG)
        }
        onCallback()
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }


    /**
     * Builds the ModelDate for today that AdapterHome needs. The month is zero-based (January is
     * 0), as Calendar returns it.
     */
    private fun getModelDates() : ModelDate {
        val modelDate = ModelDate()
        val calendar = Calendar.getInstance()
        val functionsDate = DateHelper(this)
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // WEEK_OF_YEAR starts at 1, so subtracting one makes it zero-based; the fortnight is
        // shifted down by one the same way.
        val week = calendar[Calendar.WEEK_OF_YEAR] - 1
        val fortnight = functionsDate.getFortnight(month, day) - 1

        modelDate.setDate(year, month, day, week, fortnight)

        // Both range ends come from the same sequence of getDate() calls, so range 1 and range 2
        // receive identical values.
        var finalDate = functionsDate.getDate()
        var finalYear = functionsDate.getYearInteger(finalDate)
        var finalMonth = functionsDate.getMonthInteger(finalDate)
        var finalDay = functionsDate.getDayInteger(finalDate)
        modelDate.setDateRange1(finalYear, finalMonth, finalDay)

        finalDate = functionsDate.getDate()
        finalYear = functionsDate.getYearInteger(finalDate)
        finalMonth = functionsDate.getMonthInteger(finalDate)
        finalDay = functionsDate.getDayInteger(finalDate)
        modelDate.setDateRange2(finalYear, finalMonth,finalDay)
        return modelDate
    }


    /**
     * Converts the adapter's Boolean into the 1/0 integer that EntityUserCards.setShown takes.
     */
    private fun getShow(bool: Boolean) : Int {
        return if (bool) 1 else 0
    }

    private fun saveCards() {
        Log.i(TAG, "saveCards()")
        showDialogLoading()
        val appDB = AppDB.getInstance(this)
        val listCards: MutableList<EntityUserCards> = mutableListOf()

        // Each card's row is fetched by pkCardUser. order_card takes the adapter's index, so the
        // order left after dragging becomes the stored order.
        for (item in adapterHome.cards) {
            val entityUserCards = appDB.daoUserCards().get(item.pkCardUser)
            entityUserCards.setShown(getShow(item.isVisible))
            entityUserCards.order_card = item.index
            listCards.add(entityUserCards)
            Log.i(TAG, entityUserCards.toString())
        }

        // Both callback arguments are ignored, so the preference write and the close happen
        // whatever the update returns.
        ServiceCards(this).updateList(listCards) { _, _ ->
            //Update status on sharedPreferences
            getPreferences().edit {
                putBoolean("load_home", true)
            }
            closeDialogLoading { closeActivity() }
        }
    }

    private fun setRecyclerview() {
        val modelDate: ModelDate = getModelDates()
        // The numeric and Boolean arguments are passed through to AdapterHome as they stand.
        adapterHome = AdapterHome(this, supportFragmentManager, 3, modelDate, true)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapterHome
        // Posting defers updateAdapter until after the current message, once the RecyclerView has
        // been attached to its adapter and layout manager.
        recyclerView.post {
            adapterHome.updateAdapter()
        }

        //Draggable item
        val itemTouchHelper = ItemTouchHelper(ItemTouchCallback(adapterHome))
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }


    private fun showDialogLoading() {
        // Stored in the field so that closeDialogLoading can later dismiss this same instance.
        dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading?.show(supportFragmentManager, "")
    }

}
