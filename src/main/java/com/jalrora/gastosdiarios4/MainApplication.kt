/*
 * Holds process-wide services: on creation it starts Firebase analytics and crash reporting,
 * initializes the ads SDK on a background coroutine and opens the WebSocket connection. Server
 * messages flow from the WebSocketManager callback into webSocketResponseLiveData for screens to
 * observe, while connection changes go to a caller-supplied lambda. HTTP requests share one lazily
 * created Volley queue, tagged so they can be cancelled together. An analytics Tracker is built on
 * first use, and one ViewModelStore holds ViewModels that outlive any single screen.
 */
package com.jalrora.gastosdiarios4

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.jalrora.gastosdiarios4.server.WebSocketCallback
import com.jalrora.gastosdiarios4.server.WebSocketManager
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import piemods.Protect

class MainApplication : MultiDexApplication() {
    private var requestQueue: RequestQueue? = null
    @JvmField val webSocketResponseLiveData = MutableLiveData<WebSocketResponse>()

    companion object {
        init {
            // Runs during the class's static initialization, so it happens before
            // attachBaseContext and onCreate.
            Protect.initDcc()
        }

        const val TAG = "APP_CONTROLLER"

        @JvmStatic
        fun getAppInstance(context: Context): MainApplication {
            // Works from any Context of this process; the cast throws ClassCastException if the
            // application context is not a MainApplication.
            return context.applicationContext as MainApplication
        }

        @Volatile
        private var instance: MainApplication? = null
    }

    private fun getRequestQueue(): RequestQueue {
        return requestQueue ?: Volley.newRequestQueue(applicationContext)
            .also { requestQueue = it }
    }

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // on older runtimes.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        FirebaseAnalytics.getInstance(this)
        FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = true
        val nameOfApp = getString(R.string.google_app_key)
        // Initialize the SDK before loading ads.
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on Dispatchers.IO so ad setup does not delay startup; the completion callback
            // is empty, so nothing waits for it.
            val requestConfiguration = InitializationConfig.Builder(nameOfApp).build()
            MobileAds.initialize(
                this@MainApplication,
                requestConfiguration
            ) { }
        }
        setWebSocketManager { success, message ->
            Log.d(TAG, "success: $success, message: $message")
        }
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    fun setWebSocketManager(onResult: (Boolean, String) -> Unit) {
        // Every server message reaches webSocketResponseLiveData; the connection state reaches onResult.
        WebSocketManager.init(this, object : WebSocketCallback {
            override fun onResponse(success: Boolean, event: String, message: String, data: JSONObject?) {
                // Assigning value needs the main thread, and each message replaces the previous
                // one, so an inactive observer sees only the latest.
                webSocketResponseLiveData.value = WebSocketResponse(success, event, message, data)
            }

            override fun onConnected() = onResult(true, "connected")

            // A disconnect reports false with the close reason; the close code is dropped.
            override fun onDisconnected(code: Int, reason: String) = onResult(false, reason)
        })
    }

    fun <T> addToRequestQueue(req: Request<T>, tag: String? = TAG) {
        // Set the tag on the request.
        req.setTag(if (tag.isNullOrEmpty()) TAG else tag)
        getRequestQueue().add(req)
    }

    fun cancelPendingRequests(tag: Any) {
        // Does nothing before the first request creates the queue; only requests whose tag equals
        // the argument are cancelled.
        requestQueue?.cancelAll(tag)
    }

    fun disconnectWebSocket() {
        WebSocketManager.disconnect()
    }

    fun isConnectedWebSocket(): Boolean {
        return WebSocketManager.isConnected()
    }

    fun getWebSocketResponseLiveData(): MutableLiveData<WebSocketResponse> {
        return webSocketResponseLiveData
    }

    private var tracker: Tracker? = null

    @Synchronized
    fun getDefaultTracker(): Tracker {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker)
        }
        return tracker!!
    }

    @JvmField val viewModelStore = ViewModelStore()

    fun getViewModelStore() = this.viewModelStore

    /**
     * Repeated calls with the same T return the same instance from viewModelStore; the Android
     * factory lets AndroidViewModel subclasses receive this application.
     */
    inline fun <reified T : ViewModel> getViewModel(): T {
        return ViewModelProvider(
            getViewModelStore(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(this),
        )[T::class.java]
    }
}
