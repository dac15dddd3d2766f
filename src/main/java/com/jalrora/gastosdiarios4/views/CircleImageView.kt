package com.jalrora.gastosdiarios4.views

import android.content.Context
import android.util.AttributeSet

/**
 * The app's round profile image: de.hdodenhof's CircleImageView under the views package, so the
 * layouts and screens name it here.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : de.hdodenhof.circleimageview.CircleImageView(context, attrs, defStyle)
