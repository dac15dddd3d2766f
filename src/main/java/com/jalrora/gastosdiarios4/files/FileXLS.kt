/*
 * Exports the app's records to an Excel .xls workbook through the jxl library, one sheet per file.
 * A caller first fills the shared export list with one of the setList methods, which turn domain
 * models into ModelExport rows numbered from 1. It then calls the first create, where the when on
 * the constructor's source picks which columns each row fills. Both create methods lay out the
 * same top block: title in row 0, selected account names in row 1, subtitle in row 2, headers in
 * row 4, and data from row 5. The second create ignores the export list and writes raw movement
 * entities column by column.
 */
package com.jalrora.gastosdiarios4.files

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.models.ModelAgenda
import com.jalrora.gastosdiarios4.models.ModelDebtRecord
import com.jalrora.gastosdiarios4.models.ModelExport
import com.jalrora.gastosdiarios4.models.ModelGoalRecords
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.models.ModelReportByCategory
import com.jalrora.gastosdiarios4.models.ModelReportByDate
import com.jalrora.gastosdiarios4.models.ModelReportBySubcategory
import com.jalrora.gastosdiarios4.models.ModelTrendHeader
import com.jalrora.gastosdiarios4.utils.DateHelper

import java.io.File
import java.io.IOException
import java.util.Locale

import jxl.Workbook
import jxl.WorkbookSettings
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.write.DateFormats
import jxl.write.DateTime
import jxl.write.Label
import jxl.write.Number
import jxl.write.NumberFormat
import jxl.write.NumberFormats
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.WritableWorkbook
import jxl.write.WriteException

import unnamed.CommonUtils
import unnamed.StatementBuilders

/**
 * source decides which header set is loaded at construction and, in the first create, which column
 * layout every export row gets; it is fixed for the life of the instance.
 */
class FileXLS constructor(private val context: Context, private val source: Int) {

    /**
     * Formats and parses the date strings used for the subtitle, the report periods and the date
     * and time cells.
     */
    private val dateHelper = DateHelper(context)
    /**
     * The number of headers sets how many columns the title, account and subtitle rows are merged
     * across, so it must match the widest column a layout writes.
     */
    private var listHeaders: List<String>
    /**
     * Filled by the setList methods and read only by the first create; each setList call clears it
     * first, so only the rows from the most recent call are exported.
     */
    private val listExport = mutableListOf<ModelExport>()

    /**
     * With source 0 the headers are the entity's column names, which match the raw dump of the
     * second create; any other source takes its header set from Headers.
     */
    init {
        listHeaders = if (source == 0) {
            EntityMovement().getColumNames()
        } else {
            Headers(context).getHeaders(source)
        }
    }

    /**
     * Keeps only accounts marked selected and not deleted and joins their names, so two such
     * accounts give "Cash, Bank". No match gives an empty string.
     */
    private fun getAccountNames(): String {
        return AppDB.getInstance(context).daoAccounts().getList()
            .filter { it.selected == 1 && it.deleted == 0 }
            .joinToString(", ") { it.account_name }
    }

    /**
     * Builds one bordered Arial 10 format per cell kind; "text" or any unknown type keeps the
     * plain base format built above.
     */
    private fun getCellFormat(type: String): WritableCellFormat {
        val writableFont = WritableFont(WritableFont.ARIAL, 10)
        var cellFormat = WritableCellFormat(writableFont)

        try {
            // The number, date, time and money cases replace the format with one built from a
            // display pattern, which carries no font of its own, so the font is set again below
            // for every case.
            when (type) {
                "number" -> cellFormat = WritableCellFormat(NumberFormats.FLOAT)
                "date" -> cellFormat = WritableCellFormat(DateFormats.FORMAT1)
                "time" -> cellFormat = WritableCellFormat(DateFormats.FORMAT7)
                "money" -> cellFormat = WritableCellFormat(NumberFormat("0.00"))
            }

            // If either call throws WriteException, the error is only logged and the format is
            // returned without the missing border or font.
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.GRAY_50)
            cellFormat.setFont(writableFont)

        } catch (e: WriteException) {
            CommonUtils.logError("getCellFormat(): ", e.message, TAG)
        }

        return cellFormat
    }

    /**
     * The country code from the network becomes the workbook locale in both create methods. If the
     * telephony service is missing, requireNotNull throws IllegalArgumentException, which none of
     * the create catch blocks handle.
     */
    private fun getIsoCode(): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return requireNotNull(telephonyManager).networkCountryIso
    }

    /**
     * Computes the balance row by row, so income 100 and expense 40 give 60; ids are shifted to
     * start at 1.
     */
    private fun getModelAgenda(model: ModelAgenda, i: Int): ModelExport {
        val income = model.income
        val expense = model.expense
        val balance = income - expense

        return ModelExport(i + 1, income, expense, balance)
    }

    /**
     * The percentage is stored as the text of the Double, so 25.0 becomes "25.0" and is written as
     * a label, not as a number.
     */
    private fun getModelBudgets(model: ModelMovement, i: Int, percentage: Double): ModelExport {
        return ModelExport(i + 1, model.accountName, model.categoryName, model.subcategoryName,
            model, model.time, percentage.toString())
    }

    /**
     * Keeps date, description, sign and balance for the debts layout of create.
     */
    private fun getModelHistoryDebts(model: ModelDebtRecord, i: Int): ModelExport {
        return ModelExport(i + 1, model.dateTime, model.description, model.sign, model.balance)
    }

    /**
     * Goal rows carry no description, only date, sign and balance.
     */
    private fun getModelHistoryGoals(model: ModelGoalRecords, i: Int): ModelExport {
        return ModelExport(i + 1, model.dateTime, model.sign, model.balance)
    }

    /**
     * Rows without a category are treated as transfers: the category shows the transfer text and
     * the subcategory is cleared.
     */
    private fun getModelMovement(model: ModelMovement, i: Int): ModelExport {
        // A subcategory is kept only when a category name exists, so a null or empty category name
        // always yields an empty subcategory.
        val subcategoryName = if (!model.categoryName.isNullOrEmpty()) model.subcategoryName else ""
        // The choice depends on fkCategory, not on the name, so a row with fkCategory null shows
        // the transfer text even when a category name is present.
        val categoryName = if (model.fkCategory != null) model.categoryName else context.getString(R.string.transfer)

        return ModelExport(i + 1, model.accountName, categoryName, subcategoryName,
            model, model.time)
    }

    /**
     * Only the category name and its total are kept, matching the three-column layout shared by
     * sources 6 and 25.
     */
    private fun getModelReportByCategory(model: ModelReportByCategory, i: Int): ModelExport {
        return ModelExport(i + 1, model.category, model.totalCategory)
    }

    /**
     * Builds the period label for the report-by-date layout.
     */
    private fun getModelReportByDate(model: ModelReportByDate, i: Int): ModelExport {
        // When start and end are equal, the raw stored date is used as is; otherwise both dates
        // are converted for display and joined by one space.
        val period = if (model.dateInitial == model.dateFinal) {
            model.dateInitial
        } else {
            StatementBuilders.concatThreeStrings(dateHelper.getDateToDisplay(model.dateInitial), " ",
                dateHelper.getDateToDisplay(model.dateFinal))
        }

        return ModelExport(i + 1, period, model.income, model.expense)
    }

    /**
     * Puts the subcategory name and total where the category layout reads them.
     */
    private fun getModelReportBySubcategory(model: ModelReportBySubcategory, i: Int): ModelExport {
        return ModelExport(i + 1, model.subcategory, model.totalSubcategory)
    }

    /**
     * Only status 1 is shown as confirmed; every other value, including 0 and negatives, is shown
     * as pending.
     */
    private fun getStatus(status: Int): String {
        return context.getString(if (status == 1) R.string.confirmed else R.string.pending)
    }

    /**
     * Writes the account names centred in row 1, merged from column 0 to the last header column.
     */
    private fun writeCurrentAccount(wws: WritableSheet) {

        Log.i(TAG, "writeCurrentAccount()")

        val accounts = getAccountNames()

        val writableFont = WritableFont(WritableFont.TAHOMA, 11, WritableFont.NO_BOLD)
        val cellFormat = WritableCellFormat(writableFont)

        try {
            cellFormat.alignment = Alignment.CENTRE

            // The merge must come before the label is added so the text spans the merged range.
            wws.mergeCells(0, 1, listHeaders.size - 1, 1)
            wws.addCell(Label(0, 1, accounts, cellFormat))

        } catch (e: WriteException) {
            CommonUtils.logError("writeCurrentAccount(): ", e.message, TAG)
        }
    }

    /**
     * Writes the header row at row 4, one bold centred bordered cell per header, leaving row 3
     * empty as a gap under the subtitle.
     */
    private fun writeHeaders(wws: WritableSheet) {

        Log.i(TAG, "writeHeaders()")

        val writableFont = WritableFont(WritableFont.TAHOMA, 11, WritableFont.BOLD)
        val cellFormat = WritableCellFormat(writableFont)

        try {
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK)
            cellFormat.alignment = Alignment.CENTRE

            cellFormat.setBackground(Colour.PERIWINKLE)

            // Header i goes to column i, so the data layouts must place their fields in the same
            // column order as the header list.
            for (i in listHeaders.indices) {
                wws.addCell(Label(i, 4, listHeaders[i], cellFormat))
            }

        } catch (e: WriteException) {
            CommonUtils.logError("writeHeaders(): ", e.message, TAG)
        }
    }

    /**
     * Writes the subtitle centred in row 2 across the header columns.
     */
    private fun writeSubtitle(wws: WritableSheet, subtitle: String) {
        Log.i(TAG, "writeSubtitle()")

        val writableFont = WritableFont(WritableFont.TAHOMA, 11, WritableFont.NO_BOLD)
        val cellFormat = WritableCellFormat(writableFont)

        try {
            // An empty subtitle falls back to today's date in display form; the second create
            // always relies on this.
            val newSubtitle = subtitle.ifEmpty { dateHelper.getDateToDisplay(dateHelper.getDate()) }

            cellFormat.alignment = Alignment.CENTRE

            wws.mergeCells(0, 2, listHeaders.size - 1, 2)
            wws.addCell(Label(0, 2, newSubtitle, cellFormat))

        } catch (e: WriteException) {
            CommonUtils.logError("writeSubtitle(): ", e.message, TAG)
        }
    }

    /**
     * Writes the title in bold 14 point across row 0, the same text also used as the sheet name.
     */
    private fun writeTitle(wws: WritableSheet, title: String) {

        Log.i(TAG, "writeTitle(9)")

        val wfb = WritableFont(WritableFont.TAHOMA, 14, WritableFont.BOLD)
        val cellFormat = WritableCellFormat(wfb)

        try {
            cellFormat.alignment = Alignment.CENTRE

            // The merge spans columns 0 to headers size minus 1, so five headers give columns 0 to
            // 4.
            wws.mergeCells(0, 0, listHeaders.size - 1, 0)
            wws.addCell(Label(0, 0, title, cellFormat))

        } catch (e: WriteException) {
            CommonUtils.logError("writeTitle(): ", e.message, TAG)
        }

    }

    // PUBLICS
    fun create(file: File, title: String, subtitle: String, balance: Double): Boolean {

        // Writes the rows prepared by the last setList call, laid out for this instance's source,
        // then a total line. It returns true only after the workbook is written and closed. Caught
        // errors are logged and give false.
        Log.i(TAG, "create()")

        try {
            val workbookSettings = WorkbookSettings()

            val isoCode = getIsoCode()
            workbookSettings.locale = Locale(isoCode)

            // Creates the workbook on the given file; nothing reaches the file until write is
            // called near the end.
            val writableWorkbook: WritableWorkbook = Workbook.createWorkbook(file, workbookSettings)

            val writableSheet: WritableSheet = writableWorkbook.createSheet(title, 0)

            // Gridlines are hidden, so the thin borders from getCellFormat are the only cell lines
            // shown.
            val settings = writableSheet.settings
            settings.showGridLines = false
            settings.setDefaultColumnWidth(12)

            // All formats are built once and shared by every cell of the sheet; the centred one is
            // a separate instance, so changing its alignment leaves the plain text format
            // untouched.
            val generalFormatText: WritableCellFormat = getCellFormat("text")
            val generalFormatNumberMoney: WritableCellFormat = getCellFormat("money")
            val generalFormatDate: WritableCellFormat = getCellFormat("date")
            val generalFormatTime: WritableCellFormat = getCellFormat("time")
            val generalFormatCenter: WritableCellFormat = getCellFormat("text")
            generalFormatCenter.alignment = Alignment.CENTRE

            // The title, account, subtitle and header rows take rows 0 to 4, which is why the data
            // loop starts at row 5.
            writeTitle(writableSheet, title)
            writeCurrentAccount(writableSheet)
            writeSubtitle(writableSheet, subtitle)
            writeHeaders(writableSheet)

            // column records the last numeric column the current layout wrote; the total line
            // after the loop uses it to place the balance.
            var row = 5
            var column = 0
            var sumIncome = 0.0
            var sumExpense = 0.0

            for (i in listExport.indices) {

                val mExp = listExport[i]

                // A source without a branch writes no cells but still advances row, and column
                // stays 0.
                when (source) {
                    // movements
                    1, 11 -> {

                        // Status, place and beneficiary are written only for these two sources.
                        val status = getStatus(mExp.status)

                        // The time cell is parsed from date and time joined by a space, while the
                        // date cell comes from the date alone, so both strings must be present.
                        val dateTime = mExp.date + " " + mExp.time
                        val date = dateHelper.convertToDate(mExp.date!!)
                        val time = dateHelper.getDateTime(dateTime)

                        writableSheet.addCell(Number(0, row, mExp.id.toDouble(), generalFormatCenter))
                        writableSheet.addCell(DateTime(1, row, date, generalFormatDate))
                        writableSheet.addCell(DateTime(2, row, time, generalFormatTime))
                        writableSheet.addCell(Label(3, row, mExp.account, generalFormatText))
                        writableSheet.addCell(Label(4, row, mExp.category, generalFormatText))
                        writableSheet.addCell(Label(5, row, mExp.subcategory, generalFormatText))
                        writableSheet.addCell(Number(6, row, mExp.income, generalFormatNumberMoney))
                        writableSheet.addCell(Number(7, row, mExp.expense, generalFormatNumberMoney))
                        writableSheet.addCell(Label(8, row, mExp.detail, generalFormatText))
                        writableSheet.addCell(Label(9, row, mExp.beneficiary, generalFormatText))
                        writableSheet.addCell(Label(10, row, status, generalFormatText))
                        writableSheet.addCell(Label(11, row, mExp.place, generalFormatText))

                        // Reset to 7 after the loop so the balance lands under the expense column.
                        column = 11
                    }

                    // agenda, totals are written after the rows
                    4 -> {

                        writableSheet.addCell(Number(0, row, mExp.id.toDouble(), generalFormatCenter))

                        // Running sums for the agenda total line; this is the only layout that
                        // accumulates totals itself instead of using the balance argument.
                        sumIncome += mExp.income
                        sumExpense += mExp.expense

                        writableSheet.addCell(Number(1, row, mExp.income, generalFormatNumberMoney))
                        writableSheet.addCell(Number(2, row, mExp.expense, generalFormatNumberMoney))
                        writableSheet.addCell(Number(3, row, mExp.balance, generalFormatNumberMoney))

                        column = 3
                    }

                    // report by date
                    5 -> {

                        writableSheet.addCell(Number(0, row, mExp.id.toDouble(), generalFormatCenter))
                        writableSheet.addCell(Label(1, row, mExp.period, generalFormatText))
                        writableSheet.addCell(Number(2, row, mExp.income, generalFormatNumberMoney))
                        writableSheet.addCell(Number(3, row, mExp.expense, generalFormatNumberMoney))

                        column = 3
                    }

                    // Shared by both sources: number, name from the category field and amount from
                    // the expense field, filled through getModelReportByCategory or
                    // getModelReportBySubcategory.
                    6, 25 -> {

                        writableSheet.addCell(Number(0, row, mExp.id.toDouble(), generalFormatCenter))
                        writableSheet.addCell(Label(1, row, mExp.category, generalFormatText))
                        writableSheet.addCell(Number(2, row, mExp.expense, generalFormatNumberMoney))

                        column = 2
                    }

                    // trends: header rows and their children
                    7 -> {

                        // Header rows are told apart from child rows by a non-null header; a
                        // header row fills columns 1 and 2 with empty bordered cells so the block
                        // keeps its outline.
                        if (mExp.header != null) {

                            writableSheet.addCell(Label(0, row, mExp.header, generalFormatText))
                            writableSheet.addCell(Label(1, row, "", generalFormatText))
                            writableSheet.addCell(Label(2, row, "", generalFormatText))

                        } else {

                            writableSheet.addCell(Label(0, row, "", generalFormatText))
                            writableSheet.addCell(Label(1, row, mExp.category, generalFormatText))
                            writableSheet.addCell(Number(2, row, mExp.balance, generalFormatNumberMoney))
                        }

                        column = 2
                    }

                    // budgets
                    8 -> {

                        // Same date and time handling as the movements layout, without status,
                        // beneficiary or place.
                        val dateTime = mExp.date + " " + mExp.time
                        val date = dateHelper.convertToDate(mExp.date!!)
                        val time = dateHelper.getDateTime(dateTime)

                        writableSheet.addCell(Number(0, row, mExp.id.toDouble(), generalFormatCenter))
                        writableSheet.addCell(DateTime(1, row, date, generalFormatDate))
                        writableSheet.addCell(DateTime(2, row, time, generalFormatTime))
                        writableSheet.addCell(Label(3, row, mExp.account, generalFormatText))
                        writableSheet.addCell(Label(4, row, mExp.category, generalFormatText))
                        writableSheet.addCell(Label(5, row, mExp.subcategory, generalFormatText))
                        writableSheet.addCell(Number(6, row, mExp.expense, generalFormatNumberMoney))
                        // The percentage string from setListBudgets is written as text in the last
                        // column.
                        writableSheet.addCell(Label(7, row, mExp.percentage, generalFormatText))

                        // The balance goes under the amount in column 6, with its label in column
                        // 5.
                        column = 6
                    }

                    // debts
                    9 -> {

                        // Debt rows have only a date cell; no time is parsed.
                        val date = dateHelper.convertToDate(mExp.date!!)

                        writableSheet.addCell(Number(0, row, mExp.id.toDouble(), generalFormatCenter))
                        writableSheet.addCell(DateTime(1, row, date, generalFormatDate))
                        writableSheet.addCell(Label(2, row, mExp.detail, generalFormatText))
                        writableSheet.addCell(Number(3, row, mExp.balance, generalFormatNumberMoney))
                        writableSheet.addCell(Label(4, row, mExp.sign, generalFormatText))

                        column = 3
                    }

                    // goals
                    10 -> {

                        val date = dateHelper.convertToDate(mExp.date!!)

                        writableSheet.addCell(Number(0, row, mExp.id.toDouble(), generalFormatCenter))
                        writableSheet.addCell(DateTime(1, row, date, generalFormatDate))
                        writableSheet.addCell(Number(2, row, mExp.balance, generalFormatNumberMoney))
                        writableSheet.addCell(Label(3, row, mExp.sign, generalFormatText))

                        column = 2
                    }
                }

                // row advances once per export row, whatever the layout, so each model takes
                // exactly one sheet row.
                row++
            }

            //Total
            row += 2

            // Two rows are added before the total: with one data row at row 5, row is 6 after the
            // loop and the total goes in row 8, leaving rows 6 and 7 empty.
            if (source == 4) {

                writableSheet.addCell(Number(1, row, sumIncome, generalFormatNumberMoney))
                writableSheet.addCell(Number(2, row, sumExpense, generalFormatNumberMoney))

            } else {

                // For every other source, column keeps the value from the last row's branch, so
                // the label sits one column left of the balance, for example columns 2 and 3 for
                // report by date.
                if (source == 1 || source == 11) {
                    column = 7
                }

                val balanceText = context.getString(R.string.balance) + ":"

                // The balance written here is the caller's argument; this method does not
                // recompute it from the rows.
                writableSheet.addCell(Label(column - 1, row, balanceText, generalFormatText))
                writableSheet.addCell(Number(column, row, balance, generalFormatNumberMoney))
            }

            // write must come before close; the true result is reached only when both succeed.
            writableWorkbook.write()
            writableWorkbook.close()

            // Each caught error, including OutOfMemoryError, is logged with the same prefix and
            // ends with false.
            return true

        } catch (e: IOException) {
            CommonUtils.logError("Exception to create(): ", e.message, TAG)
        } catch (e: ArrayIndexOutOfBoundsException) {
            CommonUtils.logError("Exception to create(): ", e.message, TAG)
        } catch (e: WriteException) {
            CommonUtils.logError("Exception to create(): ", e.message, TAG)
        } catch (e: OutOfMemoryError) {
            CommonUtils.logError("Exception to create(): ", e.message, TAG)
        }

        return false

    }

    /**
     * Each setList method first clears the shared list, so calling two of them in a row keeps only
     * the second list.
     */
    fun setListAgenda(listModelAgenda: List<ModelAgenda>) {

        listExport.clear()

        for (i in listModelAgenda.indices) {
            val mAgdExp = getModelAgenda(listModelAgenda[i], i)
            listExport.add(mAgdExp)
        }
    }

    /**
     * Each row's percentage is its amount over the sum of all amounts in the list.
     */
    fun setListBudgets(listModelMovements: List<ModelMovement>) {

        listExport.clear()

        // The total is summed once before the loop, so every row's share uses the same
        // denominator.
        val totalBudgets = listModelMovements.stream().mapToDouble { m -> m.amount }.sum()

        for (i in listModelMovements.indices) {
            // This is the row's share of the total as a percentage. With amounts 50 and 150,
            // total 200 gives 25.0 and 75.0, written as text.
            val percentage = listModelMovements[i].amount * 100 / totalBudgets
            val mBudgExp = getModelBudgets(listModelMovements[i], i, percentage)
            listExport.add(mBudgExp)
        }
    }

    fun setListDebts(listModelDebtRecords: List<ModelDebtRecord>) {

        listExport.clear()

        for (i in listModelDebtRecords.indices) {
            val mDbtExp = getModelHistoryDebts(listModelDebtRecords[i], i)
            listExport.add(mDbtExp)
        }
    }

    fun setListGoals(listModelGoalRecords: List<ModelGoalRecords>) {

        listExport.clear()

        for (i in listModelGoalRecords.indices) {
            val mGoalExp = getModelHistoryGoals(listModelGoalRecords[i], i)
            listExport.add(mGoalExp)
        }
    }

    fun setListMovements(listModelMovements: List<ModelMovement>) {

        listExport.clear()

        for (i in listModelMovements.indices) {
            val mMovExp = getModelMovement(listModelMovements[i], i)
            listExport.add(mMovExp)
        }
    }

    fun setListReportByCategory(listModelReportByCategory: List<ModelReportByCategory>) {

        listExport.clear()

        for (i in listModelReportByCategory.indices) {
            val mRepExpIncome = getModelReportByCategory(listModelReportByCategory[i], i)
            listExport.add(mRepExpIncome)
        }
    }

    fun setListReportByDate(listModelReportByDate: List<ModelReportByDate>) {

        listExport.clear()

        for (i in listModelReportByDate.indices) {
            val mRepExp = getModelReportByDate(listModelReportByDate[i], i)
            listExport.add(mRepExp)
        }
    }

    fun setListReportBySubcategory(listModelReportBySubcategory: List<ModelReportBySubcategory>) {

        listExport.clear()

        for (i in listModelReportBySubcategory.indices) {
            val mRepExpSubcategory = getModelReportBySubcategory(listModelReportBySubcategory[i], i)
            listExport.add(mRepExpSubcategory)
        }
    }

    /**
     * Flattens trend headers into rows: a header row numbered i+1, followed by unnumbered child
     * rows for its categories.
     */
    fun setListTrendsByCategory(listTrendHeaders: List<ModelTrendHeader>) {

        listExport.clear()

        for (i in listTrendHeaders.indices) {

            // Holds the header row for this iteration; it is created only when the header has
            // children.
            lateinit var modelExport: ModelExport

            val individualListTrendChild = listTrendHeaders[i].listTrendChild

            // Headers without children are skipped entirely, so numbering can jump: headers A with
            // children, B empty and C with children give header rows 1 and 3.
            if (individualListTrendChild.isNotEmpty()) {

                val month = listTrendHeaders[i].label

                modelExport = ModelExport(i + 1, month)
                listExport.add(modelExport)

                for (j in individualListTrendChild) {
                    val categoryName = j.categoryName
                    val balance = j.balance

                    // Only positive balances are exported; zero or negative children are dropped,
                    // and a header whose children are all dropped still appears alone.
                    if (balance > 0.0) {
                        val mTrendExp = ModelExport(categoryName, balance)
                        listExport.add(mTrendExp)
                    }
                }
            }
        }
    }

    /**
     * Dumps raw movement entities one row each, with no total line. The header row matches this
     * column order only when the instance was built with source 0.
     */
    fun create(file: File, listMovements: List<EntityMovement>): Boolean {

        Log.i(TAG, "create()")

        // The fixed text serves both as sheet name and as title cell.
        val title = "table_movements"

        try {
            val workbookSettings = WorkbookSettings()

            val isoCode = getIsoCode()
            workbookSettings.locale = Locale(isoCode)

            val writableWorkbook = Workbook.createWorkbook(file, workbookSettings)

            val writableSheet = writableWorkbook.createSheet(title, 0)

            val sheetSetting = writableSheet.settings
            sheetSetting.showGridLines = false
            sheetSetting.setDefaultColumnWidth(12)

            val generalFormatText: WritableCellFormat = getCellFormat("text")
            val generalFormatNumberMoney: WritableCellFormat = getCellFormat("money")
            val generalFormatCenter: WritableCellFormat = getCellFormat("text")
            generalFormatCenter.alignment = Alignment.CENTRE

            writeTitle(writableSheet, title)
            writeCurrentAccount(writableSheet)
            // The empty subtitle makes writeSubtitle show today's date.
            writeSubtitle(writableSheet,"")
            writeHeaders(writableSheet)

            // Rows start at 5, below the same title block as the first create.
            var row = 5

            for (mov in listMovements) {

                var column = 0

                // column++ steps through fixed positions, so a field added or removed here moves
                // every later column and must be matched in the header list.
                writableSheet.addCell(Number(column++, row, mov.pk_movement.toDouble(), generalFormatCenter))

                writableSheet.addCell(Number(column++, row, mov.amount.toDouble(), generalFormatNumberMoney))
                writableSheet.addCell(Label(column++, row, mov.sign, generalFormatText))
                writableSheet.addCell(Label(column++, row, mov.detail, generalFormatText))
                writableSheet.addCell(Label(column++, row, mov.date, generalFormatText))
                writableSheet.addCell(Label(column++, row, mov.date_time, generalFormatText))

                // A null foreign key is written as the text "null" so the cell is never empty and
                // later columns stay aligned; a present key is written as a number.
                if (mov.fk_account != null) {
                    writableSheet.addCell(Number(column++, row, mov.fk_account!!.toDouble(), generalFormatCenter))
                } else {
                    writableSheet.addCell(Label(column++, row, "null", generalFormatText))
                }

                if (mov.fk_category != null) {
                    writableSheet.addCell(Number(column++, row, mov.fk_category!!.toDouble(), generalFormatCenter))
                } else {
                    writableSheet.addCell(Label(column++, row, "null", generalFormatText))
                }

                if (mov.fk_subcategory != null) {
                    writableSheet.addCell(Number(column++, row, mov.fk_subcategory!!.toDouble(), generalFormatCenter))
                } else {
                    writableSheet.addCell(Label(column++, row, "null", generalFormatText))
                }

                if (mov.fk_frequent_operation != null) {
                    writableSheet.addCell(Number(column++, row, mov.fk_frequent_operation!!.toDouble(), generalFormatCenter))
                } else {
                    writableSheet.addCell(Label(column++, row, "null", generalFormatText))
                }

                // The transfer flag, transfer code and server fields fill columns 10 to 13; the
                // last of these is written as a number.
                writableSheet.addCell(Number(column++, row, mov.transfer.toDouble(), generalFormatCenter))
                writableSheet.addCell(Label(column++, row, mov.transfer_code, generalFormatText))
                writableSheet.addCell(Label(column++, row, mov.server_date, generalFormatText))
                writableSheet.addCell(Number(column++, row, mov.server_update.toDouble(), generalFormatCenter))

                // column 14 is left empty
                column++

                writableSheet.addCell(Number(column++, row, mov.status.toDouble(),generalFormatCenter))
                writableSheet.addCell(Label(column++, row, mov.latitude, generalFormatText))
                writableSheet.addCell(Label(column++, row, mov.longitude, generalFormatText))
                writableSheet.addCell(Label(column++, row, mov.place_name, generalFormatText))
                writableSheet.addCell(Label(column++, row, mov.beneficiary, generalFormatText))

                row++

            }

            // As in the first create, write then close, with true reached only after both.
            writableWorkbook.write()
            writableWorkbook.close()

            return true

        } catch (e: IOException) {
            CommonUtils.logError("Exception to create(): ", e.message, TAG)
        } catch (e: ArrayIndexOutOfBoundsException) {
            CommonUtils.logError("Exception to create(): ", e.message, TAG)
        } catch (e: WriteException) {
            CommonUtils.logError("Exception to create(): ", e.message, TAG)
        } catch (e: OutOfMemoryError) {
            CommonUtils.logError("Exception to create(): ", e.message, TAG)
        }

        // Reached only after one of the caught errors has been logged.
        return false

    }

    /**
     * The log tag shared by every log call in this class.
     */
    companion object {
        private const val TAG = "FILE_XLS"
    }

}
