/*
 * One change-list entry. Only HEADER entries fill subtext.
 */
package com.jalrora.gastosdiarios4.classes.news

class ModelNew(val type: Int, val text: String, val subtext: String = "") {

    companion object {
        const val HEADER = 0
        const val ROW = 1
    }

}
