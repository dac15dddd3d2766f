/*
 * Turns hex strings, resource names, dp values and string resources into colors, resource ids,
 * tinted drawables, pixel sizes and timestamped names, all resolved against the Context given at
 * construction. getDrawableCircle, getDrawableIcon and getDrawableRectangle parse the hex with
 * getColor and pass the result to getDrawable as a color int. The list builders produce ModelText
 * options for pickers.
 */
package com.jalrora.gastosdiarios4.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelText
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class Functions(private val context: Context) {

    companion object{private const val TAG = "FUNCTIONS"}

    /**
     * Empty and unparsable input both give opaque white, the latter after logging; a missing '#'
     * is added, so "FF0000" and "#FF0000" give the same red.
     */
    fun getColor(colorHex: String): Int {
        return try {
            if (colorHex.isEmpty()) return Color.parseColor("#FFFFFF")
            if (colorHex.startsWith("#")) Color.parseColor(colorHex) else Color.parseColor("#$colorHex")
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "getColor(): ${e.message}")
            Color.parseColor("#FFFFFF")
        }
    }

    /**
     * getIdentifier returns 0 for a missing name; blue_500 is used only if the lookup throws.
     */
    fun getColorId(name: String): Int {
        return try {
            context.resources.getIdentifier(name, "color", context.packageName)
        } catch (e: Exception) {
            R.color.blue_500
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    fun getDp(value: Int): Int {
        val scale = context.resources.displayMetrics.density
        return (value * scale + 0.5f).toInt()
    }

    /**
     * With isHexadecimal true, resourceColor is used directly as a color int; otherwise it is a
     * color resource id resolved through context.getColor.
     */
    fun getDrawable(resource: Int, resourceColor: Int, isHexadecimal: Boolean): Drawable {
        //  Drawable
        val myDrawable: Int
        // A resource of 0, which getIdentifier returns for unknown names, falls back to
        // icon_empty.
        myDrawable = if(resource == 0) R.drawable.icon_empty else resource

        //  Color
        val myColorInt: Int
        myColorInt = if(resourceColor == 0) R.color.palette_blue else resourceColor

        //  Make drawable
        val icon = ContextCompat.getDrawable(context, myDrawable)
        if(icon!= null){
            if(isHexadecimal){
                DrawableCompat.setTint(icon, myColorInt)
            }
            else{
                DrawableCompat.setTint(icon, context.getColor(myColorInt))
            }
        }

        return icon!!
    }

    fun getDrawableCircle(colorHex: String): Drawable {
        return getDrawable(R.drawable.circle, getColor(colorHex), true)
    }

    /**
     * An unknown icon name resolves to 0, so the result is icon_empty tinted with the given color.
     */
    fun getDrawableIcon(iconName: String, colorHex: String): Drawable{
        return getDrawable(getDrawableId(iconName), getColor(colorHex), true)
    }

    fun getDrawableId(name: String): Int {
        return try {
            context.resources.getIdentifier(name, "drawable", context.packageName)
        } catch (e: Exception) {
            R.drawable.icon_empty
        }
    }

    fun getDrawableRectangle(colorHex: String): Drawable {
        return getDrawable(R.drawable.button_blue, getColor(colorHex), true)
    }

    fun getFileName(stringRes: Int, year: Int, month: Int): String {
        val currentTime: String = SimpleDateFormat("HHmmss", Locale.getDefault()).format(
            Calendar.getInstance().time)
        val m = doubleDigit(month)
        return "${context.getString(stringRes)}_${year}_${m}_${currentTime}"
    }

    fun getListPeriod(): List<ModelText>{
        val listPeriod: MutableList<ModelText> = ArrayList()
        var id = 0
        // Ids start at 1 and follow the order of the periodically string array.
        for(item in context.resources.getStringArray(R.array.periodically)){
            id++
            listPeriod.add(ModelText(id, item))
        }
        return listPeriod
    }

    fun getListRepeat(): List<ModelText>{
        val listRepeat: MutableList<ModelText> = ArrayList()
        // Builds 100 options with ids 0 to 99: 0 means forever, 1 uses the singular label and any
        // other count the plural.
        for(i in 0..99){
            val text = ModelText(i, "")
            text.name = when(i) {
                0 -> context.getString(R.string.forever)
                1 -> "$i ${context.getString(R.string.time)}"
                else -> "$i ${context.getString(R.string.times)}"
            }
            listRepeat.add(text)
        }
        return listRepeat
    }

    fun getTransferCode(): String {
        // A random number in 1000..9999 after the 14-digit timestamp gives an 18-character code.
        val days = (1000..9999).random()
        val currentDate: String = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(
            Calendar.getInstance().time)
        return "${currentDate}${days}"
    }

    fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * yyyyMMddHHmmss
     */
    fun getFileName(stringRes: Int): String {
        val currentTime = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(
            Calendar.getInstance().time)
        return "${context.getString(stringRes)}_${currentTime}"
    }
}
