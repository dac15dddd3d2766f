/*
 * An immutable file entry; the creation text and the id default to empty.
 */
package com.jalrora.gastosdiarios4.models

data class ModelFile(val name: String, val dateCreation: String = "", val fileId: String = ""){
    constructor(name: String, dateCreation: String) : this(name, dateCreation, "")
}
