/*
 * Function object whose invoke calls FragmentDebts's constructor, giving a new fragment on each
 * call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts

internal object FragmentInfoDebts: () -> FragmentDebts by ::FragmentDebts
