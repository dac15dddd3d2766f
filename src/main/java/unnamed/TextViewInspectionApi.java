/*
 * Static wrappers over platform calls. Most register PropertyMapper properties for view inspection
 * companions; the rest cover an accessibility timeout query, a blend-mode color filter and a
 * service bind that uses an executor. Each mapper wrapper registers one property name against an
 * attribute id and returns a property id. A companion later uses that id to write values to a
 * PropertyReader, so mapping must happen before reading.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.view.accessibility.AccessibilityManager;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.concurrent.ExecutorService;
import java.util.function.IntFunction;

public abstract class TextViewInspectionApi {
    /**
     * value is the attribute resource id, and the returned int is the property id for this name.
     * mapObject is used for tints and tint modes because their values are objects, not plain
     * numbers.
     */
    public static int mapButtonTint(PropertyMapper propertyMapper, int value) {
        return propertyMapper.mapObject("buttonTint", value);
    }

    public static int mapButtonTintMode(PropertyMapper propertyMapper, int value) {
        return propertyMapper.mapObject("buttonTintMode", value);
    }

    public static int mapCheckMarkTint(PropertyMapper propertyMapper, int value) {
        return propertyMapper.mapObject("checkMarkTint", value);
    }

    public static int mapCheckMarkTintMode(PropertyMapper propertyMapper, int value) {
        return propertyMapper.mapObject("checkMarkTintMode", value);
    }

    /**
     * Both content flags are passed because the content holds text and also interactive controls.
     * The platform then picks a timeout from the user's setting for that kind of content.
     */
    public static int getRecommendedTimeout(AccessibilityManager accessibilityManager) {
        // 10000 ms is the fallback when the user has set no accessibility timeout.
        return accessibilityManager.getRecommendedTimeoutMillis(10000,
                AccessibilityManager.FLAG_CONTENT_TEXT | AccessibilityManager.FLAG_CONTENT_CONTROLS);
    }

    public static int mapDrawableTint(PropertyMapper propertyMapper, int value) {
        return propertyMapper.mapObject("drawableTint", value);
    }

    /**
     * intFunction turns each stored int into the name the inspector shows, such as 0 to "none" and
     * 1 to "uniform" for TextView's auto-size types.
     */
    public static int mapAutoSizeTextType(PropertyMapper propertyMapper, int value, IntFunction intFunction) {
        return propertyMapper.mapIntEnum("autoSizeTextType", value, intFunction);
    }

    public static BlendModeColorFilter newBlendModeColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    /**
     * An inspection companion throws this when readProperties runs before mapProperties has stored
     * the property ids.
     */
    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static void noOp() {
    }

    /**
     * Returns whether the bind was started. BIND_AUTO_CREATE creates the service if it is not
     * already running.
     */
    public static boolean bindServiceWithExecutor(Context context, Intent intent, ExecutorService executorService, ServiceConnection serviceConnection) {
        // Connection callbacks run on the given executor, not on the main thread.
        return context.bindService(intent, Context.BIND_AUTO_CREATE, executorService, serviceConnection);
    }

    public static int mapDrawableTintMode(PropertyMapper propertyMapper, int value) {
        return propertyMapper.mapObject("drawableTintMode", value);
    }

    public static int mapTint(PropertyMapper propertyMapper, int value) {
        return propertyMapper.mapObject("tint", value);
    }

    public static int mapTintMode(PropertyMapper propertyMapper, int value) {
        return propertyMapper.mapObject("tintMode", value);
    }

    /**
     * mapInt registers plain integer properties such as text sizes and step granularity, unlike
     * the object-valued tints mapped elsewhere in this class.
     */
    public static int mapAutoSizeMaxTextSize(PropertyMapper propertyMapper, int value) {
        return propertyMapper.mapInt("autoSizeMaxTextSize", value);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper propertyMapper, int value) {
        return propertyMapper.mapInt("autoSizeMinTextSize", value);
    }

    public static int mapAutoSizeStepGranularity(PropertyMapper propertyMapper, int value) {
        return propertyMapper.mapInt("autoSizeStepGranularity", value);
    }

    public static int mapBackgroundTint(PropertyMapper propertyMapper, int value) {
        return propertyMapper.mapObject("backgroundTint", value);
    }
}
