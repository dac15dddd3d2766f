/*
 * Exposes the application object's WebSocketResponse LiveData to screens through an
 * AndroidViewModel.
 */
package com.jalrora.gastosdiarios4.server

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.jalrora.gastosdiarios4.MainApplication

class WebSocketViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Read once from the application object when the ViewModel is created.
     */
    val messageLiveData: LiveData<WebSocketResponse> =
        MainApplication.getAppInstance(application).webSocketResponseLiveData
}
