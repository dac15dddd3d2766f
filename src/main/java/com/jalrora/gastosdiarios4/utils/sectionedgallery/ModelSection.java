/*
 * Mutable titled group of icons; AdapterGallerySectioned fills its position fields when it lays
 * out the sections.
 */
package com.jalrora.gastosdiarios4.utils.sectionedgallery;

import java.util.List;

public class ModelSection {

    public String title;
    public List<ModelIcon> listIcons;
    public int firstPosition;
    public int lastPosition;
    public int sectionedPosition;

    public ModelSection(String title, List<ModelIcon> listIcons) {
        this.title = title;
        this.listIcons = listIcons;
    }
}
