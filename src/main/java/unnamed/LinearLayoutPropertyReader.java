/*
 * Static helpers that register LinearLayout's inspectable properties with an
 * android.view.inspector.PropertyMapper. Each passes a property name and attribute id and returns
 * the int property id the mapper assigns, which a later read step uses to report values. Some fix
 * the attribute to an android.R.attr constant, while the others take the id from the caller.
 */
package unnamed;

import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class LinearLayoutPropertyReader {
    public static int readBaselineAligned(PropertyMapper propertyMapper) {
        return propertyMapper.mapBoolean("baselineAligned", android.R.attr.baselineAligned);
    }

    public static int readBaselineAlignedChildIndex(PropertyMapper propertyMapper) {
        return propertyMapper.mapInt("baselineAlignedChildIndex", android.R.attr.baselineAlignedChildIndex);
    }

    public static int readDivider(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("divider", i);
    }

    public static int readMeasureWithLargestChild(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapBoolean("measureWithLargestChild", i);
    }

    /**
     * The IntFunction turns a stored orientation int into its enum name for the inspector.
     */
    public static int readOrientation(PropertyMapper propertyMapper, IntFunction intFunction) {
        return propertyMapper.mapIntEnum("orientation", android.R.attr.orientation, intFunction);
    }

    public static int readGravity(PropertyMapper propertyMapper) {
        return propertyMapper.mapGravity("gravity", android.R.attr.gravity);
    }

    public static int readWeightSum(PropertyMapper propertyMapper) {
        return propertyMapper.mapFloat("weightSum", android.R.attr.weightSum);
    }

    /**
     * The IntFunction turns the flag bits into the set of flag names the inspector shows; i is the
     * caller-supplied attribute id.
     */
    public static int readShowDividers(PropertyMapper propertyMapper, int i, IntFunction intFunction) {
        return propertyMapper.mapIntFlag("showDividers", i, intFunction);
    }

    /**
     * Takes the attribute id from the caller rather than from android.R.attr.
     */
    public static int readDividerPadding(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("dividerPadding", i);
    }

    public static int readIconPadding(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapInt("iconPadding", i);
    }
}
