/*
 * Decides whether interstitial ads may be shown based on how long ago the main user was created,
 * and stores that creation date in preferences. canShow reads the saved yyyy-MM-dd date and allows
 * ads once at least seven calendar days have passed. It also allows them when no date is saved or
 * the date fails to parse. saveMainUserCreationDate stores the date only for the user whose pk
 * matches the main user in preferences, while saveUserCreationDate stores it whenever it is
 * present.
 */
package com.jalrora.gastosdiarios4.ads_next_gen

import android.content.Context
import androidx.core.content.edit
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject
import unnamed.CommonUtils

object InterstitialAdPolicy {
	
	private const val TAG = "AD_INTERSTITIAL"
	
	const val PREF_USER_DATE_CREATION = "ads_user_date_creation"
	
	private const val DATE_PATTERN = "yyyy-MM-dd"
	private const val INTRO_WITHOUT_INTERSTITIAL_DAYS = 7
	private const val MILLIS_PER_DAY = 1000L * 60 * 60 * 24
	
	/**
	 * Both dates are set to local midnight, so the result counts calendar days regardless of clock
	 * time; a date five days before today gives 5. Strict parsing rejects out-of-range fields such
	 * as month 13, and the method returns null for them.
	 */
	private fun getDays(dateCreation: String): Long? {
		return try {
			val format = SimpleDateFormat(DATE_PATTERN, Locale.US).apply {
				isLenient = false
			}
			val createdDate = format.parse(dateCreation) ?: return null
			
			val today = Calendar.getInstance().apply {
				set(Calendar.HOUR_OF_DAY, 0)
				set(Calendar.MINUTE, 0)
				set(Calendar.SECOND, 0)
				set(Calendar.MILLISECOND, 0)
			}
			val creation = Calendar.getInstance().apply {
				time = createdDate
				set(Calendar.HOUR_OF_DAY, 0)
				set(Calendar.MINUTE, 0)
				set(Calendar.SECOND, 0)
				set(Calendar.MILLISECOND, 0)
			}
			
			(today.timeInMillis - creation.timeInMillis) / MILLIS_PER_DAY
		} catch (e: ParseException) {
			CommonUtils.logError("getDaysFromCreation(): ", e.message, TAG)
			null
		}
	}
	
	private fun getMainUserPk(context: Context): Int {
		val preferences = context.getPreferences()
		// pk_user is used when positive; otherwise fk_user_sync is used, which may itself be 0.
		return preferences.getInt("pk_user", 0).takeIf { it > 0 }
			?: preferences.getInt("fk_user_sync", 0)
	}
	
	fun canShow(context: Context): Boolean {
		val preferences = context.getPreferences()
		val dateCreation = preferences.getString(PREF_USER_DATE_CREATION, "").orEmpty()
		
		if (dateCreation.isEmpty()) {
			return true
		}
		
		val days = getDays(dateCreation) ?: return true
		return days >= INTRO_WITHOUT_INTERSTITIAL_DAYS
	}
	
	fun saveMainUserCreationDate(context: Context, jsonUser: JSONObject) {
		val userPk = jsonUser.optInt("pk_user", 0)
		val mainUserPk = getMainUserPk(context)
		// A missing or non-positive pk, or one that differs from the main user's, leaves the
		// stored date unchanged.
		if (userPk <= 0 || userPk != mainUserPk) {
			return
		}
		saveUserCreationDate(context, jsonUser)
	}
	
	fun saveUserCreationDate(context: Context, jsonUser: JSONObject) {
		val dateCreation = jsonUser.optString("date_creation", "").trim()
		// A blank or missing date_creation leaves any previously saved date in place.
		if (dateCreation.isEmpty()) return
		
		context.getPreferences().edit {
			putString(PREF_USER_DATE_CREATION, dateCreation)
		}
	}
}
