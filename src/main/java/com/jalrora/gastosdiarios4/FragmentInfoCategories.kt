/*
 * Function object whose invoke calls FragmentCategories's constructor, giving a new fragment on
 * each call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.categories.FragmentCategories

internal object FragmentInfoCategories: () -> FragmentCategories by ::FragmentCategories
