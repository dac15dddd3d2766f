/*
 * Writes one app report to a CSV file. Each setList method turns its model list into rows of
 * strings kept in listCSV, replacing any earlier rows. create then writes a title, the header row
 * chosen by source, those rows and a closing balance line. A setList call has to come before
 * create; without one, only the title, headers and balance are written. For movements, account,
 * category and subcategory names are looked up in the database by key.
 */
package com.jalrora.gastosdiarios4.files

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.models.ModelAgenda
import com.jalrora.gastosdiarios4.models.ModelDebtRecord
import com.jalrora.gastosdiarios4.models.ModelGoalRecords
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.models.ModelReportByCategory
import com.jalrora.gastosdiarios4.models.ModelReportByDate
import com.jalrora.gastosdiarios4.models.ModelReportBySubcategory
import com.jalrora.gastosdiarios4.models.ModelTrendHeader
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

/**
 * source is passed only to Headers to pick the header row; the data rows are whatever the last
 * setList call stored, whatever source is.
 */
class FileCSV(context: Context, private val source: Int){

    // region Attributes
    private val context: Context = context
    private val currency: Currency = Currency(this.context)
    private val customDialog: CustomDialog = CustomDialog(this.context)
    private val database: AppDB = AppDB.getInstance(this.context)
    /**
     * Each array is one row, with its cells in column order.
     */
    private val listCSV = ArrayList<Array<String>>()
    // endregion

    // region Functions
    private fun getAccount(pk_account: Int?): String{
        // Loads the full account list on every call and scans it; a null or unknown key gives "".
        // setListMovements calls this and the two lookups below once per movement.
        val listAccounts: List<EntityAccount> = database.daoAccounts().list
        for(accounts in listAccounts){
            if(accounts.pk_account == pk_account) return accounts.account_name ?: ""
        }
        return ""
    }
    private fun getCategory(pk_category: Int): String{
        val listCategories: List<EntityCategory> = database.daoCategories().list
        for(categories in listCategories){
            if(categories.pk_category == pk_category) return categories.name ?: ""
        }
        return ""
    }
    private fun getSubCategory(pk_subcategory: Int): String{
        val listCategories: List<EntitySubCategory> = database.daoSubcategories().list
        for(categories in listCategories){
            if(categories.pk_subcategory == pk_subcategory) return categories.name ?: ""
        }
        return ""
    }

    fun create(file: File, title: String, balance: Double): Boolean{
        return try {
            // createNewFile returns false when the file already exists, so nothing is written and
            // the existing file is left as it is.
            if(file.createNewFile()) {
                val headers = Headers(context).getHeaders(source)
                val stream = FileOutputStream(file)
                val outputStream = OutputStreamWriter(stream, StandardCharsets.UTF_8)
                // Lines end with CRLF, and the title is followed by one blank line.
                outputStream.append(title).append("\r\n").append("\r\n")
                for (header in headers) {
                    // Header cells are quoted but not escaped, and every cell, the last included,
                    // is followed by a comma.
                    outputStream.append("\"$header\",")
                }
                outputStream.append("\r\n")

                for (array in listCSV) {
                    for (i in array.indices) {
                        // Embedded quotes are doubled, so the value He said "hi" is written as "He
                        // said ""hi""",.
                        outputStream.append("\"${array[i].replace("\"", "\"\"")}\",")
                    }
                    outputStream.append("\r\n")
                }
                // Add empty row and "Balance"
                outputStream.append("\r\n")
                    .append("").append(',')
                    .append("").append(',')
                    .append(this.context.getString(R.string.balance)).append(": ")
                    .append(balance.toString())
                // The balance line before this has two empty cells, then the R.string.balance text
                // and the value from Double.toString, for example 1234.5, unquoted, not
                // currency-formatted and with no final line break.
                outputStream.flush()
                outputStream.close()
                stream.close()
                true
            }else {
                false
            }
        }catch (ex: IOException){
            customDialog.showDialogMessage(
                R.string.message_error_create,
                R.string.message_file_error, file.name)
            false
        }
    }
    fun setListAgenda(listModelAgenda: List<ModelAgenda>){
        listCSV.clear()
        for (agenda in listModelAgenda){
            listCSV.add(
                arrayOf(
                    agenda.day.toString(),
                    agenda.income.toString(),
                    agenda.expense.toString(),
                    agenda.balance.toString(),
                )
            )
        }
    }
    fun setListBudgets(listModelMovements: List<ModelMovement>){
        listCSV.clear()
        // Each row's percent is its amount divided by this sum, times 100: amounts 30 and 70 give
        // 30.0 and 70.0. A zero sum makes the Double division give NaN or Infinity instead of
        // throwing.
        val expense = listModelMovements.sumOf { it.amount }
        // The row number here starts at 0, as in the other setList methods except
        // setListMovements.
        for ((i, budget) in listModelMovements.withIndex()){
            val totalPercent = (budget.amount / expense) * 100
            listCSV.add(
                arrayOf(
                    i.toString(),
                    budget.date ?: "",
                    budget.time ?: "",
                    budget.accountName ?: "",
                    budget.categoryName ?: "",
                    budget.subcategoryName ?: "",
                    currency.formatCSV(budget.amount),
                    totalPercent.toString(),
                )
            )
        }
    }
    fun setListDebts(listModelDebtRecords: List<ModelDebtRecord>){
        listCSV.clear()
        for ((i, debts) in listModelDebtRecords.withIndex()){
            listCSV.add(
                arrayOf(
                    i.toString(),
                    debts.dateTime,
                    debts.description,
                    currency.formatCSV(debts.balance),
                    debts.sign
                )
            )
        }
    }
    fun setListGoals(listModelGoalRecords: List<ModelGoalRecords>){
        listCSV.clear()
        for ((i, goals) in listModelGoalRecords.withIndex()){
            listCSV.add(
                arrayOf(
                    i.toString(),
                    goals.dateTime,
                    currency.formatCSV(goals.balance),
                    goals.sign
                )
            )
        }
    }
    fun setListMovements(listModelMovements: List<ModelMovement>){
        listCSV.clear()
        // Movement rows are numbered from 1.
        var counter = 1
        for (movement in listModelMovements){
            val accountName = getAccount(movement.fkAccount)
            val categoryName = movement.fkCategory?.let { getCategory(it) } ?: ""
            val subcategoryName = movement.fkSubcategory?.let { getSubCategory(it) } ?: ""
            // A sign of "+" fills the income column and "-" the expense column; any other sign
            // leaves both empty. A status of 1 is written as confirmed, and any other value as
            // pending.
            listCSV.add(
                arrayOf(
                    counter.toString(),
                    movement.date ?: "",
                    movement.time ?: "",
                    accountName,
                    categoryName,
                    subcategoryName,
                    if(movement.sign == "+") currency.formatCSV(movement.amount) else "",
                    if(movement.sign == "-") currency.formatCSV(movement.amount) else "",
                    movement.detail,
                    movement.beneficiary ?: "",
                    if (movement.status == 1) context.getString(R.string.confirmed)
                        else context.getString(R.string.pending),
                    movement.placeName ?: ""
                )
            )
            counter += 1
        }
    }
    fun setListReportByCategory(listModelReportByCategory: List<ModelReportByCategory>){
        listCSV.clear()
        for ((i, reportByCategory) in listModelReportByCategory.withIndex()){
            listCSV.add(
                arrayOf(
                    i.toString(),
                    reportByCategory.category,
                    currency.formatCSV(reportByCategory.totalCategory),
                )
            )
        }
    }
    fun setListReportByDate(listModelReportByDate: List<ModelReportByDate>){
        val dateHelper = DateHelper(context)
        listCSV.clear()
        for ((i, reportByDate) in listModelReportByDate.withIndex()){
            // When both dates are equal, the raw dateInitial is written unformatted; otherwise
            // both dates go through getDateToDisplay and are joined by a space.
            var month = reportByDate.dateInitial
            if(reportByDate.dateInitial != reportByDate.dateFinal){
                month = "${dateHelper.getDateToDisplay(month)} ${dateHelper.getDateToDisplay(reportByDate.dateFinal)}"
            }
            listCSV.add(
                arrayOf(
                    i.toString(),
                    month,
                    currency.formatCSV(reportByDate.income),
                    currency.formatCSV(reportByDate.expense),
                )
            )
        }
    }
    fun setListReportBySubcategory(listModelReportBySubcategory: List<ModelReportBySubcategory>){
        listCSV.clear()
        for ((i, reportBySubcategory) in listModelReportBySubcategory.withIndex()){
            listCSV.add(
                arrayOf(
                    i.toString(),
                    reportBySubcategory.subcategory,
                    currency.formatCSV(reportBySubcategory.totalSubcategory),
                )
            )
        }
    }
    fun setListTrendsByCategory(listTrendsHeaders: List<ModelTrendHeader>){
        listCSV.clear()

        for(header in listTrendsHeaders){
            // Headers with no children are skipped. A header row holds the label and two empty
            // cells, followed by its child rows with an empty first cell.
            if(header.listTrendChild.isNotEmpty()){
                listCSV.add(
                    arrayOf(
                        header.label,
                        "",
                        ""
                    )
                )
                for(trends in header.listTrendChild){
                    // Children with a balance of zero or less are left out, so a header can still
                    // appear with no rows under it.
                    if(trends.balance > 0) {
                        listCSV.add(
                            arrayOf(
                                "",
                                trends.categoryName,
                                currency.formatCSV(trends.balance)
                            )
                        )
                    }
                }
            }
        }
    }
    // endregion
}
