/*
 * Describes one period menu entry by position, icon, name and color, plus selection and view
 * state.
 */
package com.jalrora.gastosdiarios4.models

import android.view.View

class ModelMenuPeriod(@JvmField val position: Int, @JvmField val icon: Int, @JvmField val name: String, @JvmField val color: Int) {

    var isSelected = false

    @JvmField
    var viewItem: View? = null

}
