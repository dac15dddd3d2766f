package com.jalrora.gastosdiarios4.classes.movements

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.onboarding.ActivityOnboardingComplete
import com.jalrora.gastosdiarios4.onboarding.OnboardingTooltip
import com.jalrora.gastosdiarios4.onboarding.OnboardingTracker
import com.jalrora.gastosdiarios4.server.services.ServiceS3
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.preferences
import com.jalrora.gastosdiarios4.utils.extensions.stringToDouble
import com.jalrora.gastosdiarios4.utils.receivers.ReceiverCloseEditMovement
import com.jalrora.gastosdiarios4.views.animations.AnimateEditMovements
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.widget.PlaceAutocomplete
import com.google.android.libraries.places.widget.PlaceAutocompleteActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File

/**
 * Pantalla para crear, editar o copiar un movimiento.
 *
 * Muestra el formulario principal y los extras (en ViewPager o en doble panel)
 * y un panel inferior con el mapa para elegir la ubicación.
 */
class
ActivityEditMovement :
    AppCompatActivity(),
    FragmentEditMovement.OnOpenFragmentDetail,
    FragmentEditMovement.OnPressedButtonClose,
    FragmentEditMovement.OnSavedListener,
    FragmentEditExtras.OnContentChanged,
    FragmentEditExtras.OnPressedButtonMap,
    FragmentEditExtras.OnViewCreatedListener,
    FragmentEditExtras.OnOpenFragmentEditMovement,
    ReceiverCloseEditMovement.ScreenReceiverListener {
    private val receiverCloseEditMovement = ReceiverCloseEditMovement()
    private lateinit var content: Content
    private lateinit var database: AppDB

    // Fragments y viewpager
    private lateinit var fragmentEditMovement: FragmentEditMovement
    private lateinit var fragmentEditExtras: FragmentEditExtras
    private var isDualPane = false
    // Contexto
    private var pkMovement = 0
    private var currentScreen = 0
    private var isFragmentDetail = false
    private var isOnboardingEditTutorial = false
    private var isCopyMovement = false
    private var isEditing = false
    // Mapa
    private var mapFragment: MapFragment? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var layoutMapPanel: ConstraintLayout
    // ViewPager
    private var viewPager: ViewPager2? = null
    private var showingCompletionOptions = false
    private val placeAutocompleteLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            val data = result.data ?: return@registerForActivityResult
            when (result.resultCode) {
                PlaceAutocompleteActivity.RESULT_OK -> {
                    val prediction = PlaceAutocomplete.getPredictionFromIntent(data)
                    val sessionToken = PlaceAutocomplete.getSessionTokenFromIntent(data)
                    if (prediction == null) {
                        Toast.makeText(this, R.string.message_error_try_again, Toast.LENGTH_LONG).show()
                        return@registerForActivityResult
                    }
                    val placeName = prediction.getPrimaryText(null).toString()
                    val requestBuilder =
                        FetchPlaceRequest.builder(prediction.placeId, listOf(Place.Field.LOCATION))
                    // Reusing the autocomplete session token groups this details request with the
                    // searches of the same session. Only LOCATION is requested, because the name
                    // already comes from the prediction.
                    sessionToken?.let { requestBuilder.setSessionToken(it) }

                    // Obtener coordenadas del lugar elegido
                    Places.createClient(this).fetchPlace(requestBuilder.build())
                        .addOnSuccessListener { response ->
                            val location = response.place.location
                            if (location != null) {
                                // If mapFragment is null, the coordinates are dropped without any
                                // message.
                                mapFragment?.onPlaceSelected(placeName, location)
                            } else {
                                Toast.makeText(this, R.string.message_error_coordinates, Toast.LENGTH_LONG).show()
                            }
                        }
                        .addOnFailureListener { e ->
                            Log.e(TAG, "Error fetching selected place", e)
                            Toast.makeText(this, R.string.message_error_coordinates, Toast.LENGTH_LONG).show()
                        }
                }

                PlaceAutocompleteActivity.RESULT_ERROR -> {
                    Log.e(
                        TAG,
                        "Place autocomplete error: " + PlaceAutocomplete.getResultStatusFromIntent(data),
                    )
                    Toast.makeText(this, R.string.message_error_try_again, Toast.LENGTH_LONG).show()
                }
            }
        }

    /**
     * Fija orientación vertical cuando la configuración no declara tablet.
     *
     * Entradas:
     * - El qualifier resource `isTablet` define el dispositivo activo.
     *
     * Salidas:
     * - Solicita orientación portrait solo para teléfonos.
     */
    private fun applyOrientationPolicy() {
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate and before the layout is inflated.
        // Tablets keep free rotation.
        applyOrientationPolicy()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_movement)
        // Si existe el contenedor del formulario, se usa el diseño de doble panel
        isDualPane =
            findViewById<View?>(R.id.editMovementContainer) != null
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutMain))
        BackNavigation.register(this) { closeActivity() }

        // Log de inicio de actividad
        Log.i(TAG, "ACTIVITY_EDIT_MOVEMENT")

        // Se indica que el estado de guardado NO ha finalizado aún
        preferences.edit { putBoolean("saving_action_finish", false) }

        // Instancia Room Database
        database = AppDB.getInstance(this)

        // Cargar datos desde Bundle (si existen)
        intent.extras?.let { bundle ->
            // Pantalla de inicio
            currentScreen = bundle.getInt("screen_target", 1)
            // Indicar si se abre directamente la pestaña del detalle
            isFragmentDetail = bundle.getBoolean("fragment_detail", false)
            // Llave primaria: pkMovement=0 si es un nuevo movimiento
            pkMovement = bundle.getInt("pk_movement", 0)
            // Recuperar bandera para copiar el movimiento
            isCopyMovement = bundle.getBoolean("copy_movement")
            // Indica si se llegó desde el tutorial de edición
            isOnboardingEditTutorial = bundle.getBoolean("onboarding_edit_tutorial", false)
        }

        // Procesos de inicio
        setContent() // Cargar datos y objeto tipo Content
        // Order matters. setContent must run first, because both fragments are built from the same
        // Content instance. The map panel is set up after that, because its callback writes into
        // content and fragmentEditExtras.
        setFragments() // Iniciar fragments
        setPanelMap() // Iniciar panel oculto del mapa

        // Iniciar y configurar Broadcast Receiver, para detectar apagado de pantalla
        setScreenReceiver()
    }

    override fun onDestroy() {
        // This pairs with registerReceiver in setScreenReceiver, which onCreate always reaches.
        unregisterReceiver(receiverCloseEditMovement)
        super.onDestroy()
    }

    /**
     * Crea el objeto Content con valores por defecto o con los datos del movimiento guardado
     */
    private fun setContent() {
        Content().also {
            it.currentScreen = currentScreen // Indicar página actual donde esta la actividad
            it.pkMovement = pkMovement // Guardar pkMovement
            it.isCopy = isCopyMovement // Indicar si se esta copiando

            content =
                it // Fragments iniciaran con el objeto Content
        }

        // Se obtiene la fecha y la hora del sistema
        val dateHelper = DateHelper(this)

        // Se verifica si es 0, entonces es un nuevo movimiento
        if (pkMovement == 0) {
            // Será un nuevo movimiento
            isEditing = false

            // Setear valores por defecto en content
            content.amount = 0.0 // Monto a 0
            // A new movement takes the current system date and time. Sign, account and category
            // keep the defaults of Content.
            content.date = dateHelper.getDate() // Fecha sistema
            content.time = dateHelper.time // Hora sistema
            content.status = 1 // Estado inicial
            content.serverUpdate = 0 // Valor default 0
            content.serverDate = "" // Fecha vacía

            // return setContent para no ejecutar el resto del código
            return
        } else {
            // Valor no es 0, entonces se editará un movimiento existente
            isEditing = true
        }

        // Obtener movimiento desde la base de datos
        val movement: EntityMovement = database.daoMovements().get(pkMovement)
        // Obtener cuenta desde la base de datos, según id de la cuenta del movimiento
        val account = database.daoAccounts().get(movement.fk_account)
        // Validar que la cuenta exista
        if (account == null) {
            // La cuenta NO existe
            showDialogMessageError(movement.fk_account) // Mostrar mensaje de Error
            // Terminar método
            return
        }
        // Se llena content según registro obtenido de la Base de Datos
        content.apply {
            fkSubscription = account.fk_subscription.toInt()
            amount = movement.amount
            sign = movement.sign
            date = movement.date
            time = dateHelper.getTimeFromDate(movement.date_time)
            detail = movement.detail
            status = movement.status
            fkAccount = movement.fk_account.toInt()
            serverUpdate = movement.server_update
            serverDate = movement.server_date

            credit_card = account.credit_card
            credit_group = movement.credit_group ?: ""
            // A missing or non-positive installment count becomes 1. For example, 0 gives 1, and 6
            // stays 6.
            creditInstallments = movement.credit_total?.toInt()?.takeIf { it > 0 } ?: 1
            credit_msi = movement.credit_msi

            // Verificar si el movimiento es Transferencia
            if (movement.transfer == 1) {
                transferCode = movement.transfer_code // Código transferencia
                isTransfer = true // Bandera especial esTransferencia=true

                // Obtener el movimiento 'brother' en la otra cuenta
                val brother = database.daoMovements().getTransferBrother(
                    movement.pk_movement,
                    movement.transfer_code,
                )
                // Asignar cuentas 'target' y 'source' según sea el caso
                if (movement.sign == "+") {
                    // Movimiento actual es el +: fkTargetAccount via actual, fkSourceAccount via 'brother'
                    fkAccountTarget = movement.fk_account.toInt()
                    // If the paired transfer row is missing, the source account keeps its default
                    // value. Only the target comes from this row.
                    brother?.let { fkAccountSource = it.fk_account.toInt() }
                } else {
                    // Movimiento actual es el -: fkTargetAccount via 'brother', fkSourceAccount via actual
                    brother?.let { fkAccountTarget = it.fk_account.toInt() }
                    // This is the mirror case of the "+" branch. If no brother row is found, the
                    // target account keeps its default value.
                    fkAccountSource = movement.fk_account.toInt()
                }
            }

            // Asignar categoría SOLO si existe en el movimiento
            movement.fk_category?.let { fkCategory = it.toInt() }
            // Asignar subcategoría SOLO si existe en el movimiento
            movement.fk_subcategory?.let { fkSubcategory = it.toInt() }
            // Asignar beneficiario/comercio si existe
            movement.beneficiary?.let { beneficiary = it }

            // Validar ubicación
            if (movement.place_name.length > 0) {
                // Nombre del lugar
                placeName = movement.place_name
                // Coordenadas
                longitude = movement.longitude.stringToDouble()
                // Coordinates are read only when a place name is stored, so a row with coordinates
                // but no name loads without a location.
                latitude = movement.latitude.stringToDouble()
            }

            // Se recuperan las imagenes de la base de datos
            pictures = database.daoPictures().getList(pkMovement)
        }

        // Solo se usó para recuperar datos de la base de datos al hacer la copia
        // Se resetea el pkMovement para que siempre sea Insert
        if (isCopyMovement) {
            // A copy reads every field and its pictures from the original row, then drops the key
            // so saving inserts a new row. isEditing stays true here, so onResume still closes the
            // screen after a copy is saved.
            pkMovement = 0
            content.pkMovement = 0
        }
    }

    private fun setFragments() {
        // Se pasa content a fragments de edición
        fragmentEditMovement = FragmentEditMovement.getInstance(content)
        fragmentEditExtras = FragmentEditExtras.getInstance(content)

        // En doble panel ambos fragments se muestran a la vez en sus contenedores
        if (isDualPane) {
            // In dual pane, viewPager stays null. Every viewPager?. call and the page-change
            // callback become no-ops, and the help animation is skipped. Content then moves
            // between the two fragments only through the content-change callbacks.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.editMovementContainer, fragmentEditMovement)
                .replace(R.id.editExtrasContainer, fragmentEditExtras)
                .commit()
            return
        }

        // Adapter para viewPager
        val adapter = PagerAdapterMovements(this, fragmentEditMovement, fragmentEditExtras)

        // Establecer ViewPager
        viewPager = findViewById(R.id.viewPager)
        viewPager?.adapter = adapter
        viewPager?.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Según el fragment se manda a llamar setContent
                    when (position) {
                        // Each page change pushes the shared Content into the fragment that
                        // becomes visible, so edits made on the other page show up there.
                        EDIT_MOVEMENT -> {
                            Log.i(TAG, "onPageSelected: EDIT_MOVEMENT")

                            // Enviar valores de 'content' al fragment FragmentEditMovement
                            fragmentEditMovement.setContent(content)
                        }

                        EDIT_DETAIL -> {
                            Log.i(TAG, "onPageSelected: EDIT_DETAIL")

                            // Enviar valores de 'content' al fragment FragmentEditExtras
                            fragmentEditExtras.setContent(content)
                        }
                    }
                }
            },
        )

        // Mostrar pestaña del Detalle (si es necesario)
        viewPager?.currentItem = if (isFragmentDetail) 1 else 0

        // La animación de ayuda solo se muestra en el formulario principal y fuera del tutorial
        if (!isFragmentDetail && !isOnboardingEditTutorial) {
            // The help animation is skipped when the screen opens on the detail page or comes from
            // the edit tutorial.
            startEditViewAnimation()
        }
    }

    /**
     * Inicia Panel para el mapa
     */
    private fun setPanelMap() {
        // Obtener Layout del Panel
        layoutMapPanel = findViewById(R.id.layoutMapPanel)

        // Obtener comportamiento deslizante desde layoutMapPanel
        bottomSheetBehavior = BottomSheetBehavior.from<View>(layoutMapPanel)

        // ============================================
        // CONFIGURACIÓN PARA CONTROL MANUAL
        // ============================================

        // Deshabilitar el drag/swipe del panel para que solo se controle manualmente
        bottomSheetBehavior.isDraggable = false

        // Establecer la altura del panel en 0 para que empiece completamente oculto
        bottomSheetBehavior.peekHeight = 0

        // Asegurar estado inicial COLLAPSED (completamente oculto)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        // Asegurar estado inicial
        layoutMapPanel.visibility = View.GONE

        // Inicializa mapFragment
        mapFragment =
            MapFragment(
                this,
                supportFragmentManager,
                {
                    // Abrir búsqueda de lugares con una nueva sesión
                    val token = AutocompleteSessionToken.newInstance()
                    // Each search opens a new session token. That token travels back in the result
                    // and is reused for the fetch.
                    val intent = PlaceAutocomplete.createIntent(this) {
                        setAutocompleteSessionToken(token)
                    }
                    placeAutocompleteLauncher.launch(intent)
                },
            ) { accepted, placeName, latLng ->
                // Guardar ubicación elegida
                if (accepted && placeName.length > 0 && latLng != null) {
                    // The location is replaced only when the map was accepted with a name and
                    // coordinates. Otherwise the earlier location is kept, and the panel hides in
                    // both cases.
                    content.placeName = placeName
                    content.latitude = latLng.latitude
                    content.longitude = latLng.longitude
                    fragmentEditExtras.setContent(content)
                }

                // Ocultar panel del mapa
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                layoutMapPanel.visibility = View.GONE
            }
    }

    /**
     * Iniciar y configurar Broadcast Receiver para detectar apagado de pantalla
     */
    private fun setScreenReceiver() {
        // Crear IntentFilter para la lista de eventos (Broadcasts)
        val filter = IntentFilter()
        // Agregar evento
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        // The receiver gets both screen events, and it decides when to call
        // onScreenOffForOneMinute.
        filter.addAction(Intent.ACTION_SCREEN_ON)

        // Registrar Broadcast
        registerReceiver(receiverCloseEditMovement, filter)
        // Asignar interfaz para comunicar método onScreenOffForOneMinute()
        receiverCloseEditMovement.setScreenReceiverListener(this)
    }

    /**
     * Presenta las opciones de cierre del onboarding cuando están pendientes en Preferences.
     */
    private fun showOnboardingCompletionOptions() {
        // This guard stops a second dialog while one is open. The options are shown only while the
        // pending flag in preferences is true.
        if (showingCompletionOptions ||
            !preferences.getBoolean("onboarding_completion_options_pending", false)
        ) return
        showingCompletionOptions = true
        OnboardingTracker.completed(this, "expense_save")
        OnboardingTracker.viewed(this, "completion_dialog")
        OnboardingTooltip.dismiss()
        val dialog = CustomDialog(this).buildDialog(R.layout.dialog_confirm)
        dialog.findViewById<TextView>(R.id.textTitle).setText(R.string.onboarding_completion_title)
        dialog.findViewById<TextView>(R.id.textBody).setText(R.string.onboarding_completion_body)
        // "Repeat" keeps the pending flag true, so the options appear again after the next
        // completed save.
        dialog.findViewById<Button>(R.id.buttonNo).apply {
            setText(R.string.onboarding_button_repeat_expense)
            setOnClickListener {
                OnboardingTracker.repeatRequested(this@ActivityEditMovement)
                showingCompletionOptions = false
                dialog.dismiss()
            }
        }
        dialog.findViewById<Button>(R.id.buttonYes).apply {
            setText(R.string.onboarding_button_understood)
            setOnClickListener {
                OnboardingTracker.completedOnboarding(this@ActivityEditMovement)
                OnboardingTracker.resetFlow(this@ActivityEditMovement)
                // The pending flag is cleared before the activity finishes, so the completion
                // screen is reached once.
                preferences.edit { putBoolean("onboarding_completion_options_pending", false) }
                showingCompletionOptions = false
                dialog.dismiss()
                openActivity(
                    Intent(this@ActivityEditMovement, ActivityOnboardingComplete::class.java),
                    R.anim.fade_in,
                    R.anim.fade_out,
                )
                finish()
            }
        }
    }

    /**
     * Mostrar mensaje de error cuando la cuenta del movimiento no existe
     */
    private fun showDialogMessageError(fkAccountFailed: Int?) {
        // Crear mensaje
        val strMessage = getString(R.string.message_error_account) + " " + fkAccountFailed

        // Mostrar DialogMessage
        val dialog = CustomDialog(this).buildDialog(R.layout.dialog_message)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textLine1 = dialog.findViewById<TextView>(R.id.textLine1)
        val textLine2 = dialog.findViewById<TextView>(R.id.textLine2)
        val buttonClose = dialog.findViewById<Button>(R.id.buttonClose)
        // Poner etiquetas
        textTitle.setText(R.string.title_something_went_wrong)
        textLine1.text = strMessage
        textLine2.visibility = View.GONE

        // Boton Cerrar: cierra el diálogo y la actividad
        buttonClose.setOnClickListener {
            dialog.dismiss()
            // Closing the activity, not only the dialog, keeps the user from editing a movement
            // whose account could not be loaded.
            finish()
        }
    }

    /**
     * Iniciar proceso de descargar imágenes, si existen
     */
    private fun startDownloadPictures() {
        // Log
        Log.i(TAG, "startDownloadPictures()")

        // Obtener imágenes desde base de datos, según pkMovement
        val myPictures = database.daoPictures().getList(pkMovement)
        val fileManager = FileManager(this)

        // Verificar si existen imágenes para el movimiento
        if (myPictures.isNotEmpty()) {
            // Recorrer imagenes

            for ((position, picture) in myPictures.withIndex()) {
                // Por cada 'picture' verificar si ya existe el archivo
                val file = File(fileManager.folderPictures, picture.name)
                // Only pictures whose file is missing from the pictures folder are downloaded. The
                // progress indicator is addressed by the picture's index in the list.
                if (!file.exists()) {
                    // No existe el archivo

                    // Mostrar progreso de descarga
                    fragmentEditExtras.showProgress(position)

                    // Iniciar proceso de descarga de Imagen desde S3
                    // Obtener user desde database
                    val user = database.daoUser().get(picture.fk_user)

                    // The download runs only when the picture's owning user is found in the local
                    // database. Their email is passed to the S3 download.
                    if (user != null) {
                        // Iniciar servicio ServiceS3
                        ServiceS3(this).download(user.email, picture.name, false) {
                            // Al terminar la descarga, ocultar progreso
                            fragmentEditExtras.hideProgress(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Muestra una sola vez la animación de ayuda sobre el ViewPager.
     */
    private fun startEditViewAnimation() {
        // Without a ViewPager (dual pane), the method returns before the shown flag is written.
        // The animation can then still appear later in a single-pane layout.
        val targetView = viewPager ?: return

        // Una vez que se muestra este tutorial no se vuelve a repetir
        if (preferences.getBoolean("edit_view_animation_shown", false)) {
            return
        }
        // The flag is stored at once, before the 700 ms delay, so the animation counts as shown
        // from this point.
        preferences.edit {
            putBoolean("edit_view_animation_shown", true)
        }

        // The animation starts 700 ms after the ViewPager is set up.
        Handler(Looper.getMainLooper()).postDelayed({
            AnimateEditMovements.playPeekAnimation(this, targetView)
        }, 700)
    }

    // The layout is made visible before the state is set, so the sheet is not expanded while it is
    // still GONE. For collapse, it is hidden only after the state change.
    override fun onChangeStateMap(state: Int) {
        // Antes de cambiar el estado del panel, verificar
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            // Mostrar/Hacer visible el Layout (VISIBLE)
            layoutMapPanel.visibility = View.VISIBLE
        }

        // Cambiar estado del panel BottomSheetBehavior
        bottomSheetBehavior.state = state

        // Después de cambiar el estado del panel, verificar
        when (state) {
            // Pantalla EXPANDIDA
            BottomSheetBehavior.STATE_EXPANDED -> {
                // Notificar que el mapa se abrió
                mapFragment?.onMapOpened()
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                // Colapsado

                // Ocultar el Layout (GONE)
                if (this::layoutMapPanel.isInitialized) {
                    layoutMapPanel.visibility = View.GONE
                }
            }
        }
    }

    override fun onClose() {
        closeActivity()
    }

    override fun onContentChanged(content: Content) {
        Log.i(TAG, "onContentChanged()")
        this.content = content

        // Actualizar el formulario principal
        fragmentEditMovement.setContent(content)
    }

    override fun onEditMovementContentChanged(content: Content) {
        this.content = content
        // The movement form can report a change before setFragments has assigned
        // fragmentEditExtras.
        if (this::fragmentEditExtras.isInitialized) {
            fragmentEditExtras.setContent(content)
        }
    }

    override fun onFragmentEditDetail(content: Content) {
        Log.i(TAG, "onFragmentEditDetail()")
        this.content = content

        // Actualizar el fragment de extras
        fragmentEditExtras.setContent(content)

        // Abrir página de EDIT_DETAIL
        viewPager?.currentItem = EDIT_DETAIL
    }

    override fun onFragmentEditMovement(content: Content) {
        Log.i(TAG, "onFragmentEditMovement()")
        this.content = content

        // Actualizar el formulario principal
        fragmentEditMovement.setContent(content)

        // Abrir página de EDIT_MOVEMENT
        viewPager?.currentItem = EDIT_MOVEMENT
    }

    override fun onPositionChanged(position: Int) {
        // Mostrar los recuadros de imágenes
        fragmentEditExtras.showImageBoxes(true)
    }

    // saving_action_finish is cleared in onCreate, so a true value here can only come from a save
    // made while this screen was open. In that case the form is reset to blank and the flag is
    // cleared again, so one save is handled once.
    override fun onResume() {
        super.onResume()

        Log.i(TAG, "onResume()")

        // Validar que el guardado de datos se realizo por completo
        if (preferences.getBoolean("saving_action_finish", false)) {
            // Reiniciar valores de content
            content.resetValues()

            // Refrescar datos en fragments
            fragmentEditMovement.setContent(content)
            fragmentEditExtras.setContent(content)

            // Se indica que el estado de guardado NO ha finalizado aún
            preferences.edit { putBoolean("saving_action_finish", false) }

            // Ofrecer opciones de cierre del onboarding si están pendientes
            showOnboardingCompletionOptions()

            // Cerrar activity (solo si NO es nuevo movimiento)
            if (isEditing) {
                // isEditing is true for both edits and copies, so only a brand-new movement keeps
                // the screen open to enter another one.
                closeActivity()
            }
        }
        SetAnalytics(this)
    }

    override fun onSaved() {
        // Al guardar un movimiento, restablecer las vistas de extras
        // Un lateinit no puede compararse con null, por eso se usa isInitialized
        if (this::fragmentEditMovement.isInitialized) {
            fragmentEditExtras.resetViews()
        }
    }

    // The screen is closed without saving, and the form contents are discarded.
    override fun onScreenOffForOneMinute() {
        // Terminar actividad
        finish()
    }

    override fun onViewCreated() {
        Log.i(TAG, "onViewCreated()")

        // Iniciar proceso de descargar imagenes desde S3
        startDownloadPictures()
    }

    /**
     * Adapter para viewPager
     */
    class PagerAdapterMovements(
        fragmentActivity: FragmentActivity,
        fragmentEditMovement: FragmentEditMovement,
        fragmentEditExtras: FragmentEditExtras,
    ) : FragmentStateAdapter(fragmentActivity) {
        /**
         * The adapter hands back the same instances the activity holds, so setContent calls reach
         * the fragments on screen.
         */
        private val listFragments = listOf(fragmentEditMovement, fragmentEditExtras)

        override fun getItemCount(): Int = listFragments.size

        override fun createFragment(position: Int): Fragment = listFragments[position]
    }

    companion object {
        private const val TAG = "EDIT_MOVEMENTS"

        // Páginas del ViewPager
        private const val EDIT_MOVEMENT = 0

        /**
         * These indexes must match the order of listFragments in PagerAdapterMovements.
         */
        private const val EDIT_DETAIL = 1
    }
}
