/*
 * Describes one settings-list item. It is either a header holding only a header value or an entry
 * with icon, title and body values. The constructor used fixes isHeader, which tells the two
 * apart.
 */
package com.jalrora.gastosdiarios4.models

class ModelSetting {

    val isHeader: Boolean
    var iconResource = 0
    var title = 0
    var body = 0
    var header = 0

    constructor(iconResource: Int, title: Int, body: Int) {
        this.iconResource = iconResource
        this.title = title
        this.body = body
        isHeader = false
    }

    constructor(header: Int) {
        this.header = header
        isHeader = true
    }
}
