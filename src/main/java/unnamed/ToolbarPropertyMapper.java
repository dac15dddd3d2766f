/*
 * Static wrappers over platform APIs for view inspection and custom typefaces. Most of them map
 * one toolbar attribute name to an id through a PropertyMapper, and the rest build FontFamily and
 * Typeface.CustomFallbackBuilder objects. Each mapping method returns the integer id that
 * PropertyMapper assigns to that name. That id has to be read back later with the PropertyReader
 * method of the same kind.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.inspector.PropertyMapper;

public abstract class ToolbarPropertyMapper {
    /**
     * Int-valued properties such as insets and title margins use mapInt, so their ids pair with
     * readInt.
     */
    public static int mapContentInsetRight(PropertyMapper pm, int attr) {
        return pm.mapInt("contentInsetRight", attr);
    }

    /**
     * Does the same as newFontFamilyBuilder below: it starts a family with a single font, and more
     * fonts can then be added through the builder.
     */
    public static FontFamily.Builder newFontFamilyBuilderFromFont(Font first) {
        return new FontFamily.Builder(first);
    }

    /**
     * The builder starts with this family at the top of the fallback order. Families added later
     * with addCustomFallback are tried in the order they are added.
     */
    public static Typeface.CustomFallbackBuilder newCustomFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static void noopSecond() {
        // no-op
    }

    public static FontFamily.Builder newFontFamilyBuilder(Font first) {
        return new FontFamily.Builder(first);
    }

    public static void noopFirst() {
        // no-op
    }

    public static void addCustomFallback(Typeface.CustomFallbackBuilder typefaceBuilder, FontFamily family) {
        typefaceBuilder.addCustomFallback(family);
    }

    /**
     * The named system fallback is used for characters that none of the added custom families
     * cover.
     */
    public static void setSystemFallback(Typeface.CustomFallbackBuilder typefaceBuilder, String fallback) {
        typefaceBuilder.setSystemFallback(fallback);
    }

    public static int mapTitleMarginStart(PropertyMapper pm, int attr) {
        return pm.mapInt("titleMarginStart", attr);
    }

    public static int mapCollapseContentDescription(PropertyMapper pm, int attr) {
        // Object-valued properties such as descriptions, titles, icons and the menu use mapObject,
        // so their ids pair with readObject.
        return pm.mapObject("collapseContentDescription", attr);
    }

    public static int mapContentInsetLeft(PropertyMapper pm, int attr) {
        return pm.mapInt("contentInsetLeft", attr);
    }

    public static int mapSubtitle(PropertyMapper pm, int attr) {
        return pm.mapObject("subtitle", attr);
    }

    public static int mapPopupTheme(PropertyMapper pm, int attr) {
        // popupTheme is a resource reference, so it is mapped with mapResourceId and read back
        // with readResourceId.
        return pm.mapResourceId("popupTheme", attr);
    }

    public static int mapTitleMarginBottom(PropertyMapper pm, int attr) {
        return pm.mapInt("titleMarginBottom", attr);
    }

    public static int mapContentInsetStart(PropertyMapper pm, int attr) {
        return pm.mapInt("contentInsetStart", attr);
    }

    public static int mapMenu(PropertyMapper pm, int attr) {
        return pm.mapObject("menu", attr);
    }

    public static int mapContentInsetStartWithNavigation(PropertyMapper pm, int attr) {
        return pm.mapInt("contentInsetStartWithNavigation", attr);
    }

    public static int mapTitle(PropertyMapper pm, int attr) {
        return pm.mapObject("title", attr);
    }

    public static int mapContentInsetEnd(PropertyMapper pm, int attr) {
        return pm.mapInt("contentInsetEnd", attr);
    }

    public static int mapCollapseIcon(PropertyMapper pm, int attr) {
        return pm.mapObject("collapseIcon", attr);
    }

    public static int mapContentInsetEndWithActions(PropertyMapper pm, int attr) {
        return pm.mapInt("contentInsetEndWithActions", attr);
    }

    public static int mapTitleMarginTop(PropertyMapper pm, int attr) {
        return pm.mapInt("titleMarginTop", attr);
    }

    public static int mapLogoDescription(PropertyMapper pm, int attr) {
        return pm.mapObject("logoDescription", attr);
    }

    public static int mapLogo(PropertyMapper pm, int attr) {
        return pm.mapObject("logo", attr);
    }

    public static int mapNavigationContentDescription(PropertyMapper pm, int attr) {
        return pm.mapObject("navigationContentDescription", attr);
    }

    public static int mapNavigationIcon(PropertyMapper pm, int attr) {
        return pm.mapObject("navigationIcon", attr);
    }
}
