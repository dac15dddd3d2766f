/*
 * Shows the user's currencies in a list and checks the one whose key equals pk_currency. Tapping a
 * row loads that currency's entity, passes it to the listener and dismisses the dialog.
 * newInstance sets the listener and the preselected key on the instance. onViewCreated fills
 * listCurrencies and opens the database, and onStart then sizes the dialog by row count. The click
 * handler depends on the database field set in setListCurrencies.
 */
package com.jalrora.gastosdiarios4.classes.accounts

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.settings.currency.AdapterCurrencies
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.models.ModelCurrency
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch

/**
 * Alineado con [androidx.recyclerview.widget.LinearLayoutManager] (sin cartelera / grilla).
 * Toque en fila: callback + [dismiss]. Diálogo compacto, altura según el número de filas.
 */
class DialogCurrencies : BaseDialogFragment(R.layout.dialog_currencies) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var database: AppDB

    private var selectedListener: OnSelectedListener? = null
    /**
     * Stays 0 when newInstance is not used, so no row is checked unless a currency has key 0.
     */
    private var pk_currency: Int = 0

    private val listCurrencies = ArrayList<ModelCurrency>()

    companion object {

        @JvmStatic
        fun newInstance(pk_currency: Int, selectedListener: OnSelectedListener): DialogCurrencies {
            val dialog = DialogCurrencies()
            dialog.selectedListener = selectedListener
            dialog.pk_currency = pk_currency
            return dialog
        }

    }


    private fun setListCurrencies(){

        database = AppDB.getInstance(baseContext)
        val fkUser = DbQuery(baseContext).fkUser
        val list = database.daoCurrencies().getList(fkUser)

        list.forEach {
            // Exactly the rows whose key matches pk_currency are marked as checked.
            val isChecked = pk_currency == it.pk_currency
            val model = ModelCurrency(it, isChecked)
            listCurrencies.add(model)
        }

    }


    private fun updateDialogSize() {

        val cellHeight = dpToPx(48)
        // Height grows linearly with rows. For example, 5 currencies give 5 × 48dp = 240dp, plus
        // 12dp of padding, for 252dp in pixels.
        val recyclerViewHeight = listCurrencies.size * cellHeight
        val dialogHeight = dpToPx(12) + recyclerViewHeight

        updateDialogRecyclerHeight(recyclerView, dialogHeight)

    }


    override fun onStart() {
        super.onStart()
        // Runs after onViewCreated has filled listCurrencies, so the computed height reflects the
        // real row count.
        updateDialogSize()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListCurrencies()

        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(baseContext)

        val adapter = AdapterCurrencies(baseContext, listCurrencies)
        recyclerView.adapter = adapter


        ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->
            val model = listCurrencies[position]
            // Reads the currency again by key, so the listener receives the full EntityCurrency
            // rather than the row model.
            val currency = database.daoCurrencies().get(model.pkCurrency)
            selectedListener?.onChange(currency)
            dismiss()
        }

    }



    /**
     * Declared as a fun interface so callers can pass a lambda to newInstance.
     */
    fun interface OnSelectedListener {
        fun onChange(currency: EntityCurrency)
    }

}
