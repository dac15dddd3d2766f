/*
 * Fills the home screen's cards with inflated rows for accounts, budgets, category totals, debts
 * and recent movements. Each public createLayout method first clears the card's row container
 * through getInflaterView. It then inflates one row layout per model, appends it, and passes it to
 * a private updateView method that sets icons, texts, colors and progress. Each card uses one
 * Currency instance for all its rows: account and movement rows reset its ISO code per row from
 * their account key, while budget, category and debt rows use the code set once from fkAccounts. A
 * ConcurrentModificationException thrown while building is logged and stops that card.
 */
package com.jalrora.gastosdiarios4.classes.home

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelBalance
import com.jalrora.gastosdiarios4.models.ModelCardAccount
import com.jalrora.gastosdiarios4.models.ModelCardBudget
import com.jalrora.gastosdiarios4.models.ModelCardCategory
import com.jalrora.gastosdiarios4.models.ModelCardDebt
import com.jalrora.gastosdiarios4.models.ModelCardMovement
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import java.util.ConcurrentModificationException
import unnamed.CommonUtils

/**
 * The context must be an Activity because it is cast below; fkAccounts chooses the display
 * currency for the budget, category and debt cards.
 */
class RowLayouts(private val context: Context, val fkAccounts: List<Int>) {

	companion object {
		private const val TAG = "ROW_LAYOUTS"
	}

	/**
	 * Throws ClassCastException at construction if the context is not an Activity, such as an
	 * application context.
	 */
	private val activity: Activity = context as Activity
	private val functions = Functions(context)
	/**
	 * Read once when the object is built, so a theme change afterwards is not reflected until a
	 * new RowLayouts is created.
	 */
	private val isDark = DbQuery(context).isDark()

	/**
	 * Linear search that returns the first balance whose fkCurrency matches, or null;
	 * createLayoutAccounts uses it to group account balances by currency.
	 */
	private fun findModelBalance(fkCurrency: Int, listBalances: List<ModelBalance>): ModelBalance? {
		for (modelBalance in listBalances) {
			if (modelBalance.fkCurrency == fkCurrency) {
				return modelBalance
			}
		}
		return null
	}

	/**
	 * Clearing the container before each render keeps repeated calls from stacking duplicate rows;
	 * a null container skips the clearing but still returns the inflater.
	 */
	private fun getInflaterView(layoutRows: LinearLayout?): LayoutInflater {
		val layoutInflater = activity.layoutInflater
		layoutRows?.removeAllViews()
		return layoutInflater
	}

	/**
	 * Only debts flagged show_home == 1 count here: the owe section stays visible when at least
	 * one such debt has sign "-", and the they section when one has sign "+"; otherwise each
	 * section is GONE.
	 */
	private fun layoutVisible(listCardDebts: List<ModelCardDebt>, view: View) {
		Log.i(TAG, "layoutVisible()")
		val layoutOwe: ConstraintLayout = view.findViewById(R.id.layoutOwe)
		val layoutThey: ConstraintLayout = view.findViewById(R.id.layoutThey)

		val listOwe: MutableList<ModelCardDebt> = ArrayList()
		for (modelCardDebt in listCardDebts) {
			if (modelCardDebt.entityDebt.sign == "-" && modelCardDebt.entityDebt.show_home == 1) {
				listOwe.add(modelCardDebt)
			}
		}

		val listThey: MutableList<ModelCardDebt> = ArrayList()
		for (modelCardDebt in listCardDebts) {
			if (modelCardDebt.entityDebt.sign == "+" && modelCardDebt.entityDebt.show_home == 1) {
				listThey.add(modelCardDebt)
			}
		}

		Log.i(TAG, "listOwe.size(): ${listOwe.size}, listThey.size(): ${listThey.size}")

		// Logs every debt's name and sign, including those not flagged for home.
		for (modelCardDebt in listCardDebts) {
			val entityDebt = modelCardDebt.entityDebt
			Log.i(TAG, "${entityDebt.name} (${entityDebt.sign})")
		}

		layoutOwe.visibility = if (listOwe.isEmpty()) View.GONE else View.VISIBLE
		layoutThey.visibility = if (listThey.isEmpty()) View.GONE else View.VISIBLE
	}

	private fun updateViewAccount(childView: View, model: ModelCardAccount, currency: Currency)
	{
		val entityAccount = model.entityAccount
		// In dark mode any color containing "212121" is replaced, so "#212121" becomes "#000000"
		// before the icon is tinted.
		var colorHex = entityAccount.color_hex

		//ITS NECESSARY THE COLOR BLACK IN THE NIGHT MODE
		if (isDark) if (colorHex.contains("212121")) colorHex = "#000000"

		val iconName = entityAccount.icon_name
		val drawableIcon = functions.getDrawableIcon(iconName, colorHex)
		val imageAccount = childView.findViewById<ImageView>(R.id.imageAccount)
		val textAccountName = childView.findViewById<TextView>(R.id.textAccountName)
		val textTotal = childView.findViewById<TextView>(R.id.textTotal)

		//UPDATE CHILDREN VIEWS
		imageAccount.setImageDrawable(drawableIcon)
		textAccountName.text = entityAccount.account_name

		//UPDATE CURRENCY BALANCE
		val balanceAccount = model.balanceAccount
		val pkLong = entityAccount.pk_account
		val pkAccount = pkLong.toInt()
		// Resets the shared Currency to this account's currency, which the format on the next line
		// depends on; the same instance is reused for the next row.
		currency.setIsoCodeWithAccount(pkAccount)
		textTotal.text = currency.format(balanceAccount)
		// A negative balance is shown in red, while zero and positive balances use the body text
		// color.
		textTotal.setTextColor(if (balanceAccount < 0) context.getColor(R.color.red_700) else context.getColor(R.color.text_body))
	}

	private fun updateViewBudget(childView: View, model: ModelCardBudget, currency: Currency){
		val progressBar: ProgressBar = childView.findViewById(R.id.progressBar)
		val imageCategory: ImageView = childView.findViewById(R.id.imageCategory)
		val textCategory: TextView = childView.findViewById(R.id.textCategory)
		val textBalance: TextView = childView.findViewById(R.id.textBalance)
		val textPercentage: TextView = childView.findViewById(R.id.textPercentage)

		val entityCategory = model.entityCategory
		// Defaults used when the budget has no category (entityCategory is null): the
		// all-categories name, icon and color; the !! calls throw if either resource helper
		// returns null.
		var name = context.getString(R.string.all_categories)
		var iconName = getResourceName(context, R.drawable.icon_all_categories)!!
		var colorHex = getHexadecimal(context, R.color.all_category_accounts)!!

		if(entityCategory != null){
			name = entityCategory.name
			colorHex = entityCategory.color_hex
			iconName = entityCategory.icon_name
		}

		//ITS NECESSARY THE COLOR BLACK IN THE NIGHT MODE
		if (isDark) if (colorHex.contains("212121")) colorHex = "#000000"

		//SET DRAWABLE THE ICON CATEGORY
		val drawableIcon = functions.getDrawableIcon(iconName, colorHex)
		imageCategory.setImageDrawable(drawableIcon)

		//SET PERCENTAGE
		val percentage = (model.amountSpent / model.amountBudgeted) * 100;
		// Percentage of the budget spent; for example, 30 spent of 120 budgeted gives 25.0, shown
		// as "25.0 % " and as progress 25, and 180 of 120 gives 150.0, which the bar shows as
		// full.
		val roundPercentage = roundDouble(percentage.toDouble())
		val concatPercentage = "$roundPercentage % "
		// Shows spent and budgeted amounts as "spent/budgeted", both formatted in the currency of
		// the selected accounts.
		val textBalanceConcat = "${currency.format(model.amountSpent)}/${currency.format(model.amountBudgeted)}"

		//CHANGE VALUES IN VIEWS
		textCategory.text = name
		textBalance.text = textBalanceConcat
		textPercentage.text = concatPercentage
		progressBar.progress = percentage.toInt()
		progressBar.max = 100

		//IF THE AMOUNT SPENT EXCEEDS THE BUDGET
		//THE PROGRESS BAR CHANGES TO THE RED BACKGROUND
		if (model.amountSpent > model.amountBudgeted)
			// Red only when spending strictly exceeds the budget; spending exactly the budgeted
			// amount stays green.
			progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progressbar_red_1)
		else
			progressBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.progressbar_green_1)
	}

	/**
	 * The icon always uses the fixed navigation tint, and only the row's bar background carries
	 * the category color.
	 */
	private fun updateViewCategory(childView: View, model: ModelCardCategory, currency: Currency) {

		val layoutBar: LinearLayout = childView.findViewById(R.id.layoutCategory)
		val imageCategory: ImageView = childView.findViewById(R.id.imageCategory)
		val textCategory: TextView = childView.findViewById(R.id.textCategory)
		val textTotal: TextView = childView.findViewById(R.id.textTotal)

		val entityCategory = model.entityCategory
		val totalCategory = model.totalCategory
		val total = currency.format(totalCategory)

		val iconName = entityCategory.icon_name
		val drawableId = functions.getDrawableId(iconName)
		// The bar's existing background drawable is tinted with the category color and then set
		// back on the layout.
		val background = layoutBar.background

		//UPDATE CHILDREN VIEWS
		imageCategory.setImageDrawable(functions.getDrawable(drawableId, R.color.tint_navigation_icons,false))
		textCategory.text = entityCategory.name
		textTotal.text = total

		//UPDATE LAYOUT BAR COLOR
		var colorHex = entityCategory.color_hex

		//ITS NECESSARY THE COLOR BLACK IN THE NIGHT MODE
		if (isDark) if (colorHex.contains("212121"))
			colorHex = "#000000"

		//UPDATE LAYOUT BAR COLOR
		background.setTint(functions.getColor(colorHex))

		layoutBar.setBackground(background)
	}

	private fun updateViewDebt(view: View, model: ModelCardDebt, currency: Currency) {
		val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
		val name: TextView = view.findViewById(R.id.textName)
		val total: TextView = view.findViewById(R.id.textTotal)
		val imageDebt: ImageView = view.findViewById(R.id.imageDebt)

		val entityDebt = model.entityDebt
		val payments = model.payments
		// Ratio of payments to total debt, turned into a percentage only when something has been
		// paid; for example, 250 paid of 1000 gives 0.25, then 25.0, then progress 25. Zero or
		// negative payments force 0.0, which also replaces the NaN from 0.0/0.0 when the total is
		// zero.
		var totalPercentage: Double = payments / model.totalDebt

		//PERCENTAGE PAID: TOTAL PAYMENTS / TOTAL DEBT, ZERO WHEN THERE ARE NO PAYMENTS
		if (payments > 0.0)
			totalPercentage = 100 * totalPercentage
		else
			totalPercentage = (0.0)

		//GET THE COLOR OF THE TITLE TEXT
		val colorHex = getHexadecimal(context, R.color.text_title)!!

		//SET COLOR ICON
		val iconName = entityDebt.icon_name
		// Debt icons are tinted with the title text color, not a per-debt color.
		val drawableIcon = functions.getDrawableIcon(iconName, colorHex)
		imageDebt.setImageDrawable(drawableIcon)

		//TOTAL AMOUNT OF THE DEBT
		val stringTotal = currency.format(entityDebt.amount)
		// Shows the debt's own amount, while the bar shows the share paid.
		total.text = stringTotal
		name.text = entityDebt.name

		//VALUES OF THE PROGRESS BAR
		progressBar.max = 100
		progressBar.progress = totalPercentage.toInt()

		//IF THE STATUS IS NOT 0 THE TEXTVIEW TOTAL AND NAME ARE DRAWING A line-through
		if (entityDebt.status == 0) {
			// Status 0 explicitly clears the strike-through flag, and any other status adds it to
			// both the name and the total.
			name.apply { paintFlags = name.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv() }
			total.apply { paintFlags = total.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv() }
		} else {
			name.apply { paintFlags = name.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
			total.apply { paintFlags = total.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
		}
	}

	private fun updateViewMovement(view: View, model: ModelCardMovement, currency: Currency){
		val imageCategory: ImageView = view.findViewById(R.id.imageCategory)
		val textCategory: TextView = view.findViewById(R.id.textCategory)
		val textAmount: TextView = view.findViewById(R.id.textAmount)
		val textDetail: TextView = view.findViewById(R.id.textDetail)

		val entityMovement = model.entityMovement

		// Only a "+" sign gets the plus icon; any other sign value shows the minus icon.
		val iconSign = if (entityMovement.sign == "+") R.drawable.icon_sign_plus else R.drawable.icon_sign_minus
		val detail = entityMovement.detail

		// The detail line is hidden when empty so the row does not keep a blank gap.
		textDetail.visibility = if (detail.isEmpty()) View.GONE else View.VISIBLE

		//CURRENCY FORMAT
		val fkAccount = entityMovement.fk_account
		// The Currency in createLayoutLastTenMovements is never set from fkAccounts, so each
		// movement is formatted in its own account's currency.
		currency.setIsoCodeWithAccount(fkAccount.toInt())
		val amount = currency.format(entityMovement.amount)

		//CHANGE VALUES IN VIEWS
		textCategory.text = model.categoryName
		imageCategory.setImageDrawable(model.drawableIcon)
		textAmount.text = amount
		textAmount.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconSign, 0)
		textDetail.text = detail
	}

	/**
	 * Adds one row per account and shows a grand total converted with each currency's rate, plus
	 * the preferred currency's label.
	 */
	fun createLayoutAccounts(listCardAccounts: List<ModelCardAccount>, view: CardView) {

		val layoutRows = view.findViewById<LinearLayout>(R.id.layoutRows)
		val layoutInflater = getInflaterView(layoutRows)

		val textTotal: TextView = view.findViewById(R.id.textBalance)

		val textCurrency: TextView = view.findViewById(R.id.textCurrency)

		//INSTANCIA PARA CAMBIAR LA MONEDA DE LA CUENTA
		val currency = Currency(context)

		//LISTA DE MONEDAS CON SU BALANCE
		val listBalances = mutableListOf<ModelBalance>()

		// Grouping example: two accounts in currency 1 with 100 and -30 merge into one balance of
		// 70; an account in currency 2 with 10 and rate 20 adds 200. The total is 70 times the
		// currency 1 rate, plus 200.
		var totalBalance = 0.0
		try {
			for (modelCardAccount in listCardAccounts) {
				val v = layoutInflater.inflate(R.layout.row_card_account, null)

				layoutRows.addView(v)

				updateViewAccount(v, modelCardAccount, currency)

				//GET THE BALANCE ACCOUNT FROM MODEL ACCOUNT
				val entityAccount = modelCardAccount.entityAccount
				val balanceAccount = modelCardAccount.balanceAccount

				//GET FK CURRENCY FROM THE CURRENCY OF THE CURRENT ACCOUNT
				val fkCurrency = entityAccount.fk_currency.toInt()
				val modelBalance = findModelBalance(fkCurrency, listBalances)

				//ADDED BALANCE ACCOUNTS BY CURRENCY
				if (modelBalance != null) {
					// A later account in an already seen currency only adds its balance; the sign
					// and rate stay those of the first account.
					modelBalance.balance = modelBalance.balance + balanceAccount
				} else {
					val sign = entityAccount.sign
					val rate = entityAccount.rate
					// The first account of each currency sets the sign and rate used for
					// conversion.
					listBalances.add(ModelBalance(balanceAccount, sign, rate, fkCurrency))
				}
			}

			//SIMULATES CURRENCY CHANGE TO GET THE TOTAL
			currency.setIsoCodeWithPreference()
			// Each grouped balance is multiplied by its rate and summed, then formatted in the
			// preferred currency set just before.
			for (modelBalance in listBalances) {
				var balance = modelBalance.balance
				balance *= modelBalance.rate
				totalBalance += balance
			}
			textTotal.text = currency.format(totalBalance)
		} catch (e: ConcurrentModificationException) {
			CommonUtils.logError("createLayoutAccounts(): ", e.message,TAG)
			// Returning here leaves the total's color and the currency label unchanged from any
			// earlier render.
			return
		}

		try {
			// The total turns red when the converted sum is negative.
			textTotal.setTextColor(if (totalBalance < 0) context.getColor(R.color.red_700) else context.getColor(R.color.text_body))
			textCurrency.text = currency.getTextCurrency()
			layoutRows.requestLayout()
		} catch (e: ConcurrentModificationException) {
			CommonUtils.logError("createLayoutAccounts(): ", e.message,TAG)
		}
	}

	/**
	 * One row per budget, all formatted in the currency of the selected accounts.
	 */
	fun createLayoutBudgets(listBudgets: List<ModelCardBudget>, view: CardView) {

		val layoutRows = view.findViewById<LinearLayout>(R.id.layoutRows)
		val layoutInflater = getInflaterView(layoutRows)

		//INSTANCIA PARA CAMBIAR LA MONEDA DE LA CUENTA
		val currency = Currency(context)
		//CURRENCY OF THE SELECTED ACCOUNTS
		currency.setIsoCodeWithSelectedAccounts(fkAccounts)

		try {
			for (modelCardBudget in listBudgets) {
				val v = layoutInflater.inflate(R.layout.row_card_budget, null)

				layoutRows.addView(v)

				//UPDATE ROW
				updateViewBudget(v, modelCardBudget, currency)
			}
			layoutRows.requestLayout()
		} catch (e: ConcurrentModificationException) {
			CommonUtils.logError("createLayoutBudgets()", e.message,TAG)
		}
	}

	fun createLayoutCategories(listCardCategories: List<ModelCardCategory>, view: CardView) {
		val layoutRows = view.findViewById<LinearLayout>(R.id.layoutRows)
		val layoutInflater = getInflaterView(layoutRows)

		val currency = Currency(context)

		//CURRENCY OF THE SELECTED ACCOUNTS
		currency.setIsoCodeWithSelectedAccounts(fkAccounts)

		try {
			for (modelCardCategory in listCardCategories) {
				val v = layoutInflater.inflate(R.layout.row_card_summary_category, null)
				layoutRows.addView(v)

				//UPDATE ROW
				updateViewCategory(v, modelCardCategory, currency)
			}

			layoutRows.requestLayout()
		} catch (e: ConcurrentModificationException) {
			CommonUtils.logError("createLayoutCategories()", e.message,TAG)
		}
	}

	/**
	 * Clears both debt containers and hides empty sections. It then sends each debt with sign "+"
	 * to the they-owe container as a green row, and every other debt to the owe container as a red
	 * row.
	 */
	fun createLayoutDebts(listCardDebts: List<ModelCardDebt>, view: CardView)
	{
		Log.i(TAG, "createLayoutDebts()")
		val layoutRowsOwe = view.findViewById<LinearLayout>(R.id.layoutRowsOwe)
		val layoutRowsThey = view.findViewById<LinearLayout>(R.id.layoutTheyOwe)

		val layoutInflaterOwe = getInflaterView(layoutRowsOwe)
		val layoutInflaterThey = getInflaterView(layoutRowsThey)

		//FUNCTION TO HIDE THE CONSTRAINT LAYOUT OWE AND THEY
		layoutVisible(listCardDebts,view)

		//INSTANCIA PARA CAMBIAR LA MONEDA DE LA CUENTA
		val currency = Currency(context)
		//CURRENCY OF THE SELECTED ACCOUNTS
		currency.setIsoCodeWithSelectedAccounts(fkAccounts)

		try {
			for (modelCardDebt in listCardDebts) {

				val v: View

				//IF THE SIGN IS "+" THE ROW WILL BE MADE UP OF A GREEN BACKGROUND
				//THERWISE, A RED BACKGROUND
				if (modelCardDebt.entityDebt.sign == "+") {
					// Rows are filled before being added to their container, unlike the other
					// cards.
					v = layoutInflaterThey.inflate(R.layout.row_card_debt_green, null)
					//UPDATE ROW
					updateViewDebt(v, modelCardDebt, currency)
					layoutRowsThey.addView(v)
				}
				else {
					v = layoutInflaterOwe.inflate(R.layout.row_card_debt_red, null)
					//UPDATE ROW
					updateViewDebt(v, modelCardDebt, currency)
					layoutRowsOwe.addView(v)
				}
			}
			layoutRowsOwe.requestLayout()
			layoutRowsThey.requestLayout()
		} catch (e: ConcurrentModificationException) {
			CommonUtils.logError("createLayoutDebts()", e.message,TAG)
		}
	}

	/**
	 * Finding the container and clearing it are inside the try as well, so an exception there also
	 * only logs.
	 */
	fun createLayoutLastTenMovements(listCardMovements: List<ModelCardMovement>, view: CardView) {
		try {
			val layoutRows = view.findViewById<LinearLayout>(R.id.layoutRows)
			val layoutInflater = getInflaterView(layoutRows)
			val currency = Currency(context)

			for (modelCardMovement in listCardMovements) {
				val v = layoutInflater.inflate(R.layout.row_last_movement, null)
				layoutRows.addView(v)

				updateViewMovement(v, modelCardMovement, currency)
			}
			layoutRows.requestLayout()
		} catch (e: ConcurrentModificationException) {
			CommonUtils.logError("createLayoutLastTenMovements: ", e.message,TAG)
		}
	}
}
