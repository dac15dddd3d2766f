/*
 * A titled group of icons whose position fields AdapterGallerySectioned fills in.
 */
package com.jalrora.gastosdiarios4.views.sectioned_gallery

class ModelSection(var title: String, var listIcons: List<ModelIcon>) {
    var firstPosition = 0
    var lastPosition = 0
    var sectionedPosition = 0
}
