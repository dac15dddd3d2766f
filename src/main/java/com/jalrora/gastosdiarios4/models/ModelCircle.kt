/*
 * Pairs an ImageView with a mutable isAnimating flag that starts false.
 */
package com.jalrora.gastosdiarios4.models

import android.widget.ImageView

class ModelCircle(@JvmField var imageCircle: ImageView) {
    @JvmField
    var isAnimating = false
}
