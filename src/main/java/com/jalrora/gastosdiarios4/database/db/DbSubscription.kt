/*
 * Applies subscription records to the local subscriptions table via AppDB. insert builds the
 * subscription from the given JSON directly and skips it, with an error log, when pk_subscription
 * is null or already stored locally. update reads the nested user_subscriptions object and
 * replaces the row tied to a pending request. Failing that, it updates the local row with the same
 * pk, or inserts the subscription. Both methods invoke the callback on every path.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

//Process local database updates to subscriptions table.
class DbSubscription(val context: Context): Services()  {
    private val db = AppDB.getInstance(context)

    fun insert(json: JSONObject, onCallback: () -> Unit) {
        val subscription = EntitySubscription(json)
        if(subscription.pk_subscription != null){
            if(db.daoSubscriptions().get(subscription.pk_subscription) == null){
                Log.i(TAG, "insert(): $subscription")
                db.insertSubscription(subscription)
            }else{
                Log.e(TAG, "insert(): Subscription already exists in local database.")
            }
        } else {
            Log.e(TAG, "insert(): pk_subscription is null.")
        }
        onCallback()
    }

    fun update(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData, "request_id")
        val subscription = EntitySubscription(getJsonObject(jsonData, TABLE_NAME))
        Log.i(TAG, "update(): $subscription")
        val listPendingRequests = PendingRequest.get(requestId)

        // The first entry of the pending request list is taken as the old subscription handed to
        // updateSubscription.
        if (listPendingRequests != null) {
            val subscriptionOldId = listPendingRequests[0].entity as EntitySubscription
            db.updateSubscription(subscription, subscriptionOldId)
        } else {
            val getCurrentSubscription = db.daoSubscriptions().get(subscription.pk_subscription)
            if(getCurrentSubscription != null){
                db.updateSubscription(subscription, getCurrentSubscription)
            }else{
                db.insertSubscription(subscription)
            }
        }
        onCallback()
    }

    companion object{
        const val TAG = "DB_SUBSCRIPTIONS"

        /**
         * Also serves as the JSON key under which update finds the nested subscription object.
         */
        const val TABLE_NAME = "user_subscriptions"
        const val PK_KEY = "pk_subscription"
    }
}
