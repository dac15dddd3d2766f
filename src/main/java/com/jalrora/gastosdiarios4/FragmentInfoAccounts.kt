/*
 * Function object whose invoke calls FragmentAccounts's constructor, giving a new fragment on each
 * call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts

internal object FragmentInfoAccounts: () -> FragmentAccounts by ::FragmentAccounts
