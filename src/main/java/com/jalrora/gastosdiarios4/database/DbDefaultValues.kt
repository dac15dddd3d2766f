/*
 * Fills a fresh database with the records the app needs before use. create first loads currencies
 * from a bundled JSON asset and can add a local user, subscription and preferences row. Only when
 * the accounts table is empty does it run a chain of seeders: accounts, categories, the card
 * catalogue and then the per-preference user cards. Each step reports back through an OnProcessed
 * callback that starts the next, so the caller's listener fires after the whole chain, or at once
 * when accounts already exist.
 */
package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.entity.EntityCard
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server.Services
import java.io.IOException
import java.nio.charset.StandardCharsets
import okio.BufferedSource
import okio.ByteString
import okio.buffer
import okio.source
import org.json.JSONArray
import org.json.JSONException

class DbDefaultValues(private val context: Context): Services() {

    /**
     * Filled in by create just before the seeding chain and read when building user cards; until
     * then both hold 0.
     */
    private var fkPreference = 0
    private var fkUser = 0
    private val db = AppDB.getInstance(context)

    /**
     * Crea los registros predeterminados requeridos
     */
    fun create(createLocalUser: Boolean, listener: OnProcessed) {

        // Creando datos locales (Suscripción, Usuario y Preferencias)
        createCurrencies()
        if (createLocalUser) {
            // These run before DbQuery is consulted below, so any rows they add already exist when
            // fkPreference and fkUser are read.
            createLocalUser()
            createLocalSubscription()
            createLocalPreferences()
        }

        // Creando datos por defecto
        if (db.daoAccounts().getList().isEmpty()) {
            val fkQuery = DbQuery(context)
            fkPreference = fkQuery.fkPreference
            fkUser = fkQuery.fkUser
            insertDefaultValuesToTables(listener)
        } else {
            listener.onEnd()
        }
    }

    private fun createLocalUser() {
        if (db.daoUser().getList().isEmpty()) {
            val entityUser = EntityUser()
            entityUser.owner = 1
            db.daoUser().insert(entityUser)
        }
    }

    private fun createLocalSubscription() {
        if (db.daoSubscriptions().getList().isEmpty()) {
            val entitySubscription = EntitySubscription()
            db.daoSubscriptions().insert(entitySubscription)
        }
    }

    private fun createLocalPreferences() {
        if (db.daoPreferences().getList().isEmpty()) {
            val entityPreference = EntityPreference()
            db.daoPreferences().insert(entityPreference)
        }
    }

    fun createCards() {
        if (db.daoCards().getList().isEmpty()) {

            val list = mutableListOf<EntityCard>()

            // Keys 1 to 10 are fixed and each card_type is its key minus one; createUserCards
            // refers to these keys as fk_card 1 to 10.
            list.add(getEntityCard(1, "buttons", 0))
            list.add(getEntityCard(2, "balance", 1))
            list.add(getEntityCard(3, "balance_previous", 2))
            list.add(getEntityCard(4, "flow_recent_days", 3))
            list.add(getEntityCard(5, "summary_by_category", 4))
            list.add(getEntityCard(6, "last_ten_movements", 5))
            list.add(getEntityCard(7, "last_thirty_days", 6))
            list.add(getEntityCard(8, "balance_accounts", 7))
            list.add(getEntityCard(9, "balance_debts", 8))
            list.add(getEntityCard(10, "balance_budgets", 9))

            db.daoCards().insertAll(list)
        }
    }

    private fun createUserCards(listener: OnProcessed) {
        // Obteniendo lista local si la hay
        var list = db.daoUserCards().getList(fkPreference).toMutableList()
        if (list.isEmpty()) {
            // Index i gives order_card i, fk_card i + 1 and pk_user_card i + 1; for example, index
            // 3 places card 4, flow_recent_days, fourth in the list.
            for (index in 0..9) {
                list.add(getEntityUserCards(index, index + 1))
            }
            db.insertUserCards(list)
        }
        listener.onEnd()
    }

    private fun getEntityUserCards(order: Int, fk_card: Int): EntityUserCards {
        val entity = EntityUserCards()
        entity.apply {
            this.pk_user_card = order + 1
            this.order_card = order
            this.fk_card = fk_card
            this.fk_preference = fkPreference
            this.fk_user = fkUser
            this.server_update = 1
            this.shown = 1
        }
        return entity
    }

    private fun getEntityCard(pk_card: Int, name: String, card_type: Int): EntityCard {
        val entity = EntityCard()
        entity.apply {
            this.pk_card = pk_card
            this.name = name
            this.card_type = card_type
        }
        return entity
    }

    fun createCurrencies() {
        Log.i (TAG, "createCurrencies()")
        // Obteniendo lista local si la hay
        var list = db.daoCurrencies().getList().toMutableList()
        if (list.isEmpty()) {
            // Obteniendo JSONArray para descubrir las monedas
            val currencyArray = getCurrencies()
            // If the asset was missing or not a JSON array, getCurrencies returns an empty array
            // and nothing is added, so the table stays empty and the next call tries again.
            for (index in 0 until currencyArray.length()) {
                val currencyObject = currencyArray.getJSONObject(index)
                list.add(EntityCurrency(currencyObject))
            }
            db.insertCurrencies(list)
        }
    }

    private fun insertDefaultValuesToTables(listener: OnProcessed) {
        Log.i (TAG, "insertDefaultValuesToTables() -> started")
        /**
         * Iniciando el insert (-> public void insertAll
         * Sigue insertAll -> insertCategories -> createCards -> createUserCards
         */
        DbDefaultAccounts(context).insertAll(object : OnProcessed {
            override fun onEnd() {
                DbDefaultCategories(context).insertAll(object : OnProcessed {
                    override fun onEnd() {
                        createCards()
                        createUserCards(object : OnProcessed {
                            override fun onEnd() {
                                // Fin del proceso = Callback
                                Log.i (TAG, "insertDefaultValuesToTables() -> finished")
                                listener.onEnd()
                            }
                        })
                    }
                })
            }
        })
    }

    // Obtiene la lista de monedas
    private fun getCurrencies(): JSONArray {
        Log.i (TAG, "getCurrencies()")
        var jsonArray = JSONArray()
        try {
            // use closes the asset stream whether reading succeeds or throws; the whole file is
            // read into memory and decoded as UTF-8 before parsing.
            context.assets.open("currencies.json").use { inputStream ->
                val source: BufferedSource = inputStream.source().buffer()
                val bytes: ByteString = source.readByteString()
                val json = bytes.string(StandardCharsets.UTF_8)
                jsonArray = JSONArray(json)
            }
        } catch (e: IOException) {
            // Read and parse failures are only logged, so the empty array set above is returned;
            // other exception types are not caught here.
            e.message?.let { Log.e(TAG, it) }
        } catch (e: JSONException) {
            e.message?.let { Log.e(TAG, it) }
        }
        return jsonArray
    }

    companion object {
        private const val TAG = "DB_DEFAULT_VALUES"
    }
}
