/*
 * Function object whose invoke calls FragmentFrequentOperations's constructor, giving a new
 * fragment on each call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations

internal object FragmentInfoFrequentOperations: () -> FragmentFrequentOperations by ::FragmentFrequentOperations
