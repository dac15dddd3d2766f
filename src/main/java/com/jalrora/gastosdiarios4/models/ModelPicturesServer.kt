package com.jalrora.gastosdiarios4.models

import java.io.File

/** Data class to support uploading multiple images.
 * @param pkPicture Primary key number for synchronizing.
 * @param file The [File] to be uploaded or sent.
 * @param email The email associated with the picture.*/
class ModelPicturesServer(
    var pkPicture: Int,
    var file: File,
    var email: String
)
