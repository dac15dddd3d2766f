/*
 * Function object whose invoke calls FragmentMovements's constructor, giving a new fragment on
 * each call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements

internal object FragmentInfoMovements: () -> FragmentMovements by ::FragmentMovements
