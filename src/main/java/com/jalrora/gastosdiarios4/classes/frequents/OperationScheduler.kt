package com.jalrora.gastosdiarios4.classes.frequents

import AppLogger.LogWriter
import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.server.Server
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

class OperationScheduler(private val context: Context) {
    private val TAG = "OPERATION_SCHEDULER"
    private val database = AppDB.getInstance(context)
    private val dateHelper = DateHelper(context)

    /* Save the last execution date */
    private fun saveDateLastExecution(date: String) {
        val preferences = context.getPreferences()
        preferences.edit().putString("date_last_execution", date).apply()
    }

    /* Asks the server to execute the active frequent operations and calls listener.onEnd() when done */
    fun sendRequest(listener: Services.OnProcessed) {
        Log.i(TAG,"OperationScheduler.sendRequest()")

        // The list only decides whether the server is contacted; with no active operations, no
        // request is sent and onEnd() is called at once.
        val server = database.daoFrequentOperations().getList(active = 1)
        // If the user does not have activated frequent operations
        if (server.isEmpty()) {
            Log.i(TAG,"OperationScheduler.sendRequest(): The user does not have active frequent operations.")
            listener.onEnd()
        } else {
            //Send server a request
            Server(context).frequentOperation().requestExecuteAll {
                    success, message ->

                if (success) {
                    // The last execution date is stored only after a successful run; a failure
                    // leaves the previous date in place.
                    saveDateLastExecution(dateHelper.getDate())
                    Log.i(TAG,"OperationScheduler.sendRequest(): success finished!")
                } else {
                    LogWriter.log("OperationScheduler.sendRequest(): ", message, TAG)
                }

                // Ends callback (success or error)
                listener.onEnd()
            }
        }
    }
}
