package com.jalrora.gastosdiarios4.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName

import java.util.stream.Collectors

/**
 * Class to handle account and category buttons that act as a spinner.
 *
 * @property context Context used to load resources and the database.
 * @property view is the main view.
 */
class ButtonSpinner(
    val context: Context,
    val view: View,
    resourceTextView: Int,
    resourceLayout: Int,
    resourceImageView: Int?
    ) {

    companion object {

        //Guidelines
        private const val TAG = "BUTTON_SPINNER"

    }

    //Classes
    private val functions = Functions(context)
    private val database: AppDB = AppDB.getInstance(context)

    //Views
    private val imageView: ImageView? = if (resourceImageView != null) view.findViewById(resourceImageView) else null
    /**
     * Both ids must exist in view; these properties are non-null, so a missing view fails
     * construction.
     */
    private val linearLayout: LinearLayout = view.findViewById(resourceLayout)
    private val textView: TextView = view.findViewById(resourceTextView)

    //Variables to use in the set method
    private var isButtonStyle: Boolean = true

    //Variables
    private var colorHex: String = "#757575"
    /**
     * isDark and fkSubscription are read once here; later changes are not seen by this instance.
     */
    private val isDark: Boolean
    private val fkSubscription: Int

    /**
     * Initial setup.
     */
    init {
        val dbQuery = DbQuery(context)
        isDark = dbQuery.isDark()
        fkSubscription = dbQuery.fkSubscription
    }

    /**
     * Removes a comma and space from a StringBuilder and returns the result as a string.
     *
     * @param builder Containing the list of accounts or categories as a String to be displayed.
     * @return string adapted to be displayed in a button.
     */
    private fun cutComma(builder: StringBuilder): String {
        // Every name is followed by ", ", so the last two characters are always that separator:
        // "A, B, " becomes "A, B". An empty builder returns "".
        var categories = builder.toString()
        if (categories.length > 0) {
            //Drop the trailing comma and space
            categories = categories.substring(0, categories.length - 2)
        }
        return categories
    }

    /**
     * Converts an account list in a single string.
     *
     * @return example: 'Gotovina, PalPay'
     */
    private fun getAccounts(fkAccounts: List<Int>): String {
        val builder = StringBuilder()
        for (fk in fkAccounts) {
            // Every id is expected to resolve to an account; no null check is made here.
            builder.append(database.daoAccounts()[fk].account_name)
            builder.append(", ")
        }
        return cutComma(builder)
    }

    /**
     * Visible categories, filtered by sign when the operation is '+' or '-'.
     */
    private fun getAllCategories(operation: String): List<EntityCategory> {
        // Only categories with shown == 1 and deleted == 0 count.
        var list: MutableList<EntityCategory> = database.daoCategories().getList().stream()
            .filter { category: EntityCategory -> (category.shown == 1) && (category.deleted == 0) }
            .collect(Collectors.toList())

        // Any other operation string keeps categories of both signs.
        if (operation == "+" || operation == "-") {
            list = list.stream().filter { category: EntityCategory -> category.sign == operation }
                .collect(Collectors.toList())
        }
        return list
    }

    /**
     * Converts a category list in a single string.
     *
     * @return example: 'Fudbal, Videogame'
     */
    private fun getCategories(fkCategories: List<Int>): String{
        val builder = StringBuilder()
        for (fk in fkCategories) {
            val category: EntityCategory? = database.daoCategories()[fk]
            if (category != null) {
                builder.append(category.name)
                builder.append(", ")
            }
        }
        return cutComma(builder)
    }

    /**
     * Retrieves the total number of visible accounts in the application.
     *
     * @return numeric value with the total of visible accounts.
     */
    private fun getCountAccounts(): Int{
        // Uses the same visibility rule as categories: not deleted and shown.
        return database.daoAccounts().getList().stream()
            .filter { account: EntityAccount -> (account.deleted == 0) && (account.shown == 1) }
            .count().toInt()
    }

    private fun getSubcategories(list: List<Int>): String {
        val builder = StringBuilder()
        for (fkSubcategory in list) {
            Log.i(TAG, "fk_subcategory: $fkSubcategory")
            // Ids without a subcategory are skipped, so the text can come out empty.
            val category: EntitySubCategory? = database.daoSubcategories()[fkSubcategory]
            if (category != null) {
                builder.append(category.name)
                builder.append(", ")
            }
        }
        return cutComma(builder)
    }

    /**
     * Handle cases when some accounts are selected but        
     * it is not just all of them not just one.
     *
     * @param hint Example: "Gotovina, PalPay, UniCredit Bank"
     */
    private fun setSomeAccounts(hint: String){
        //Set
        val iconName: String = getResourceName(context, R.drawable.icon_all_accounts)
        val colorHex: String = getHexadecimal(context, R.color.all_category_accounts)
        val isShared = false
        val hasValue = true
        set(hint, iconName, colorHex, isShared, hasValue)
    }

    /**
     * Handle cases when some categories are selected but        
     * it is not just all of them not just one.
     *
     * @param list is the string to print.
     */
    private fun setSomeCategories(list: String){
        //Set
        val iconName: String = getResourceName(context, R.drawable.icon_all_categories)
        val colorHex: String = getHexadecimal(context, R.color.all_category_accounts)
        val isShared = false
        val hasValue = true
        set(list, iconName, colorHex, isShared, hasValue)
    }


    /**
     * Logs the category ids that appear in only one of the two lists.
     */
    private fun showLogs(operation: String, fkCategories: List<Int>) {
        // Logging only; every visible category must have a non-null pk_category. The first list
        // holds visible categories left unselected, the second holds selected ids outside the
        // visible set for this operation.
        val listAllCategories: MutableList<Int> = getAllCategories(operation).stream()
            .mapToInt { category: EntityCategory -> category.pk_category!! }.boxed()
            .collect(Collectors.toList())
        val listAsString1 = listAllCategories.stream()
            .filter { !fkCategories.contains(it) }
            .collect(Collectors.toList())
        Log.i(TAG, "listAsString1: ${listAsString1.joinToString(", ")}")

        val listAsString2 = fkCategories.stream()
            .filter { !listAllCategories.contains(it) }
            .collect(Collectors.toList())
        Log.i(TAG, "listAsString2: ${listAsString2.joinToString(", ")}")
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////
    //Get, public methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Get the text
     */
    val text: String
        get() = textView.text.toString().trim()


    /**
     * Empty view for an account.
     */
    fun resetAccount() {
        // Stored in the colorHex field for later calls that reuse it (resetDetail, setAccount or
        // setCategory with null). toHexString yields ARGB without '#', for example 0xFF212121
        // becomes "ff212121", which the "212121" dark check in set still matches. setEmpty itself
        // always passes "#757575".
        colorHex = Integer.toHexString(context.getColor(R.color.text_body))
        setEmpty(R.string.choose_account)
    }

    /**
     * Empty view for category.
     */
    fun resetCategory() {
        colorHex = Integer.toHexString(context.getColor(R.color.text_body))
        setEmpty(R.string.choose_category)
    }

    /**
     * Empty view for detail.
     */
    fun resetDetail() {
        // Uses whatever colorHex the last call left. In button style, set replaces the grey border
        // below with button_border_text_color; it survives only when isButtonStyle is false.
        val hint: String = context.getString(R.string.hint_detail)
        val iconName: String = getResourceName(context, R.drawable.icon_details)
        val isShared = false
        val hasValue = false
        linearLayout.setBackgroundResource(R.drawable.button_border_grey)
        set(hint, iconName, colorHex, isShared, hasValue)
    }

    /**
     * Set the properties of the button.
     *
     * @param hint Account or category name.
     * @param iconName Icon to display according to the account or category.
     * @param colorHex Hex color in string format like: "#757575"
     * @param isShared Flag to show the shared account or category icon.
     */
    fun set(hint: String, iconName: String, colorHex: String, isShared: Boolean, hasValue: Boolean){
        //Color hex
        val hex: String =
            if (isDark && colorHex.contains("212121")) "#000000" else colorHex

        //Get color
        val colorId: Int = functions.getColor(hex)

        // Icon tint: white on filled buttons and in circle style, grey on empty outlined buttons.
        val colorWhite: String
        if (isButtonStyle){
            if (hasValue) {
                //Text color
                colorWhite = getHexadecimal(context, R.color.white)
                textView.setTextColor(context.getColor(R.color.white))

                //Button background color
                val shape: Drawable = functions.getDrawableRectangle(hex)
                linearLayout.background = shape

            } else {
                //Text color
                textView.setTextColor(colorId)

                //Button background color
                colorWhite = "#757575"
                linearLayout.setBackgroundResource(R.drawable.button_border_text_color)
            }

            // The shared marker is only drawn in button style and is always white.
            if (isShared) {
                //Shared icon
                val drawableShared: Drawable = functions.getDrawable(R.drawable.icon_shared, R.color.white, false)
                textView.setCompoundDrawablesWithIntrinsicBounds(drawableShared, null,null, null)
            } else {
                // Clears a shared marker left by an earlier call on this reused button.
                textView.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null)
            }
        } else {
            // In circle style the color goes behind the icon, and the text color is not changed.
            imageView?.background = functions.getDrawableCircle(hex)
            //Icon color
            colorWhite = "#FFFFFF"
        }

        //Text
        textView.text = hint

        //Icon
        imageView?.setImageDrawable(functions.getDrawableIcon(iconName, colorWhite))
    }

    /**
     * Show the account name, icon and color in the button.
     *
     * @param account is the AccountEntity to show in the button.
     */
    fun setAccount(account: EntityAccount?) {
        //Variables
        var hint: String = context.getString(R.string.choose_account)
        // With a null account the hint asks to choose one and colorHex keeps the value from the
        // previous call.
        var isShared = false
        var iconName: String = getResourceName(context, R.drawable.img_card_10)

        //Get properties from account if exists
        if (account != null) {
            hint = account.account_name
            // Shared when the account has no subscription or belongs to a different one than the
            // current user's.
            isShared = (account.fk_subscription == null) || (fkSubscription != account.fk_subscription)
            iconName = account.icon_name
            colorHex = account.color_hex
        }
        // hasValue is true even for a null account, so the button is still drawn filled.
        val hasValue = true
        set(hint, iconName, colorHex, isShared, hasValue)
    }

    /**
     * Adds the text 'All accounts' to the button with the all accounts icon.
     */
    fun setAllAccounts() {
        //Set
        val hint: String = context.getString(R.string.all_accounts)
        val iconName: String = getResourceName(context, R.drawable.icon_all_accounts)
        val colorHex: String = getHexadecimal(context, R.color.all_category_accounts)
        val isShared = false
        val hasValue = true
        set(hint, iconName, colorHex, isShared, hasValue)
    }

    /**
     * Adds the text 'All categories' to the button with the all categories icon.
     */
    fun setAllCategories() {
        //Set
        val hint: String = context.getString(R.string.all_categories)
        val iconName: String = getResourceName(context, R.drawable.icon_all_categories)
        val colorHex: String = getHexadecimal(context, R.color.all_category_accounts)
        val isShared = false
        val hasValue = true
        set(hint, iconName, colorHex, isShared, hasValue)
    }

    /**
     * Set the style of the button, it can be only the text and color changed or the complete button.
     *
     * @param isButtonStyle true by default.
     * <p>
     * If true, it is a button with background color and text white, false only changes text color
     */
    fun setButtonStyle(isButtonStyle: Boolean) {
        // Takes effect on the next set call only; the current look is not redrawn.
        this.isButtonStyle = isButtonStyle
    }

    /**
     * Set the category name and icon.
     *
     * @param category The CategoryEntity to show in the button.
     * @param subcategory The SubcategoryEntity to show in the button.
     */
    fun setCategory(category: EntityCategory?, subcategory: EntitySubCategory?) {
        //Id
        var hint: String = context.getString(R.string.choose_category)
        var iconName: String = getResourceName(context, R.drawable.icon_help)
        var isShared = false
        val hasValue = true

        //Set
        if (category != null) {
            hint = category.name
            iconName = category.icon_name
            colorHex = category.color_hex

            //Handle a subcategory
            if (subcategory != null) {
                // For example, "Food" with subcategory "Coffee" gives "Food - Coffee". The
                // subcategory icon replaces the category's, but the category's color stays.
                hint = hint + " - " + subcategory.name
                iconName = subcategory.icon_name
            }
            isShared = (category.fk_subscription == null) || (fkSubscription != category.fk_subscription)
        }
        set(hint, iconName, colorHex, isShared, hasValue)
    }

    /**
     * Add the hint text to the button with the empty icon.
     *
     * @param hint Hint to be displayed per scenario.
     */
    fun setEmpty(hint: Int) {
        //Set
        val iconName: String = getResourceName(context, R.drawable.icon_empty)
        val label: String = context.getString(hint)
        val isShared = false
        val hasValue = false
        set(label, iconName, "#757575", isShared, hasValue)
    }

    /**
     * Handle cases when some accounts are selected but        
     * it is not just all of them not just one.
     *
     * @param fkAccounts List with the accounts selected by the user.
     */
    fun setFilterAccounts(fkAccounts: List<Int>) {
        Log.i(TAG, "setFilterAccounts()")
        // Compares counts only, and an empty selection also means "all". With 3 visible accounts,
        // any 3 ids show "All accounts".
        if ((fkAccounts.size == getCountAccounts()) || fkAccounts.isEmpty()) {
            //All accounts
            setAllAccounts()
            return
        } else if (fkAccounts.size == 1) {
            //Single account
            val account: EntityAccount? = database.daoAccounts()[fkAccounts[0]]
            // If the id has no account, the button keeps its previous content.
            if (account != null) {
                setAccount(account)
            }
            return
        }
        //Multiple accounts
        setSomeAccounts(getAccounts(fkAccounts))
    }

    /**
     * Handle cases when some categories are selected but
     * it is not just all of them not just one.
     *
     * @param fkCategories List with the categories selected by the user.
     * @param operation Operation can be '-' or '+'.
     */
    fun setFilterCategories(fkCategories: List<Int>, operation: String) {
        Log.i(TAG, "setButtonFilterCategories(): $operation")
        // The total depends on operation: for "+" only "+" categories count, so selecting all of
        // them shows "All categories".
        val totalCategories: Int = getAllCategories(operation).size
        Log.i(TAG, "fkCategories.size(): ${fkCategories.size}, totalCategories: $totalCategories")

        if (fkCategories.size == totalCategories || fkCategories.isEmpty()) {
            //All categories are selected
            setAllCategories()
            return
        } else {
            //log
            showLogs(operation, fkCategories)

            //Single category
            if (fkCategories.size == 1) {
                val category: EntityCategory? = database.daoCategories()[fkCategories[0]]
                if (category != null) {
                    setCategory(category, null)
                }
                return
            }
            //Multiple categories
            setSomeCategories(getCategories(fkCategories))
        }
    }

    /**
     * Show the selected subcategories in the button.
     *
     * @param fkSubcategories List from subcategories selected
     */
    fun setFilterSubcategories(fkSubcategories: List<Int>) {
        Log.i(TAG, "setFilterSubcategories()")

        //Only one subcategory
        if (fkSubcategories.size == 1) {
            // The id must resolve, since the result is non-null. An empty list takes the else
            // branch and shows empty text with the all-categories icon.
            val subcategory: EntitySubCategory = database.daoSubcategories()[fkSubcategories[0]]
            val category: EntityCategory? = database.daoCategories()[subcategory.fk_category]
            setCategory(category, subcategory)

        } else {
            //Multiple subcategories
            setSomeCategories(getSubcategories(fkSubcategories))
        }

    }

    /**
     * Change the icon and text alignment.
     *
     * @param gravity can be 'Gravity.START or CENTER or END'.
     */
    fun setGravity(gravity: Int) {
        linearLayout.gravity = gravity
    }

    /**
     * Hide the shared account icon.
     *
     * @param view Main view.
     */
    fun setHideSharedAccount(view: View) {
        // Searches the view passed in, not this.view.
        view.findViewById<View>(R.id.imageSharedAccount).visibility = View.GONE
    }

    /**
     * Hide the shared category icon.
     *
     * @param view Main view.
     */
    fun setHideSharedCategory(view: View) {
        view.findViewById<View>(R.id.imageSharedCategory).visibility = View.GONE
    }

    /**
     * Set the event listener to the main button layout so when they press it, the activity can
     * that need it execute the desired logic.
     *
     * @param listener useful to apply actions.
     */
    fun setOnClickListener(listener: View.OnClickListener) {
        linearLayout.setOnClickListener(listener)
    }

    /**
     * Displays a shared account icon in the left corner.
     *
     * @param imageShared Icon to show.
     * @param fkAccount The account ID to retrieve the color and thus apply it to the shared icon.
     */
    fun setSharedAccount(imageShared: ImageView, fkAccount: Int) {
        //Get account
        val account: EntityAccount? = database.daoAccounts()[fkAccount]
        if (account != null) {
            //Set & Show
            val iconName: String = getResourceName(context, R.drawable.icon_shared)
            // The shared icon is tinted with the account's own color.
            imageShared.setImageDrawable(functions.getDrawableIcon(iconName, account.color_hex))
            imageShared.visibility = View.VISIBLE
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //Delegate Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Set the button text.
     */
    fun setText(s: String) {
        textView.text = s
    }


    /**
     * int is a string resource id, not a number to display.
     */
    fun setText(int: Int) {
        textView.setText(int)
    }

    /**
     * colorId is a resolved color int, not a color resource id.
     */
    fun setTextColor(colorId: Int) {
        textView.setTextColor(colorId)
    }

}
