/*
 * Immutable wrapper around one drawable resource id for a gallery cell.
 */
package com.jalrora.gastosdiarios4.utils.sectionedgallery;

public class ModelIcon {

    private final int resource;

    public ModelIcon(int resource) {
        this.resource = resource;
    }

    public int getResource() {
        return resource;
    }

}
