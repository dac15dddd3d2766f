@file:JvmName("CommonUtilsKt")

package unnamed

/*
 * newStringBuilder, which the DAO implementations call on CommonUtilsKt. CommonUtilsKt.kt itself
 * stays out of the build (it needs Compose, Dropbox Stone, Jackson and Billing) and compiles to
 * the facade CommonUtilsKtKt, which has no such member.
 */
fun newStringBuilder(initialString: String): StringBuilder = StringBuilder(initialString)
