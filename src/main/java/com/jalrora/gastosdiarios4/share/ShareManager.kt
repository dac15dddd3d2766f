/*
 * Builds export files from the app's record lists and then either saves them to the device or
 * hands them to another app. A caller first sets the list property that matches a numeric source
 * code, then calls createFile. createFile passes that list to an Excel or CSV writer and writes
 * the result into the temporary folder. The resulting file name is then given to saveFileOnDevice
 * or sendWithOtherApps, both of which report back through OnShareFinished. The balance field is
 * shared state: createFile overwrites it for some sources, and the new value stays for later calls
 * on the same instance.
 */
package com.jalrora.gastosdiarios4.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.FileProvider
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.files.FileCSV
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.files.FileXLS
import com.jalrora.gastosdiarios4.models.ModelAgenda
import com.jalrora.gastosdiarios4.models.ModelDebtRecord
import com.jalrora.gastosdiarios4.models.ModelGoalRecords
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.models.ModelReportByCategory
import com.jalrora.gastosdiarios4.models.ModelReportByDate
import com.jalrora.gastosdiarios4.models.ModelReportBySubcategory
import com.jalrora.gastosdiarios4.models.ModelTrendHeader
import java.io.File

/**
 * The constructor balance is written into the file only for sources that do not recompute it (5,
 * 6, 25, 7, 9, 10).
 */
class ShareManager(val context: Context,
                   private val subtitle: String,
                   private var balance: Double) {

    /**
     * Being a fun interface, it can be passed as a lambda; message is the text to show, and it is
     * empty after a successful send.
     */
    fun interface OnShareFinished {
        fun onFinish(success: Boolean, message: String)
    }

    companion object {
        private const val TAG = "SHARE_MANAGER"
    }

    /**
     * Each list must be set before createFile runs with a source that reads it, or the `!!` there
     * throws. Sources 1, 11 and 8 read movements, 4 reads agenda, 9 debts, 10 goals, 5, 6 and 25
     * the reports, and 7 the trend headers.
     */
    var listModelMovements: List<ModelMovement>? = null
    var listModelAgenda: List<ModelAgenda>? = null
    var listModelDebtRecords: List<ModelDebtRecord>? = null
    var listModelGoalRecords: List<ModelGoalRecords>? = null
    var listModelReportsByDate: List<ModelReportByDate>? = null
    var listModelReportsByCategory: List<ModelReportByCategory>? = null
    var listModelReportsBySubcategory: List<ModelReportBySubcategory>? = null
    var listTrendHeaders: List<ModelTrendHeader>? = null

    private val fileManager: FileManager = FileManager(context)

    /**
     * Movements signed "+" count as income and those signed "-" as expense; any other sign is
     * ignored. For example, +100, +50 and -30 give 120.
     */
    private fun getBalance(): Double {
        val listIncomes = listModelMovements!!.filter {
            it.sign == "+"
        }
        val totalIncomes = listIncomes.sumOf {
            it.amount
        }
        val listExpenses = listModelMovements!!.filter {
            it.sign == "-"
        }
        val totalExpenses = listExpenses.sumOf {
            it.amount
        }
        return totalIncomes - totalExpenses
    }

    //CREATE FILE TEMPORARY
    // format 0 writes an Excel file, any other value a CSV file
    fun createFile(fileName: String, source: Int, format: Int): File? {
        // If the source matches no branch, this title is kept, neither writer receives a list, and
        // the stored balance is used unchanged.
        var screenTitle = context.getString(R.string.menu_movements)
        // Both writers are built on every call and receive the source code, but only the one
        // chosen by format is filled and used.
        val fileExcel = FileXLS(context, source)
        val fileCsv = FileCSV(context, source)
        when (source) {
            1, 11 -> {
                screenTitle = context.getString(R.string.menu_movements)
                // For movement sources the balance is recomputed from the signs, replacing
                // whatever the constructor or an earlier call set.
                balance = getBalance()
                // Source 11 shares all movement handling with 1 and only changes the title.
                if (source == 11) {
                    screenTitle = context.getString(R.string.menu_frequent_records)
                }
                if (format == 0) {
                    fileExcel.setListMovements(listModelMovements!!)
                } else {
                    fileCsv.setListMovements(listModelMovements!!)
                }
            }
            5 -> {
                screenTitle = context.getString(R.string.menu_reports_date)
                if (format == 0) {
                    fileExcel.setListReportByDate(listModelReportsByDate!!)
                } else {
                    fileCsv.setListReportByDate(listModelReportsByDate!!)
                }
            }
            6 -> {
                screenTitle = context.getString(R.string.menu_reports_category)
                if (format == 0) {
                    fileExcel.setListReportByCategory(listModelReportsByCategory!!)
                } else {
                    fileCsv.setListReportByCategory(listModelReportsByCategory!!)
                }
            }
            25 -> {
                screenTitle = context.getString(R.string.menu_reports_subcategory)
                if (format == 0) {
                    fileExcel.setListReportBySubcategory(listModelReportsBySubcategory!!)
                } else {
                    fileCsv.setListReportBySubcategory(listModelReportsBySubcategory!!)
                }
            }
            7 -> {
                screenTitle = context.getString(R.string.menu_trends_category)
                if (format == 0) {
                    fileExcel.setListTrendsByCategory(listTrendHeaders!!)
                } else {
                    fileCsv.setListTrendsByCategory(listTrendHeaders!!)
                }
            }
            8 -> {
                screenTitle = context.getString(R.string.menu_budgets)
                // Budgets add every amount regardless of sign, so entries of 200 and 300 give a
                // balance of 500.
                val total = listModelMovements!!.map { it.amount }.sum()
                balance = total
                if (format == 0) {
                    fileExcel.setListBudgets(listModelMovements!!)
                } else {
                    fileCsv.setListBudgets(listModelMovements!!)
                }
            }
            9 -> {
                screenTitle = context.getString(R.string.menu_debts)
                if (format == 0) {
                    fileExcel.setListDebts(listModelDebtRecords!!)
                } else {
                    fileCsv.setListDebts(listModelDebtRecords!!)
                }
            }
            10 -> {
                screenTitle = context.getString(R.string.menu_goals)
                if (format == 0) {
                    fileExcel.setListGoals(listModelGoalRecords!!)
                } else {
                    fileCsv.setListGoals(listModelGoalRecords!!)
                }
            }
            4 -> {
                screenTitle = context.getString(R.string.menu_agenda)
                // The agenda balance is the sum of each entry's own balance field.
                balance = listModelAgenda!!.sumOf {
                    it.balance
                }
                if (format == 0) {
                    fileExcel.setListAgenda(listModelAgenda!!)
                } else {
                    fileCsv.setListAgenda(listModelAgenda!!)
                }
            }
        }

        //FILE - CREATION
        val fileCreated: Boolean

        // The file goes into the temporary folder under the caller's name; sendWithOtherApps later
        // rebuilds this same path from the name alone.
        val fileTemporary = File(fileManager.folderTemporary, fileName)
        if (format == 0) {
            // Only the Excel writer receives the subtitle.
            fileCreated = fileExcel.create(fileTemporary, screenTitle, subtitle, balance)
        } else {
            fileCreated = fileCsv.create(fileTemporary, screenTitle, balance)
        }
        if (fileCreated) {
            return fileTemporary
        }
        // Null means the chosen writer reported failure.
        return null
    }

    //SAVE FILE
    fun saveFileOnDevice(fileTemporary: File, listener: OnShareFinished) {
        Log.i(TAG, "saveFileOnDevice()")
        // The copy keeps the temporary file's name but lives in the documents folder.
        val fileDocument = File(fileManager.folderDocuments, fileTemporary.name)
        val fileCreated = fileManager.copyFile(fileTemporary, fileDocument)
        var message: String
        message = if (fileCreated) {
            context.getString(R.string.message_file_saved) + "\n" + fileDocument.path
        } else {
            context.getString(R.string.message_file_error) + "\n" + fileDocument.path
        }
        // The result is computed right away, but the listener is invoked on the main thread one
        // second later, so it may update UI even if this method was called off the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            listener.onFinish(fileCreated, message)
        }, 1000)
    }

    //SHARE FILE WITH OTHER APPS
    fun sendWithOtherApps(email: String, fileName: String, listener: OnShareFinished) {
        //Intent - FileProvider
        val filePathTmp = File(fileManager.folderTemporary, fileName)
        // A FileProvider URI is returned only if this authority matches a provider declared for
        // the app and the temporary folder is one of its shared paths; otherwise getUriForFile
        // throws.
        val authority = "com.jalrora.gastosdiarios4.provider"
        val attachment = FileProvider.getUriForFile(context, authority, filePathTmp)

        // Chooser to share fileTemporary
        val subject = context.getString(R.string.app_name) + " -> " + fileName
        val intent = Intent(Intent.ACTION_SEND)
        // setFlags replaces any existing flags rather than adding to them.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, "")
        // The message/rfc822 type limits the offer to apps that accept email-style sends, which
        // also receive the address, subject and attachment extras.
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_STREAM, attachment)
        val shareIntent = Intent.createChooser(
            intent, context.getString(R.string.message_email_chooser)
        )
        // Every package that resolves for the chooser intent is granted read and write access to
        // the attachment URI.
        val resolvedIntentActivities = context.packageManager
            .queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolvedIntentInfo in resolvedIntentActivities) {
            val packageName = resolvedIntentInfo.activityInfo.packageName
            context.grantUriPermission(
                packageName, attachment, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        try {
            // Success is reported once the chooser starts, not once the file is actually sent.
            // Only ActivityNotFoundException is turned into a failed callback; any other exception
            // propagates to the caller.
            context.startActivity(shareIntent)
            listener.onFinish(true, "")
        } catch (ex: ActivityNotFoundException) {
            Log.e(TAG, "error: ${ex.message}")
            listener.onFinish(false, "error: ${ex.message}")
        }
    }

}
