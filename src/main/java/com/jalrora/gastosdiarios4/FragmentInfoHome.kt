/*
 * Function object whose invoke calls FragmentHome's constructor, giving a new fragment on each
 * call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.home.FragmentHome

internal object FragmentInfoHome: () -> FragmentHome by ::FragmentHome
