/*
 * Function object whose invoke calls FragmentBudgets's constructor, giving a new fragment on each
 * call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.budgets.FragmentBudgets

internal object FragmentInfoBudgets: () -> FragmentBudgets by ::FragmentBudgets
