package com.jalrora.gastosdiarios4.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.DateToDisplay
import com.jalrora.gastosdiarios4.classes.movements.MovementBuilder
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.models.ModelAgenda
import com.jalrora.gastosdiarios4.models.ModelBalance
import com.jalrora.gastosdiarios4.models.ModelCardCategory
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.models.ModelReportByCategory
import com.jalrora.gastosdiarios4.models.ModelReportBySubcategory
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import java.util.concurrent.Executors

/**
 * Computes balances and report totals over the accounts in fkAccounts. Each amount is converted
 * with its account's rate whenever isMultiCurrency is set. showTransfers decides whether transfer
 * movements enter the queries and sums.
 */
class BalanceCalculator(context: Context, fkAccounts: List<Int?>, private var showTransfers: Boolean) {
    private val TAG: String = "BALANCE_CALCULATOR"

    private val context: Context
    private val dateHelper: DateHelper
    private val currency: Currency
    private val database: AppDB
    private var isoCode: String
    private var isMultiCurrency: Boolean

    private val entityPreference: EntityPreference?
    private val fkAccounts: List<Int?>
    private var listAccounts: MutableList<EntityAccount> = ArrayList()
    private var fkCurrency: Int




    init {
        Log.i(TAG, "init()")

        this.context = context
        this.database = AppDB.getInstance(context)
        this.dateHelper = DateHelper(context)
        this.entityPreference = DbQuery(context).entityPreference
        this.currency = Currency(context)
        this.isoCode = ""
        this.isMultiCurrency = false
        this.fkAccounts = fkAccounts

        // Filtra las cuentas a monitorear, que no hayan sido borrada.
        val list = database.daoAccounts().getList(fkAccounts.filterNotNull())
        // Only accounts that are selected, not deleted and shown take part. IDs in fkAccounts that
        // fail these checks still reach the queries that filter by fkAccounts, but getSum and
        // calculateTrendsByCategory drop their movements because they loop over listAccounts.
        listAccounts = list.filter { it.selected == 1 && it.deleted == 0 && it.shown == 1 }.toMutableList()

        // Verifica si viene solo una cuenta o verifica si todas tienen la misma moneda.
        if (listAccounts.size == 1) {
            // A single account sets the target currency itself, so no conversion is applied. A
            // null fk_currency throws here.
            fkCurrency = listAccounts[0].fk_currency!!
            isMultiCurrency = false
        } else {
            listAccounts.sortWith(compareBy({ it.fk_currency }, { it.account_name }))
            // Without a stored preference the fixed currency ID is used as the target.
            fkCurrency = entityPreference?.fk_currency ?: Constants.CURRENCY_USD

            // Conversion turns on as soon as one account differs from the target currency. An
            // empty listAccounts also lands in this branch; any() is then false, so amounts are
            // summed unconverted.
            isMultiCurrency = listAccounts.any { it.fk_currency != fkCurrency }
        }

        //  Verifica el isoCode.
        val entityCurrency = database.daoCurrencies().get(fkCurrency)
        // When the currency row is missing, isoCode keeps its initial value.
        if (entityCurrency != null) {
            isoCode = entityCurrency.iso_code
        }

        //  Logs...
        Log.i(TAG, "isMultiCurrency: $isMultiCurrency")
        Log.i(TAG, "showTransfers: $showTransfers")

    } // Init().




    private fun dispatchAgendaBalance(listener: OnBalanceAgendaListener,
                                      listAgenda: List<ModelAgenda>,
                                      balanceMonth: Double,
                                      balance: Double) {
        listener.onFinish(listAgenda, balanceMonth, balance)
    }




    /**
     * Calcula el saldo de la cuenta.
     */
    private fun getAccountBalance(entityAccount: EntityAccount): Double {
        // Inicializo el saldo.
        var balance = entityAccount.initial_balance

        // Verifica si es negativo, si es necesario.
        if (entityAccount.type == 0) balance = -balance

        // Calculo el saldo usando la base de datos.
        balance += database.daoMovements().getSum(entityAccount.pk_account, "+") -
                database.daoMovements().getSum(entityAccount.pk_account, "-")

        // Verifica si es multiMoneda.
        if (isMultiCurrency) balance *= entityAccount.rate

        // Example: initial_balance 100 on a type 0 account starts at -100. With 50 in '+' and 20
        // in '-' movements it becomes -70, and with rate 2 and isMultiCurrency it returns -140.
        // The rate scales the whole balance, including the initial amount.
        return balance
    }




    /**
     * Convierte el balance a la moneda por defecto, aplicando el signo del movimiento.
     */
    private fun getConvertedBalance(model: ModelBalance): Double {
        // Any sign other than '+' is treated as a deduction.
        return if (isMultiCurrency) {
            if (model.sign == "+") model.balance * model.rate
            else -(model.balance * model.rate)
        } else {
            if (model.sign == "+") model.balance
            else -model.balance
        }
    }




    /**
     * Obtiene la deuda o servicio en la moneda por defecto.
     */
    private fun getConvertedDebt(debt: EntityDebt): Double {
        return if (isMultiCurrency) {
            val account = database.daoAccounts().get(debt.fk_account)

            // A missing account converts at rate 1.0, which leaves the amount as stored.
            debt.amount * (account?.rate ?: 1.0)
        } else {
            debt.amount
        }
    }




    /**
     * Obtiene el pago de la deuda o servicio en la moneda por defecto.
     */
    private fun getConvertedDebtRecord(record: EntityDebtRecord): Double {
        return if (isMultiCurrency) {
            val account = database.daoAccounts().get(record.fk_account)

            // A missing account leaves the record amount unconverted.
            record.amount * (account?.rate ?: 1.0)
        } else {
            record.amount
        }
    }




    /**
     * Convierte el movimiento a la moneda por defecto.
     */
    private fun getConvertedMovement(movement: EntityMovement): Double {
        return if (isMultiCurrency) {
            val account = database.daoAccounts().get(movement.fk_account)

            // A missing account leaves the movement amount unconverted.
            movement.amount * (account?.rate ?: 1.0)
        } else {
            movement.amount
        }
    }




    /**
     * Calcula el saldo inicial de las cuentas a mostrar.
     */
    private fun getInitialBalanceForAccounts(): Double {
        Log.i(TAG, "getInitialBalanceForAccounts()")

        var balance = 0.0

        for (account in listAccounts) {
            val rate: Double = (if (isMultiCurrency)
                                    account.rate
                                else 1.0)
            val amount: Double = account.initial_balance * rate

            // Only type 1 adds its initial balance; every other type subtracts it. Example: type 1
            // with 200 and type 0 with 50, both at rate 1, give 150.
            balance += (if (account.type == 1)
                            amount
                        else -amount)
        } // For().

        return balance
    }




    /**
     * Obtiene la lista de movimientos del rango de fechas.
     */
    private fun getListMovements(dateInitial: String,
                                 dateFinal: String): List<EntityMovement> {
        return if (showTransfers) database.daoMovements().getMovements(dateInitial, dateFinal, fkAccounts)
        else database.daoMovements().getMovementsNoTransfers(dateInitial, dateFinal, fkAccounts)
    } // getListMovements().




    /**
     * Obtiene todos los movimientos anteriores a la fecha inicial.
     */
    private fun getListPrevious(dateInitial: String): List<EntityMovement> {
        return if (showTransfers) database.daoMovements().getListPrevious(dateInitial, fkAccounts)
        else database.daoMovements().getListPreviousNoTransfers(dateInitial, fkAccounts)
    } // getListPrevious().




    /**
     * Obtiene el modelo del movimiento mediante MovementBuilder.
     */
    private fun getModelMovement(entityMovement: EntityMovement): ModelMovement {
        return MovementBuilder(context).getModel(entityMovement)
    } // getModelMovement().




    /**
     * Transfers have no category row, so they get a fixed name, icon and black color.
     */
    private fun getModelTransfer(totalTransfer: Int, totalConverted:Double,
                                 dateInitial: String, dateFinal: String): ModelReportByCategory {
        val name: String = context.getString(R.string.transfer)
        val resourceName: String = getResourceName(context, R.drawable.icon_transfer)
        val colorHex: String = getHexadecimal(context, R.color.black)

        return ModelReportByCategory(name, resourceName, colorHex, totalTransfer, totalConverted, dateInitial, dateFinal)
    }




    /**
     * - Suma los pagos realizados de la deuda o servicio en todas las cuentas existentes.
     * - Considera los cambios de moneda, si los hubiere.
     */
    private fun getPayments(entityDebt: EntityDebt): Double {
        // Only records with the debt's own sign count as payments, the mirror of the rule in
        // getTotalDebt.
        val list = database.daoDebtsRecords().getList(entityDebt.pk_debt)
                .filter { it.sign == entityDebt.sign }

        return list.sumOf { record -> getConvertedDebtRecord(record) }
    }




    /**
     * Suma todos los movimientos del signo específico.
     */
    private fun getSum(sign: String, listMovements: List<EntityMovement>): Double {
        var balance = 0.0

        // Looping over listAccounts means a movement counts only if its account passed the filter
        // in init. Movements of any other account in the list are ignored.
        for (account in listAccounts) {
            val list = if (showTransfers) {
                listMovements.filter { it.sign == sign && it.fk_account == account.pk_account }
            } else {
                // The transfer check repeats the query's filter, so a list not built by the
                // NoTransfers queries also drops transfers when showTransfers is off.
                listMovements.filter { it.sign == sign && it.fk_account == account.pk_account && it.transfer == 0  }
            }

            val sum = list.sumOf { movement -> getConvertedMovement(movement) }
            balance += sum
        }

        return balance
    }




    /**
     * Calcula el balance previo, anteriores a una fecha específica.
     */
    private fun getSumPrevious(dateInitial: String): Double {
        Log.i(TAG, "getSumPrevious(): $dateInitial")

        val listPrevious: List<EntityMovement> = getListPrevious(dateInitial)

        // Initial balances are added because the earlier movements alone would start every account
        // at zero.
        val initialBalance: Double = getInitialBalanceForAccounts()

        val previousIncome: Double = getSum("+", listPrevious)
        val previousExpense: Double = getSum("-", listPrevious)

        Log.i(TAG, "initialBalance: " + currency.format(initialBalance))
        Log.i(TAG, "previousIncome: " + currency.format(previousIncome))
        Log.i(TAG, "previousExpense: " + currency.format(previousExpense))

        // Calculo el balance.
        return initialBalance + previousIncome - previousExpense
    }




    /**
     * - Obtiene el total de la deuda o servicio.
     * - Utiliza el opuesto del signo al de la deuda.
     *   (E.g. si la deuda es con signo +, los movimientos serán -).
     */
    private fun getTotalDebt(entityDebt: EntityDebt): Double {
        // Records with the sign opposite to the debt's sign add to its total. Example: a '+' debt
        // of 500 with '-' records of 100 and 50 yields 650. The debt and each record are converted
        // by the rate of their own account.
        val signMovements: String = if (entityDebt.sign == "+") "-" else "+"
        var debtConverted: Double = getConvertedDebt(entityDebt)

        // Obtengo lista de pagos.
        val movements = database.daoDebtsRecords().getList(entityDebt.pk_debt, signMovements)

        // Sumo los pagos convertidos a la moneda por defecto.
        debtConverted += movements.sumOf { record -> getConvertedDebtRecord(record) }

        return debtConverted
    }




    /**
     * Establece los totales de ingresos y gastos por día.
     * Regresa el balance acumulado y el neto del día.
     */
    private fun setDayTotals(model: ModelAgenda,
                             listAll: List<EntityMovement>,
                             yearSelected: Int, monthSelected: Int, day: Int,
                             balance: Double): Pair<Double, Double> {
        // monthSelected is zero-based; for example, monthSelected 1 and day 5 produce the suffix
        // "-02-05". The stored date text must match this format exactly for the day filter to find
        // anything.
        model.day = day

        // Hago visible la vista.
        model.setVisible(true)

        // Genero la fecha del día.
        val date = "$yearSelected-${doubleDigit(monthSelected + 1)}-${doubleDigit(day)}"

        // Filtro los movimientos por fecha.
        val listByDay = listAll.filter { it.date == date }

        // Obtengo los ingresos totales.
        val incomes: Double = listByDay.filter { it.sign == "+" }.sumOf { movement -> getConvertedMovement(movement) }

        model.income = incomes

        // Obtengo los gastos totales.
        val expenses: Double = listByDay.filter { it.sign == "-" }.sumOf { movement -> getConvertedMovement(movement) }

        model.expense = expenses

        // Almacenamos lista de IDs.
        model.listPkMovements = listByDay.map { it.pk_movement }.toMutableList()

        // Generamos el balance diario.
        val balanceDay = balance + incomes - expenses
        model.balance = balanceDay

        // Example: an opening balance of 1000 with incomes of 200 and expenses of 50 returns
        // (1150, 150). The first value carries into the next day and the second adds to the month
        // net.
        return Pair(balanceDay, incomes - expenses)
    } // setDayTotals().




    /**
     * Realiza la suma del saldo actual de las cuentas a mostrar.
     */
    public fun calculateBalanceForAccounts(listAccounts: List<EntityAccount>,
                                           listener: OnBalanceTotalListener) {
        // Obtengo el balance actual.
        var balance = 0.0

        // This uses the listAccounts argument, not the filtered field, so the caller decides which
        // accounts count. Rates still apply only when this instance is multi-currency.
        for (account in listAccounts) {
            balance += getAccountBalance(account)
        }

        listener.onFinish(balance)
    } // calculateBalanceForAccounts().




    /**
     * Calcula el balance de los movimientos sobre el mes, para lista de la AGENDA.
     */
    public fun calculateBalanceForAgenda(listAgenda: List<ModelAgenda>,
                                         listMovements: List<EntityMovement>,
                                         agendaYear: Int, agendaMonth: Int,
                                         agendaTotalDays: Int, agendaOffset: Int,
                                         listener: OnBalanceAgendaListener) {
        Log.i(TAG, "calculateBalanceForAgenda()")

        // The work runs on a new single-thread executor, so the database reads and the writes into
        // every ModelAgenda of listAgenda happen off the main thread. The listener is reached only
        // through the main-looper post below, so callers must not read listAgenda until onFinish.
        Executors.newSingleThreadExecutor().execute(Runnable {
            // Obtengo el balance previo.
            val dateInitial = "$agendaYear-${doubleDigit(agendaMonth + 1)}-01"
            // The month opens with everything before its first day: initial balances plus earlier
            // incomes minus earlier expenses. Each day then shows a running balance rather than
            // one that restarts at zero.
            var balance: Double = getSumPrevious(dateInitial)
            var totalMonthIncome = 0.0

            val today = dateHelper.getDate()
            val todayDay = dateHelper.getDayInteger(today)
            // Subtracting 1 makes the month zero-based so it matches agendaMonth, to which
            // setDayTotals adds 1 back when building the date.
            val todayMonth = dateHelper.getMonthInteger(today) - 1
            val todayYear = dateHelper.getYearInteger(today)

            listAgenda.forEachIndexed { index, model ->
                // Pasamos al siguiente día, considerando el offset.
                if (index in agendaOffset until (agendaOffset + agendaTotalDays)) {
                    // Example: with agendaOffset 3 and agendaTotalDays 31, indices 3 to 33 become
                    // days 1 to 31. Indices 0 to 2 and 34 onward are padding cells.
                    val day = index - agendaOffset + 1

                    // Pinto el día de hoy, si lo hubiere.
                    model.isSelected = (todayDay == day) && (todayMonth == agendaMonth) && (todayYear == agendaYear)

                    // Generamos el balance diario y total mensual.
                    val monthBalance = setDayTotals(model, listMovements, agendaYear, agendaMonth, day, balance)
                    // The balance carries from day to day, so a day with no movements still
                    // records the unchanged balance.
                    balance = monthBalance.first
                    // Only each day's net is added here, so the sum ends as the month's incomes
                    // minus its expenses.
                    totalMonthIncome += monthBalance.second
                } else {
                    // Note: Necesito hacer invisible la vista, para la reutilización.
                    model.setVisible(false)
                    // The model stays in listAgenda, so isVisible and day must be reset here or a
                    // reused cell would keep an old day.
                    model.day = 0
                }
            }

            // Regreso el resultado en el hilo principal.
            val handler = Handler(Looper.getMainLooper())

            // The post to the main looper makes onFinish run on the UI thread, even though the
            // sums were built on the worker thread.
            handler.post(Runnable { dispatchAgendaBalance(listener, listAgenda, balance, totalMonthIncome) })
        }) // Executor().
    } // calculateBalanceForAgenda().




    /**
     * -> Calcula el balance de los movimientos para el fragmento MOVIMIENTOS.
     * -> Cargar lista de modelos con la fecha de cada grupo de movimientos.
     * -> Calcular totales de movimientos.
     */
    public fun calculateBalanceForFragmentMovements(listMovements: List<EntityMovement>,
                                                    positionMonth: Int,
                                                    listener: OnBalanceListener) {
        Log.i(TAG, "calculateBalanceForFragmentMovements()")

        //  Variables locales.
        var balance = 0.0
        var dateCheck: String = ""
        val listBalanceMonths: MutableList<ModelBalance> = ArrayList()

        val listModel: MutableList<ModelMovement> = ArrayList()

        // Genero el DateToDisplay, para despliegue de la lista de movimientos.
        val dateToDisplay: DateToDisplay = DateToDisplay(context, positionMonth)

        // Generamos lista con modelos.
        for (movement in listMovements) {
            // Validación para no repetir la fecha en la lista.
            if (dateCheck != movement.date) {
                // A header is added each time the date differs from the previous movement's date,
                // so listMovements must arrive grouped by date. A date that appears in two
                // separate runs would get a second header.
                dateCheck = movement.date

                // Genera <Date> para lista de MOVIMIENTOS en la view.
                val date: ModelMovement = ModelMovement(dateToDisplay.get(dateCheck), dateCheck)
                listModel.add(date)
            }

            // Genera el modelo del movimiento para la lista de MOVIMIENTOS en la view.
            val movementClass: ModelMovement = getModelMovement(movement)
            listModel.add(movementClass)

            //  Lista para balanceTotal.
            val entityAccount: EntityAccount? = database.daoAccounts().get(movement.fk_account)

            // A movement whose account no longer exists is still listed but left out of the total.
            // A null fk_currency on an existing account throws.
            if (entityAccount != null) {
                val model: ModelBalance =
                        ModelBalance(movement.amount, movement.sign, entityAccount.rate, entityAccount.fk_currency!!);
                listBalanceMonths.add(model)
            }
        }

        // Calculo el total de los movimientos.
        balance = listBalanceMonths.sumOf { model -> getConvertedBalance(model) }

        listener.onFinish(listModel, balance)
    } // calculateBalanceForFragmentMovements().




    /**
     * - Se calcula el balance previo a la fecha, los ingresos y gastos.
     * - Balance final = balance previo + (ingresos - gastos).
     */
    public fun calculateBalanceForHome(dateInitial: String,
                                       dateFinal: String,
                                       listener: OnSumListener) {
        // This runs on the calling thread, unlike the agenda calculation, and calls the listener
        // before returning. The final balance is the previous balance plus incomes minus expenses
        // over the range.
        Log.i(TAG, "calculateBalanceForHome()")

        // Obtengo el total previo.
        val sumPrevious: Double = getSumPrevious(dateInitial)

        //  Obtengo los ingresos y gastos totales.
        val listAll: List<EntityMovement> = getListMovements(dateInitial, dateFinal)
        val totalIncome: Double = getSum("+", listAll)
        val totalExpense: Double = getSum("-", listAll)

        // Logs.
        Log.i(TAG, "totalIncome: " + currency.format(totalIncome))
        Log.i(TAG, "totalExpense: " + currency.format(totalExpense))
        Log.i(TAG, "previousBalance: " + currency.format(sumPrevious))

        // Obtengo el balance total.
        val balance: Double = totalIncome - totalExpense + sumPrevious

        listener.onFinish(totalIncome, totalExpense, sumPrevious, balance)
    } // calculateBalanceForHome().




    /**
     * -> Calcula el balance de una lista de modelos de movimientos.
     */
    public fun calculateBalanceForListMovements(listModel: List<ModelMovement>,
                                                listener: OnBalanceListener) {
        Log.i(TAG, "calculateBalanceForListMovements()")

        // Variables locales.
        val list: MutableList<ModelMovement> = ArrayList()
        val listBalanceMonths: MutableList<ModelBalance>  = ArrayList()

        var dateCheck: String? = ""

        // Genero lista con modelos.
        for (model in listModel) {
            // Models with a null date neither add a header nor reset dateCheck, so the next dated
            // model is compared with the last date seen.
            val modelDate = model.date

            // Validación para no repetir la fecha en la lista de movimientos.
            if (modelDate != null && dateCheck != modelDate) {
                dateCheck = modelDate

                // Genera <Date> para lista de MOVIMIENTOS en la view.
                val date: ModelMovement = ModelMovement(dateHelper.getDateToDisplay(dateCheck!!), dateCheck)

                list.add(date)
            }

            // Agrega el movimiento a la lista de MOVIMIENTOS en la view.
            list.add(model)

            //  Lista para balanceTotal.
            val entityAccount: EntityAccount? = database.daoAccounts().get(model.fkAccount)

            // As in the MOVIMIENTOS list, a model whose account is missing is listed but not
            // totaled.
            if (entityAccount != null) {
                val modelBalance: ModelBalance =
                        ModelBalance(model.amount, model.sign, entityAccount.rate, entityAccount.fk_currency!!);
                listBalanceMonths.add(modelBalance)
            }
        }

        // Calculo el total de los movimientos.
        val balanceTotal: Double = listBalanceMonths.sumOf { getConvertedBalance(it) }

        listener.onFinish(list, balanceTotal)
    } // calculateBalanceForListMovements().




    /**
     * Realiza un calculo de la deuda.
     */
    public fun calculateDebts(entityDebt: EntityDebt, listener: OnBalanceDebtListener) {
        // isMultiCurrency is recomputed from every existing account in fkAccounts, ignoring the
        // selected, deleted and shown filters. It compares the accounts with each other rather
        // than with fkCurrency. The field stays changed for every later call on this instance.
        Log.i(TAG, "calculateDebts()")

        // Obtengo las cuentas existentes de la lista de IDs fkAccounts.
        val listAccounts = fkAccounts.mapNotNull { database.daoAccounts().get(it) }

        // Verifico si todas las cuentas tienen la misma moneda.
        isMultiCurrency = listAccounts.map { it.fk_currency }.distinct().size > 1

        // Obtengo los totales de la deuda.
        val payments: Double = getPayments(entityDebt)
        val totalDebt: Double = getTotalDebt(entityDebt)

        listener.onFinish(payments, totalDebt)
    } // calculateDebts().




    /**
     * -> Calcula el balance de los movimientos sobre el rango de fechas.
     * -> Obtener todos los movimientos pertenecientes al rango de fecha deseado.
     * -> Obtener las categorías únicas de la lista de movimientos.
     * -> Obtener el total por categoría.
     * -> Sumar los totales de las categorías.
     * -> Obtener los totales de transferencias.
     */
    public fun calculateReportByCategory(dateInitial: String,
                                         dateFinal: String,
                                         sign: String,
                                         listener: OnReportByCategoryListener) {
        Log.i(TAG, "calculateReportByCategory()")

        // Obtengo todos los movimientos pertenecientes al rango de fechas.
        val listAll = getListMovements(dateInitial, dateFinal)

        // Obtengo las categorías únicas de la lista de movimientos.
        val listUniqueCategories = listAll.filter {
                // Only categories that have a movement of the requested sign become rows.
                it.fk_category != null && it.sign == sign
            }.mapNotNull { it.fk_category }.distinct()

        //  Inicializo valores.
        var totalBalance = 0.0
        val listModelReport: MutableList<ModelReportByCategory>  = ArrayList()

        // Usando la lista única de categorías, genera la lista de ModelReportByCategory.
        for (id in listUniqueCategories) {
            // A category ID with no row makes the !! below throw.
            val entityCategory = database.daoCategories().get(id)

            // Obtengo el número de movimientos y el total de la categoría.
            val totalCategory: Int = listAll.count { it.fk_category == id }
            val balance: Double = listAll.filter { it.fk_category == id }.sumOf { getConvertedMovement(it) }

            // Adjunto los modelos a la lista.
            listModelReport.add(ModelReportByCategory(entityCategory!!, totalCategory, balance, dateInitial, dateFinal))
        }

        // Suma los totales de las categorías.
        totalBalance += listModelReport.sumOf { it.totalCategory }

        // Obtengo los totales de transferencias.
        if (showTransfers) {
            // With showTransfers on, one extra row holds all transfers in the range, and their
            // converted sum is added to totalBalance.
            val totalTransfer = listAll.count { it.transfer == 1 }
            val balanceTransfer: Double = listAll.filter { it.transfer == 1 }.sumOf { getConvertedMovement(it) }

            // Adjunto el modelo a la lista.
            listModelReport.add(getModelTransfer(totalTransfer, balanceTransfer, dateInitial, dateFinal))

            // Sumo el total de las transferencias.
            totalBalance += balanceTransfer
        }

        // Retorno los datos.
        listener.onFinish(listModelReport, totalBalance)
    } // calculateReportByCategory().




    /**
     * -> Calcula el balance de los movimientos sobre el rango de fechas.
     * -> Obtener todos los movimientos pertenecientes al rango de fecha deseado.
     * -> Obtener los ingresos y gastos generados en el rango de fechas.
     */
    public fun calculateReportByDate(dateInitial: String,
                                     dateFinal: String,
                                     listener: OnReportByDateListener) {
        Log.i(TAG, "calculateReportByDate()")

        // Obtengo todos los movimientos pertenecientes al rango de fechas.
        val listAll = getListMovements(dateInitial, dateFinal)

        // Obtengo los ingresos y gastos totales
        val income: Double = getSum("+", listAll)
        val expense: Double = getSum("-", listAll)
        val balance: Double = income - expense

        listener.onFinish(income, expense, balance)
    } // calculateReportByDate().




    /**
     * -> Calcula el balance de los movimientos por subcategoría.
     * -> Obtener las subcategorías de la categoría seleccionada.
     * -> Obtención de movimientos pertenecientes al rango de fecha deseado.
     * -> Los montos se convierten a la moneda por defecto.
     */
    public fun calculateReportBySubcategory(dateInitial: String,
                                            dateFinal: String,
                                            entityCategory: EntityCategory,
                                            listener: OnReportBySubcategoryListener) {
        Log.i(TAG, "calculateReportBySubcategory()")

        // Obtengo la lista de subcategorías de la categoría.
        val listSubcategories: List<EntitySubCategory> =  database.daoSubcategories().getList(entityCategory.pk_category)

        // Obtengo la lista de movimientos.
        val listAll: List<EntityMovement> = database.daoMovements().getList(dateInitial, dateFinal, fkAccounts, entityCategory.pk_category)

        // Texto para los movimientos sin subcategoría.
        val textEmpty: String = context.getString(R.string.subcategory_empty);

        //  Lista de modelos por subcategoría.
        val listModelReport: MutableList<ModelReportBySubcategory> = ArrayList()

        // Por cada subcategoría, genera el modelo <ModelReportBySubcategory>.
        for (subcategory in listSubcategories) {
            // Obteniendo JUST movimientos WHERE SUBCATEGORY.
            val listBySubcategory = listAll.filter { it.fk_subcategory == subcategory.pk_subcategory }

            // Subcategories with no movements in the range get no row.
            if (listBySubcategory.isNotEmpty()) {
                val totalSubcategory: Double = listBySubcategory.sumOf { getConvertedMovement(it) }

                listModelReport.add(ModelReportBySubcategory(subcategory, totalSubcategory, listBySubcategory.size, entityCategory.color_hex!!))
            }
        } // For loop.

        // Obteniendo JUST movimientos WHERE NULL.
        val listBySubcategory = listAll.filter {
            // Movements whose fk_subcategory matches none of listSubcategories fall into neither
            // group and are left out of totalCategory.
            it.fk_category == entityCategory.pk_category &&
                    it.fk_subcategory == null
        }

        // Adicionaremos a la lista los movimientos sin subcategoría.
        if (listBySubcategory.isNotEmpty()) {
            val totalSubcategory: Double = listBySubcategory.sumOf { getConvertedMovement(it) }

            // The movements without a subcategory form one extra row, built from the category
            // itself and the empty-subcategory text.
            listModelReport.add(ModelReportBySubcategory(entityCategory, totalSubcategory, listBySubcategory.size, textEmpty))
        }

        // Obteniendo el totalCategory.
        val totalCategory: Double = listModelReport.sumOf { it.totalSubcategory }

        // Ordenando la lista por TotalBalance.
        // Si la lista es mayor a 1, entonces ordenamos DESC.
        if (listModelReport.size > 1) listModelReport.sortByDescending { it.totalSubcategory }

        // Retorno los datos.
        listener.onFinish(listModelReport, totalCategory)
    } // calculateReportBySubcategory().




    /**
     * -> Calcula el total de los gastos por categoría.
     */
    public fun calculateSummaryByCategory(dateInitial: String,
                                          dateFinal: String,
                                          fkCategories: List<Int?>,
                                          listener: OnSummaryByCategoryListener) {
        // Only categories with at least one expense ('-') movement in the range appear, each with
        // the converted sum of all its movements.
        Log.i(TAG, "calculateSummaryByCategory()")

        //  Inicializando variables.
        val listModelReport: MutableList<ModelCardCategory> = ArrayList()

        // Obtengo la lista de movimientos del rango de fechas.
        val listAll = getListMovements(dateInitial, dateFinal, fkCategories)

        // Obtengo las categorías únicas de la lista de movimientos.
        val listUniqueCategories = listAll.filter { it.fk_category != null && it.sign == "-" }
            .mapNotNull { it.fk_category }.distinct()

        // Usando la lista de categorías, genera la lista de ModelCardCategory.
        for (id in listUniqueCategories) {
            // Obteniendo la categoría.
            val entityCategory = database.daoCategories().get(id)

            // A category ID with no row is skipped rather than failing.
            if (entityCategory != null) {

                // Obtengo el total de movimientos.
                val totalCategory: Double = listAll.filter { it.fk_category == id }
                    .sumOf { getConvertedMovement(it) }

                // Adjunto las categorías al modelo.
                listModelReport.add(ModelCardCategory(entityCategory, totalCategory))
            }
        }

        // Ordeno la lista por su totalCategory DESC.
        if (listModelReport.size > 1) {
            listModelReport.sortByDescending { it.totalCategory }
        }

        // Retorno los datos.
        listener.onFinish(listModelReport)
    } // calculateSummaryByCategory().




    /**
     * Suma los movimientos de una categoría en las cuentas a mostrar.
     */
    public fun calculateTrendsByCategory(fkCategory: Int, listMovements: List<EntityMovement>,
                                         listener: OnBalanceTotalListener) {
        var balance = 0.0

        // Only accounts that passed the filter in init contribute; movements of any other account
        // in listMovements are ignored.
        for (account: EntityAccount in listAccounts) {
            val movements: List<EntityMovement> =
                    listMovements.filter { it.fk_category == fkCategory && it.fk_account == account.pk_account }

            // Sumo los movimientos de la categoría de cada cuenta.
            balance += movements.sumOf { getConvertedMovement(it) }
        }

        listener.onFinish(balance)
    } // calculateTrendsByCategory().




    /**
     * -> Obtiene el ISO CODE de la moneda calculada.
     */
    public fun getIsoCodeText(): String {
        val text: String = context.resources.getString(R.string.currency_calculated)

        // The label is followed by the ISO code of the target currency chosen in init.
        return "$text $isoCode"
    } // getIsoCodeText().




    /**
     * Same as the two-date overload, but also restricted to fkCategories.
     */
    private fun getListMovements(dateInitial: String,
                                 dateFinal: String,
                                 fkCategories: List<Int?>): List<EntityMovement> {
        return if (showTransfers) {
            database.daoMovements().getMovements(dateInitial, dateFinal, fkAccounts, fkCategories)
        } else {
            database.daoMovements().getMovementsNoTransfers(dateInitial, dateFinal, fkAccounts, fkCategories)
        }
    } // getListMovements().




    // ****************************************************
    // Interfaces de respuesta.
    // ****************************************************

    fun interface OnBalanceAgendaListener {
        fun onFinish(listModelAgenda: List<ModelAgenda>,
                     balanceMonth: Double,
                     balance: Double)
    } // OnBalanceAgendaListener.


    fun interface OnBalanceDebtListener {
        /**
         * payments sums the records with the debt's sign; totalDebt is the debt plus the records
         * with the opposite sign, both converted.
         */
        fun onFinish(payments: Double, totalDebt: Double)
    } // OnBalanceDebtListener.


    fun interface OnBalanceListener {
        fun onFinish(listModelMovements: List<ModelMovement>, balance: Double)
    } // OnBalanceListener.


    fun interface OnBalanceTotalListener {
        fun onFinish(total: Double)
    } // OnBalanceTotalListener.


    fun interface OnReportByCategoryListener {
        fun onFinish(listModelReport: List<ModelReportByCategory>, totalBalance: Double)
    } // OnReportByCategoryListener.


    fun interface OnReportByDateListener {
        fun onFinish(totalIncome: Double, totalExpense: Double, balance: Double)
    } // OnReportByDateListener.


    fun interface OnReportBySubcategoryListener {
        fun onFinish(listModelReport: List<ModelReportBySubcategory>, totalBalance: Double)
    } // OnReportBySubcategoryListener.


    fun interface OnSummaryByCategoryListener {
        fun onFinish(listModelReport: List<ModelCardCategory>)
    } // OnSummaryByCategoryListener.


    fun interface OnSumListener {
        fun onFinish(totalIncome: Double,
                     totalExpense: Double,
                     previousBalance: Double,
                     finalBalance: Double)
    } // OnSumListener.


} // ****** Class.
