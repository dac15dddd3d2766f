package com.jalrora.gastosdiarios4.classes.home.holders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Base of every home card holder, so AdapterHome can hold them all under one type.
 */
open class HolderManager(view: View): RecyclerView.ViewHolder(view)
