/*
 * Function object whose invoke calls FragmentGoals's constructor, giving a new fragment on each
 * call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.goals.FragmentGoals

internal object FragmentInfoGoals: () -> FragmentGoals by ::FragmentGoals
