/*
 * Builds the text form of a content list wrapped in its label.
 */
package com.google.android.libraries.places.widget;

import java.util.List;

public class zzay {
   public static String a(List list) {
      // presized for the wrapped text
      int capacity = String.valueOf(list).length() + 31;
      return new StringBuilder(capacity).append("ParcelableContentList(content=").append(list).append(")").toString();
   }
}
