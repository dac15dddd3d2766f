package com.jalrora.gastosdiarios4.views.sectioned_gallery

// Take icons from res/drawable/ class R
class ModelIcon(val resource: Int)
