/*
 * Function object whose invoke calls FragmentAgenda's constructor, giving a new fragment on each
 * call.
 */
package com.jalrora.gastosdiarios4

import com.jalrora.gastosdiarios4.classes.agenda.FragmentAgenda

internal object FragmentInfoAgenda: () -> FragmentAgenda by ::FragmentAgenda
