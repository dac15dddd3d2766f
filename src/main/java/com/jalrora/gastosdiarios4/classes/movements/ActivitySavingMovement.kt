/*
 * Shows a progress screen while one movement from a form is saved to the local Room database and
 * sent to the server. onCreate reads the Intent extras, tints the background and starts both the
 * looping loader animation and startSaveOnServer. startSaveOnServer hands off to handleTransfer,
 * handleInstallments or handleMovement, which write EntityMovement rows through AppDB and then
 * start a ServiceMovements or ServiceTransfers request. Its callback goes to onSavedResponse and
 * then requestUploadPictures, which waits for every ServiceS3 callback before startAnimationFinal
 * shrinks the background and updateScreen shows the result. The steps share their state through
 * fields such as content, position, startTime and stopAnimations, which ends the loader loop once
 * the result is on screen.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.fees.InstallmentGenerator
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.dialogs.DialogRate
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelSerializable
import com.jalrora.gastosdiarios4.server.services.ServiceMovements
import com.jalrora.gastosdiarios4.server.services.ServiceS3
import com.jalrora.gastosdiarios4.server.services.ServiceTransfers
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash

import java.io.File
import java.util.UUID

import org.json.JSONArray

/**
 * Orquestador del guardado de un movimiento individual (gasto, ingreso o
 * transferencia). Recibe el contenido ya capturado del formulario vía
 * [ModelSerializable], persiste localmente en Room y dispara el envío al
 * servidor + carga de fotos a S3.
 *
 * El ciclo de vida visual tiene cuatro fases:
 *  1) Animación rotatoria ([startAnimationRotate] + [startAnimationScaleDown] /
 *     [startAnimationScaleUp]) que da feedback mientras se procesa.
 *  2) Persistencia local + lanzamiento de las llamadas de red.
 *  3) Esperar a que el servidor responda y que todas las imágenes suban a S3.
 *  4) Animación final (fondo achicándose) y, opcionalmente, el
 *     diálogo de calificación.
 *
 * Hay 2 caminos posibles según [ModelSerializable.isTransfer]:
 *  - gasto/ingreso → [handleMovement] (con rama de cuotas si aplica).
 *  - transferencia → [handleTransfer].
 *
 * Al insertar con cuotas (`credit_card == 1` y `creditInstallments > 1`) se usa
 * [handleInstallments] en lugar de [handleMovement]. Cada cuota queda
 * vinculada por `credit_group` con su `credit_number`; el movimiento padre
 * (`credit_number = 0`, `amount = 0`) se envía al servidor junto con las cuotas.
 *
 * Tras el guardado, [rateCounter] decide si toca mostrar el diálogo para pedir
 * calificación.
 *
 * El [position] (1=gasto, 0=ingreso, 2=transferencia) es el `screen_target`
 * recibido y decide el color de fondo.
 */
class ActivitySavingMovement : AppCompatActivity() {

    companion object {

        /**
         * Tag used by every Log call in this screen, so the whole save flow can be followed in one
         * log filter.
         */
        const val TAG = "SAVING_MOVEMENTS"

        // Agrega delay de todas las animaciones en milisegundos
        const val DELAY_BACKGROUND_SCALE    = 500L   // En milisegundos
        const val DELAY_BACKGROUND_ALPHA    = 250L   // En milisegundos
        const val DELAY_SCALE_UP            = 500L   // En milisegundos
        const val DELAY_SCALE_DOWN          = 300L   // En milisegundos
        /**
         * One loader cycle is a 1000 ms rotation followed by the 300 ms scale-down, about 1300 ms
         * in all; the 500 ms scale-up overlaps the next rotation instead of adding to the cycle.
         */
        const val DELAY_ROTATION            = 1000L  // En milisegundos

        // Agrega delay cuando termina la activity
        const val DELAY_FINISH_SUCCESS = 250L        // En milisegundos

    }

    /**
     * Copied from modelSerializable.startTime in onCreate; getSeconds measures elapsed time from
     * it, and that figure is only written to log lines.
     */
    private var startTime: Long = 0

    // Componentes de la UI
    private lateinit var layoutBackground: ConstraintLayout
        // Circulos concentricos y loder
        private lateinit var layoutRotatingCircles: ConstraintLayout
    /**
     * Holds the result message that updateScreen writes; its color changes from white to
     * text_title at that point.
     */
    private lateinit var textSave: TextView
        // Iconos
        private lateinit var imageSave: ImageView
        /**
         * Hidden in onCreate and made visible by updateScreen on failure; tapping it closes the
         * screen.
         */
        private lateinit var imageClose: ImageView

    /**
     * modelSerializable and content are assigned only when the Intent carries extras; on the
     * null-bundle path they stay uninitialized, and the failure branch of updateScreen does not
     * read them.
     */
    private lateinit var modelSerializable: ModelSerializable
    private lateinit var db: AppDB
    private lateinit var content: Content

    /**
     * Its folderPictures is the folder that new pictures are copied into before upload and that
     * removed pictures are deleted from.
     */
    private lateinit var fileManager: FileManager
    /**
     * Supplies the transfer code for new transfers and the tinted close icon shown on failure.
     */
    private lateinit var functions: Functions

    /** Email del usuario dueño de la cuenta — se llena una vez en [setEmail]. */
    private var email = ""

    // 0=Income, 1=Expense, 2=Transfer
    private var position = 0

    /**
     * Set to true by updateScreen; each loader step checks it on entry, so the rotate/scale chain
     * stops at its next step rather than at once.
     */
    private var stopAnimations = false

    /**
     * Phones are locked to portrait while tablets keep the default; onCreate calls this before
     * super.onCreate so the request is in place before the layout is created.
     */
    private fun applyOrientationPolicy() {
        if (resources.getBoolean(R.bool.isTablet)) return
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Builds the detail for the parent row of an installment purchase: the formatted total, then
     * the installment count and an interest-free or with-interest label in parentheses, with the
     * user's detail placed in front when there is one, as in "TV - <amount> (6 <label>)". If
     * fkCurrency is null or unknown, an empty code and symbol are passed to the formatter.
     */
    private fun buildHeaderDetail(installments: Int, fkCurrency: Int?): String {
        val currency = fkCurrency?.let { db.daoCurrencies().get(it) }
        val symbol = currency?.symbol ?: ""
        val code   = currency?.iso_code ?: ""
        val amount   = Currency(this).format(content.amount, code, symbol, true, false)
        val onIndex = if (content.credit_msi == 1) R.string.movement_msi
                        else R.string.movement_with_interest
        val on =  getString(onIndex)

        val parcial = "$amount (${installments} $on)"
        val detail  = content.detail.trim()

        return if (detail.isNotEmpty()) "$detail - $parcial" else parcial
    }

    /**
     * Removes the local copy of a picture by name from the app picture folder; a missing file is
     * skipped and the result of delete is not checked.
     */
    private fun deleteFile(entityPicture: EntityPicture) {
        val folder = fileManager.folderPictures
        val file   = File(folder, entityPicture.name)
        if (file.exists()) {
            Log.i(TAG, "deleteFile(): ${entityPicture.name}")
            file.delete()
        }
    }

    /**
     * On insert, creates a new row marked server_insert; on edit, loads the row by
     * content.pkMovement and marks server_update, returning null when that row is gone. The form
     * values are then copied in, and the row is inserted or updated through AppDB.
     */
    private fun getEntityMovement(): EntityMovement? {
        val entity = when {
            modelSerializable.isInsert -> {
                EntityMovement().apply {
                    // The new key is one above the current local maximum, so with a maximum of 41
                    // the movement gets 42.
                    pk_movement   = db.daoMovements().getPkMax() + 1
                    server_insert = 1
                }
            }
            else -> db.daoMovements().get(content.pkMovement)?.apply { server_update = 1 }
        } ?: return null

        entity.amount         = content.amount
        entity.sign           = content.sign
        entity.date           = content.date
        entity.date_time      = "${content.date} ${content.time}"
        entity.fk_account     = content.fkAccount
        entity.transfer       = 0
        entity.status         = content.status
        entity.detail         = content.detail.trim()
        entity.beneficiary    = content.beneficiary.trim()

        // A position of exactly (0.0, 0.0) counts as no location, so all three place fields are
        // cleared instead of storing zeros.
        if (content.latitude == 0.0 && content.longitude == 0.0) {
            entity.place_name = ""
            entity.latitude   = ""
            entity.longitude  = ""
        } else {
            entity.place_name = content.placeName
            entity.latitude   = content.latitude.toString()
            entity.longitude  = content.longitude.toString()
        }

        // A value of 0 in the form means nothing was chosen; it is stored as null rather than as a
        // reference to key 0.
        entity.fk_category     = if (content.fkCategory == 0)    null else content.fkCategory
        entity.fk_subcategory  = if (content.fkSubcategory == 0) null else content.fkSubcategory
        // The owning user is taken from the selected account, so a movement belongs to whoever
        // owns that account.
        entity.fk_user         = db.daoAccounts().get(content.fkAccount).fk_user

        // On update the row is read again after writing, so handleMovement sees the stored flags,
        // such as server_insert, when choosing between an insert and an update request.
        return if (modelSerializable.isInsert) {
            db.insertMovement(entity)
            entity
        } else {
            db.updateMovement(entity)
            db.daoMovements().get(content.pkMovement)
        }
    }

    /**
     * Builds one side of a transfer. On insert the caller supplies the key, and a null key yields
     * null. On edit the existing side is found by transfer code, account and sign. The result is
     * also null when that row or the account is missing, and handleTransfer turns that into an
     * account-not-found message.
     */
    private fun getEntityTransfer(
        amount   : Double,
        sign     : String,
        fkAccount: Int,
        pkMovement: Int?
    ): EntityMovement? {
        val entity = when {
            modelSerializable.isInsert -> {
                if (pkMovement == null) return null
                EntityMovement().apply {
                    pk_movement   = pkMovement
                    server_insert = 1
                }
            }
            else -> {
                db.daoMovements()
                    .getTransfer(content.transferCode, fkAccount, sign)
                    ?.apply { server_update = 1 }
                    ?: return null
            }
        }

        entity.transfer       = 1
        entity.fk_account     = fkAccount
        entity.sign           = sign
        entity.amount         = amount
        entity.date           = content.date
        entity.date_time      = "${content.date} ${content.time}"
        entity.status         = content.status
        entity.detail         = content.detail.trim()
        entity.beneficiary    = content.beneficiary.trim()

        // The place fields are written only when a non-zero position was captured; otherwise the
        // values already in the entity are kept.
        if (!(content.latitude == 0.0 && content.longitude == 0.0)) {
            entity.place_name = content.placeName
            entity.latitude   = content.latitude.toString()
            entity.longitude  = content.longitude.toString()
        }

        val account = db.daoAccounts().get(fkAccount) ?: return null
        entity.fk_user = account.fk_user

        // On edit the row was already found by this code, so the transfer code is set only for new
        // rows.
        if (modelSerializable.isInsert) {
            entity.transfer_code = content.transferCode
        }

        return entity
    }

    /** Devuelve con un [JSONArray] con los nombres de las fotos NUEVAS */
    private fun getJsonPictures(): JSONArray {
        // A picture counts as new when it has a name but no pk_picture yet. The same test is used
        // in handleInstallments, requestInsertCreditInstallments and requestUploadPictures, so all
        // of them agree on which files are new.
        val names = content.pictures
            .filter { it.name.isNotEmpty() && it.pk_picture == null }
            .map { it.name }
        return JSONArray().apply { names.forEach { put(it) } }
    }

    /** Devuelve un [JSONArray] con los pk_picture que ya no están en la lista de fotos. */
    private fun getJsonPkDelete(pkMovement: Int): JSONArray {
        // Matching is by file name. For example, if rows a.jpg (pk 7) and b.jpg (pk 8) are stored
        // and the form keeps b.jpg and adds c.jpg, then a.jpg is deleted from the folder and [7]
        // is returned.
        val savedNames = content.pictures.map { it.name }
        val toDelete   = db.daoPictures().getList(pkMovement)
            .filter { it.name !in savedNames }

        // The local files are deleted here, before the server request is made, whatever that
        // request returns.
        toDelete.forEach { deleteFile(it) }

        return JSONArray().apply {
            toDelete.forEach { put(it.pk_picture!!.toInt()) }
        }
    }

    /**
     * Names the account and side in the message when the account still exists; otherwise it falls
     * back to the generic try-again text.
     */
    private fun getMessageErrorAccountNotFound(sign: String, fkAccount: Int): String {
        val account = db.daoAccounts().get(fkAccount)
        return if (account != null)
            getString(R.string.message_account_not_found, sign, account.account_name)
        else
            getString(R.string.message_error_try_again)
    }

    /**
     * Rotates from 0 to 720 degrees around the view's center, because both pivots are half of the
     * view's own size.
     */
    private fun getRotateAnimation(): RotateAnimation {

        val targetAngle = 360f * 2 // Dos vueltas completas

        // Animación de Rotación
        return RotateAnimation(
            0f,
            targetAngle,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )

    }

    /**
     * For example, with startTime 10000 and a current time of 12350 ms this returns "2.35".
     */
    private fun getSeconds(): String {
        val endTime = System.currentTimeMillis()
        return ((endTime - startTime).toDouble() / 1000.0).toString()
    }

    /**
     * Reached only for new credit-card movements with more than one installment. It writes a
     * parent row with amount 0 and one row per installment, all sharing a random credit_group, and
     * sends the whole group in one request.
     */
    private fun handleInstallments() {
        Log.i(TAG, "handleInstallments()")

        val entityAccount = db.daoAccounts().get(content.fkAccount)
        if (entityAccount == null) {
            startAnimationFinal(false, getString(R.string.message_error_try_again))
            return
        }

        // A missing cut day or payment day defaults to 1, while the interest rate is passed on
        // unchanged, whether set or not.
        val creditCutDay      = entityAccount.credit_cut_day      ?: 1
        val creditPaymentDay  = entityAccount.credit_payment_day  ?: 1
        val creditInterestRate = entityAccount.credit_interest_rate

        // This shared group id links the parent to its installments; updateGroup later finds the
        // siblings through it.
        val uuid               = UUID.randomUUID().toString()
        val creditInstallments = content.creditInstallments
        val fkUser             = entityAccount.fk_user
        val headerDetail       = buildHeaderDetail(creditInstallments, entityAccount.fk_currency)

        // ── Movimiento padre (importe = 0) ────────────────────────────

        var pkMovement = db.daoMovements().getPkMax()

        // Keys are handed out in sequence from the local maximum: with a maximum of 41 and 3
        // installments, the parent gets 42 and the installments get 43, 44 and 45.
        val parentMovement = EntityMovement().apply {
            pk_movement   = ++pkMovement
            server_insert = 1
            amount        = 0.0
            sign          = content.sign
            date          = content.date
            date_time     = "${content.date} ${content.time}"
            fk_account    = content.fkAccount
            transfer      = 0
            status        = content.status
            detail        = headerDetail
            beneficiary   = content.beneficiary.trim()

            if (!(content.latitude == 0.0 && content.longitude == 0.0)) {
                place_name = content.placeName
                latitude   = content.latitude.toString()
                longitude  = content.longitude.toString()
            }

            fk_category    = if (content.fkCategory == 0)    null else content.fkCategory
            fk_subcategory = if (content.fkSubcategory == 0) null else content.fkSubcategory
            fk_user        = fkUser
            credit_group   = uuid
            credit_number  = 0
            credit_total   = creditInstallments
            credit_msi     = content.credit_msi
        }
        // The parent is inserted first so the picture rows below point at a movement that already
        // exists.
        db.insertMovement(parentMovement)

        // ── Fotos de la cabecera ──────────────────────────────────────
        content.pictures
            .filter { it.name.isNotEmpty() && it.pk_picture == null }
            .forEach { picture ->
                EntityPicture().apply {
                    // New pictures are attached to the parent row only, not to the individual
                    // installments.
                    name          = picture.name
                    server_insert = 1
                    fk_movement   = parentMovement.pk_movement
                    fk_user       = fkUser
                }.also { db.insertPicture(it) }
            }

        // ── Generar las cuotas (InstallmentGenerator) ─────────────────

        val installments = InstallmentGenerator.generate(
            content.date,
            creditCutDay,
            creditPaymentDay,
            content.amount,
            creditInstallments,
            content.credit_msi == 1,
            creditInterestRate
        )

        // Each installment keeps the user's detail and adds an installment_label suffix built from
        // its number and the total, giving "Rent - <label 2 of 6>", or just the suffix when the
        // detail is empty.
        val currentDetail  = content.detail.trim()

        val installmentMovements = installments.map { installment ->
            val suffix = getString(
                R.string.installment_label,
                installment.number,
                creditInstallments
            )
            val detail = if (currentDetail.isNotEmpty())
                "$currentDetail - $suffix" else suffix

            EntityMovement().apply {
                pk_movement   = ++pkMovement
                server_insert = 1
                amount        = installment.amount
                sign          = content.sign
                // The date comes from the generated schedule, while the time of day is reused from
                // the form.
                date          = installment.date
                date_time     = "${installment.date} ${content.time}"
                fk_account    = content.fkAccount
                transfer      = 0
                status        = content.status
                this.detail   = detail
                beneficiary   = content.beneficiary.trim()
                fk_category    = if (content.fkCategory == 0)    null else content.fkCategory
                fk_subcategory = if (content.fkSubcategory == 0) null else content.fkSubcategory
                fk_user        = fkUser
                credit_group   = uuid
                credit_number  = installment.number
                credit_total   = creditInstallments
                credit_msi     = content.credit_msi
            }
        }
        // All installments are written in one call after the parent, before any server request
        // starts.
        db.insertMovements(installmentMovements)

        // Incluir el padre en la sincronización junto con las cuotas
        requestInsertCreditInstallments(listOf(parentMovement) + installmentMovements)
    }

    /**
     * Turns a null from getEntityMovement, such as an edited row that no longer exists, into the
     * failure screen, and otherwise chooses which server request to send.
     */
    private fun handleMovement() {
        Log.i(TAG, "handleMovement()")

        val entityMovement: EntityMovement? = getEntityMovement()
        if (entityMovement == null) {
            startAnimationFinal(false, getString(R.string.message_error_try_again))
            return
        }

        Log.i(TAG, "entity: $entityMovement")
        // When editing, a row still marked server_insert has never reached the server, so it is
        // inserted. If "edit all installments" is set and the row has a group, the siblings are
        // updated first and then the row itself. Otherwise a plain update is sent. Only the
        // response about the edited row drives the screen.
        when {
            modelSerializable.isInsert -> requestInsertMovement(entityMovement)
            else -> {
                // Editando
                when {
                    // todavía no se sube al servidor → siempre insertar
                    entityMovement.server_insert == 1 -> requestInsertMovement(entityMovement)
                    // ya subido y usuario pidió editar todas las cuotas → actualizar grupo
                    modelSerializable.isEditAllInstallments &&
                            !entityMovement.credit_group.isNullOrEmpty() ->
                        updateGroup(entityMovement).also { requestUpdateMovement(entityMovement) }
                    // update normal
                    else -> requestUpdateMovement(entityMovement)
                }
            }
        }
    }

    /**
     * A transfer is stored as two rows: an expense with sign "-" on the source account and an
     * income with sign "+" on the target account, linked by the transfer code.
     */
    private fun handleTransfer() {
        Log.i(TAG, "handleTransfer:")

        // Generar código de transferencia solo cuando estamos insertando
        if (modelSerializable.isInsert) content.transferCode = functions.getTransferCode()

        // On insert the two sides get consecutive keys, max+1 and max+2; on edit the key is null
        // so getEntityTransfer looks the rows up by transfer code instead.
        val pkMovement = if (modelSerializable.isInsert) db.daoMovements().getPkMax() + 1 else null

        val entityExpense = getEntityTransfer(
            amount     = content.amountSource,
            sign       = "-",
            fkAccount  = content.fkAccountSource,
            pkMovement = pkMovement
        )

        val entityIncome = getEntityTransfer(
            amount     = content.amountTarget,
            sign       = "+",
            fkAccount  = content.fkAccountTarget,
            pkMovement = if (pkMovement != null) pkMovement + 1 else null
        )

        var errorOccurred = false

        if (entityExpense == null) {
            startAnimationFinal(false, getMessageErrorAccountNotFound("-", content.fkAccountSource))
            errorOccurred = true
        }
        if (entityIncome == null) {
            startAnimationFinal(false, getMessageErrorAccountNotFound("+", content.fkAccountTarget))
            errorOccurred = true
        }

        // Stops if either side is missing; the explicit null tests also let both values be used as
        // non-null below.
        if (errorOccurred || entityExpense == null || entityIncome == null) return

        Log.i(TAG, "entityExpense: $entityExpense")
        Log.i(TAG, "entityIncome: $entityIncome")

        when {
            // ── INSERT ──
            modelSerializable.isInsert -> {
                // If the local write fails, the failure screen is shown and no server request is
                // made.
                if (!db.insertTransfer(entityExpense, entityIncome)) {
                    startAnimationFinal(false, getString(R.string.message_error_try_again))
                    return
                }
                requestInsertTransfer(entityExpense, entityIncome)
            }
            // ── UPDATE ──
            else -> {
                // The same rule holds on edit; afterwards an insert request is sent only if
                // neither side has reached the server yet.
                if (!db.updateTransfer(entityExpense, entityIncome)) {
                    startAnimationFinal(false, getString(R.string.message_error_try_again))
                    return
                }
                when {
                    // todavía no se ha insertado en el servidor → siempre insertar
                    entityExpense.server_insert == 1 && entityIncome.server_insert == 1 ->
                        requestInsertTransfer(entityExpense, entityIncome)
                    // ya estaba en el servidor → actualizar
                    else -> requestUpdateTransfer(entityExpense, entityIncome)
                }
            }
        }
    }

    /**
     * Records that a save finished, then counts saved expenses. Once saved_expenses reaches
     * goal_to_ask (default 30) while ask_rate is true, it returns true without raising the
     * counter. For example, a stored 29 returns false and stores 30, and the next expense returns
     * true.
     */
    private fun rateCounter(): Boolean {
        // Marca que terminó una acción de guardado
        getPreferences().edit {
            putBoolean("saving_action_finish", true)
        }

        // ¿El movimiento guardado es un gasto? (solo los gastos cuentan)
        if (position == 1) {
            // A missing counter starts at 1, so the first saved expense stores 2.
            var savedExpenses = getPreferences().getInt("saved_expenses", 1)
            val goalToAsk     = getPreferences().getInt("goal_to_ask", 30)
            val askRate       = getPreferences().getBoolean("ask_rate", true)

            if (savedExpenses >= goalToAsk && askRate) return true

            // Actualiza el contador de gastos
            savedExpenses++
            getPreferences().edit {
                putInt("saved_expenses", savedExpenses)
            }
        }

        return false
    }

    /**
     * The parent and the installments go in one request, and the new picture names are sent as a
     * plain list rather than a JSONArray.
     */
    private fun requestInsertCreditInstallments(allEntities: List<EntityMovement>) {
        Log.i(TAG, "requestInsertCreditInstallments()")

        val jsonPictures = content.pictures
            .filter { it.name.isNotEmpty() && it.pk_picture == null }
            .map { it.name }

        ServiceMovements(this).insertCreditInstallments(
            allEntities, jsonPictures
        ) { success, message -> onSavedResponse(success, message) }
    }

    private fun requestInsertMovement(entityMovement: EntityMovement) {
        Log.i(TAG, "requestInsertMovement()")
        // Sends the row together with the names of the new pictures; the callback always continues
        // through onSavedResponse.
        ServiceMovements(this).insert(
            entityMovement,
            getJsonPictures()
        ) { success, message -> onSavedResponse(success, message) }
    }

    private fun requestInsertTransfer(
        entityExpense: EntityMovement,
        entityIncome : EntityMovement
    ) {
        Log.i(TAG, "requestInsertTransfer()")
        // Both sides and the new picture names go in one request, so the server receives the pair
        // together.
        ServiceTransfers(this).insert(
            entityExpense,
            entityIncome,
            getJsonPictures()
        ) { success, message -> onSavedResponse(success, message) }
    }

    private fun requestUpdateMovement(entityMovement: EntityMovement) {
        Log.i(TAG, "requestUpdateMovement()")
        // Computing the deletions also removes the local files of dropped pictures before the
        // request goes out.
        val jsonPkDelete = getJsonPkDelete(entityMovement.pk_movement!!)
        ServiceMovements(this).update(
            entityMovement,
            getJsonPictures(),
            jsonPkDelete
        ) { success, message -> onSavedResponse(success, message) }
    }

    private fun requestUpdateTransfer(
        entityExpense: EntityMovement,
        entityIncome : EntityMovement
    ) {
        Log.i(TAG, "requestUpdateTransfer()")
        // The pictures of a transfer are looked up under the expense side's key, so deletions are
        // worked out from that row only.
        val jsonPkDelete = getJsonPkDelete(entityExpense.pk_movement!!)
        ServiceTransfers(this).update(
            entityExpense,
            entityIncome,
            getJsonPictures(),
            jsonPkDelete
        ) { success, message -> onSavedResponse(success, message) }
    }

    /**
     * On success the server's text is replaced by the local saved message; on failure the server's
     * message is shown. Picture upload runs in both cases.
     */
    private fun onSavedResponse(success: Boolean, message: String) {
        Log.i(TAG, "response: " + getSeconds())
        val message = if (success) getString(R.string.message_saved) else message
        requestUploadPictures(success, message)
    }

    /**
     * Copies each new picture into the app folder and uploads it. A counter starts at the number
     * of pictures and each upload callback lowers it, so the final animation runs after the last
     * reply, for example 3, 2, 1, 0. Upload results are only logged; the success shown comes from
     * the movement save.
     */
    private fun requestUploadPictures(success: Boolean, message: String) {
        Log.i(TAG, "requestUploadPictures()")

        val picturesToUpload = content.pictures.filter {
            it.name.isNotEmpty() && it.pk_picture == null
        }

        if (picturesToUpload.isEmpty()) {
            Log.i(TAG, "No need to upload pictures!")
            startAnimationFinal(success, message)
            return
        }

        var countServiceS3 = picturesToUpload.size

        picturesToUpload.forEach { picture ->

            // Imprime info de la imagen
            Log.i(TAG, picture.toString())

            // The returned path is the destination in the app folder, even when the copy failed or
            // the source was missing.
            val picturePath  = savePictureFile(picture)
            val serviceUpload = ServiceS3(this)

            serviceUpload.upload(
                picturePath,
                picture.name,
                0
            ) { connected, response ->
                Log.i(TAG, "RequestS3($countServiceS3): $connected / $response")
                countServiceS3--
                if (countServiceS3 == 0) startAnimationFinal(success, message)
            }
            position++
        }
    }

    /**
     * Copies the picture from its original path into the app picture folder under its own name. A
     * missing source shows a flash dialog with the path and still returns the destination file.
     */
    private fun savePictureFile(entityPicture: EntityPicture): File {
        val pictureFile = File(entityPicture.path)
        val newFile = File(fileManager.folderPictures, entityPicture.name)

        if (pictureFile.exists()) {
            if (fileManager.copyFile(pictureFile, newFile))
                Log.i(TAG, "Picture was saved on folder app!")
            else
                Log.e(TAG, "Picture WAS NOT saved on folder app!")
        } else {
            Log.e(TAG, "File not found: ${pictureFile.absolutePath}")
            this@ActivitySavingMovement
                .showDialogFlash(
                    getString(R.string.message_file_not_found) +
                            "\n" +
                            pictureFile.absolutePath
                )
        }

        return newFile
    }

    /**
     * position 0, 1 and 2 tint the background green, red and blue; any other value leaves the
     * layout's tint as it is.
     */
    private fun setBackground() {

        val myBackground = layoutBackground.background
        when (position) {
            0 -> myBackground.setTint(getColor(R.color.palette_green))
            1 -> myBackground.setTint(getColor(R.color.palette_red))
            2 -> myBackground.setTint(getColor(R.color.palette_blue))

        }
        layoutBackground.background = myBackground

        textSave.setTextColor(getColor(R.color.white))
        textSave.setTextColor(getColor(R.color.white))

    }

    /**
     * For transfers the source account decides the user; an account key of 0 or less leaves email
     * empty, as does a user that cannot be found.
     */
    private fun setEmail() {
        val fkAccount = if (modelSerializable.isTransfer) content.fkAccountSource
                        else content.fkAccount
        if (fkAccount > 0) email = db.daoUser().getByFkAccount(fkAccount)?.email ?: ""
    }

    /**
     * Does nothing if the fragment manager is already destroyed; otherwise the dialog's callback
     * closes the screen with a fade.
     */
    private fun showDialogRate() {
        Log.i(TAG, "showDialogRate()")
        val fragmentManager = supportFragmentManager
        if (fragmentManager.isDestroyed) return

        DialogRate.newInstance(true) {
            closeActivity(R.anim.fade_in, R.anim.fade_out)
        }.show(fragmentManager, "")
    }

    /**
     * Termina de animar la imagen del background
     */
    private fun startAnimationFinal(success: Boolean, message: String) {

        // Over 250 ms the save icon fades to full opacity while the rotating circles fade out.
        val alpha1 = ObjectAnimator.ofFloat(imageSave, "alpha", 1.0f)
        val alpha2 = ObjectAnimator.ofFloat(layoutRotatingCircles, "alpha", 0.0f)
        val set1 = AnimatorSet()
        set1.interpolator = AccelerateDecelerateInterpolator()
        set1.duration = DELAY_BACKGROUND_ALPHA
        set1.playTogether(alpha1, alpha2)
        set1.start()

        // Animación de Escalamiento
        val dendDimensionFinal = resources
            .getDimension(R.dimen.icon_size_6)
            .toInt()

        // Shrinks the background from its current width down to the icon_size_6 dimension, setting
        // width and height to the same value on each frame so it ends as a square.
        val animation = ValueAnimator.ofInt(layoutBackground.width, dendDimensionFinal)
        animation.duration = DELAY_BACKGROUND_SCALE
        animation.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            layoutBackground.layoutParams.height = value
            layoutBackground.layoutParams.width = value
            layoutBackground.requestLayout()
        }

        // The result text appears only after the shrink finishes, about 500 ms after this method
        // is called.
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation.cancel()

                // Continua con el proceso
                updateScreen(success, message)
            }
        })

        animation.start()

    }

    /**
     * Inicia la animación de rotación
     */
    internal fun startAnimationRotate() {
        // Once updateScreen has run, no new pass of the loop is started.
        if (stopAnimations) return

        Log.i(TAG, "startAnimationRotate(): " + getSeconds())
        val rotateAnimation = getRotateAnimation()
        rotateAnimation.duration = DELAY_ROTATION // Duracion en milisegundos
        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                rotateAnimation.cancel()

                // Inicia el siguiente efecto - No aplicar menor a Android O
                if (Build.VERSION.SDK_INT > 25) {
                    // Below API 26 the chain ends here, so the loader turns only once.
                    startAnimationScaleDown()
                }
            }
        })

        // Inicia la animación
        val animationSet = AnimationSet(true)
        // The set is created with a shared interpolator, so the accelerate-decelerate curve
        // applies to the rotation it holds.
        animationSet.interpolator = AccelerateDecelerateInterpolator()
        animationSet.addAnimation(rotateAnimation)
        layoutRotatingCircles.startAnimation(animationSet)
    }

    /**
     * Animación de Achicamiento
     */
    internal fun startAnimationScaleDown() {
        // Scales the circles to 75 percent over 300 ms; when that ends, the next rotation and the
        // scale-up back to full size start together, which keeps the loop going.
        if (stopAnimations) return

        Log.i(TAG, "startAnimationScaleDown(): " + getSeconds())
        val set1 = AnimatorSet()
        val scaleDown1 = ObjectAnimator.ofFloat(layoutRotatingCircles, "scaleX", 0.75f)
        val scaleDown2 = ObjectAnimator.ofFloat(layoutRotatingCircles, "scaleY", 0.75f)
        set1.interpolator = AccelerateDecelerateInterpolator()
        set1.duration = DELAY_SCALE_DOWN
        set1.playTogether(scaleDown1, scaleDown2)
        set1.start()

        set1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                set1.cancel()

                // Inicia las Animaciones
                startAnimationRotate()
                startAnimationScaleUp()

            }
        })

    }

    /**
     * Animación de Escalamiento
     */
    internal fun startAnimationScaleUp() {
        // Restores full size over 500 ms while the next rotation runs; this step starts nothing
        // further, so the loop continues only through the rotation.
        if (stopAnimations) return

        val set1 = AnimatorSet()
        val scaleDown1 = ObjectAnimator.ofFloat(layoutRotatingCircles, "scaleX", 1.0f)
        val scaleDown2 = ObjectAnimator.ofFloat(layoutRotatingCircles, "scaleY", 1.0f)
        set1.interpolator = AccelerateDecelerateInterpolator()
        set1.duration = DELAY_SCALE_UP
        set1.playTogether(scaleDown1, scaleDown2)
        set1.start()

        set1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                set1.cancel()
            }
        })

    }

    /**
     * Sets load_movements so the movement lists are reloaded, then picks a route. Transfers are
     * checked first, and the installment route is taken only on insert, so edits of installment
     * rows go through handleMovement.
     */
    private fun startSaveOnServer() {
        Log.i(TAG, "startSaveOnServer(): " + getSeconds())

        // Recarga los movimientos
        getPreferences().edit {
            putBoolean("load_movements", true)
        }

        when {

            // Guarda la transferencia
            modelSerializable.isTransfer -> handleTransfer()

            // Guarda movimiento con cuotas
            modelSerializable.isInsert && content.credit_card == 1 && content.creditInstallments > 1 -> {
                handleInstallments()
                return
            }

            // Guarda gasto o ingreso
            else -> {
                handleMovement()
            }
        }

    }

    /**
     * Copies the edited row's account, category and subcategory to the other installments of its
     * group, leaving out the parent (credit_number 0) and the row itself. Amounts, dates and
     * details of those rows are not changed. Does nothing if there are no such siblings.
     */
    private fun updateGroup(entity: EntityMovement) {
        Log.i(TAG, "updateGroup() \u2014 credit_group: " + entity.credit_group)

        // Cuotas del grupo, sin el padre (credit_number == 0) ni el
        // movimiento que se está editando directamente (pk_movement).
        val groupMovements = db.daoMovements()
            .getListByCreditGroup(entity.credit_group)
            .filter { it.pk_movement != entity.pk_movement && it.credit_number != 0 }

        if (groupMovements.isEmpty()) return

        // Aplica cuenta, categoría y subcategoría del movimiento editado a todo el grupo
        groupMovements.forEach { m ->
            m.fk_account     = entity.fk_account
            m.fk_category    = entity.fk_category
            m.fk_subcategory = entity.fk_subcategory
            // Each sibling is written locally before one batch request is sent; that request's
            // reply is only logged and does not affect the screen.
            db.updateMovement(m)
        }

        // Envía las cuotas actualizadas al servidor
        ServiceMovements(this).updateMultiple(
            groupMovements,
            entity.fk_account!!,
            entity.fk_category,
            entity.fk_subcategory
        ) { success, message ->
            Log.i(TAG, "updateGroup() server response \u2014 success: $success, message: $message")
        }
    }

    /**
     * Muestra el resultado en pantalla
     *
     * @param success
     * @param message
     */
    internal fun updateScreen(success: Boolean, message: String) {
        // Setting the flag first stops the loader chain at its next step.
        Log.i(TAG, "updateScreen()")
        stopAnimations = true

        textSave.text = message
        textSave.visibility = View.VISIBLE
        textSave.setTextColor(getColor(R.color.text_title))

        // On success the screen waits 250 ms and then shows the rate dialog if rateCounter allows
        // it, otherwise it closes; rateCounter also updates the stored counters on this path.
        if (success) {
            // Crea un objeto Handler usando el Looper de la aplicación principal
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(object : Runnable {
                override fun run() {
                    Log.i(TAG, "finish: " + getSeconds())
                    if (rateCounter()) {
                        showDialogRate()
                        return
                    }
                    closeActivity(R.anim.fade_in, R.anim.fade_out)
                }
            }, DELAY_FINISH_SUCCESS)
            return
        }

        // On failure the screen stays open: the icon becomes a white close icon, the background
        // turns red, and the user leaves by tapping.
        val color = R.color.white
        imageClose.visibility = View.VISIBLE
        val icon = functions.getDrawable(R.drawable.icon_close, color, false)
        imageSave.setImageDrawable(icon)
        val myBackground = layoutBackground.background
        myBackground.setTint(getColor(R.color.palette_red))
        layoutBackground.background = myBackground

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the portrait request is in place before the layout is
        // inflated.
        applyOrientationPolicy()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saving_movement)
        // The back callback only logs, so the back gesture does nothing while the save is running.
        BackNavigation.register(this) {
            Log.i(TAG, "This avoid back while animations is running...")
        }

        Log.i(TAG, "ActivitySavingMovement()")
        db = AppDB.getInstance(this@ActivitySavingMovement)
        fileManager = FileManager(this@ActivitySavingMovement)
        functions = Functions(this@ActivitySavingMovement)

        // Carga el Home
        getPreferences().edit {
            // load_home is set as soon as the screen opens, even if saving later fails.
            putBoolean("load_home", true)
        }

        // Componentes de la UI
        layoutBackground = findViewById(R.id.layoutBackground)
        layoutRotatingCircles = findViewById(R.id.layoutRotatingCircles)
        textSave = findViewById(R.id.textSave)

        imageClose = findViewById(R.id.imageClose)
        imageClose.visibility = View.GONE
        imageClose.setOnClickListener {
            closeActivity(R.anim.fade_in, R.anim.fade_out)
        }

        imageSave = findViewById(R.id.imageSave)
        imageSave.setOnClickListener {
            closeActivity(R.anim.fade_in, R.anim.fade_out)
        }

        // Without extras nothing is saved and the failure screen appears with a fixed text.
        val b = intent.extras
        when (b) {

            // Error al recibir el contenido
            null -> {
                startAnimationFinal(false, "Error: bundle is null")
            }

            // Todo correcto
            else -> {
                // screen_target must be read before setBackground, which picks the tint from it.
                position = b.getInt("screen_target") // Guarda el color el target
                setBackground()

                modelSerializable = b.getSerializable("model_serializable") as ModelSerializable

                startTime = modelSerializable.startTime
                // content must be set before setEmail and startSaveOnServer, and the loader starts
                // before the save so it runs while the work happens.
                content = modelSerializable.content!!

                setEmail()
                startAnimationRotate()
                startSaveOnServer()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // A new SetAnalytics instance is created each time the screen resumes.
        SetAnalytics(this@ActivitySavingMovement) // Carga Analitics
    }

}
