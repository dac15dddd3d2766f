/*
 * Static helpers with no shared state, each working only on its arguments: closing Compose
 * composer groups and nodes, layout offset and index arithmetic, logging, JSON and Stone
 * serializer writing steps, vector path building and string joining. The three methods that call
 * APIs declaring checked exceptions catch Throwable and pass it to rethrowUnchecked, so their own
 * signatures declare nothing and the original exception reaches the caller unchanged.
 */
package unnamed;

import android.util.Log;
import android.widget.EditText;

import androidx.compose.foundation.text.selection.BaseTextPreparedSelection;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.Placeable;

import com.dropbox.core.stone.StoneSerializer;
import com.dropbox.core.stone.StoneSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.google.android.gms.measurement.internal.zzic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.UInt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import kotlinx.serialization.json.JsonElement;

import org.json.JSONObject;

public abstract class ComposeHelpersKt {
    /**
     * Ends the replace group before the node, so calls must mirror the order in which they were
     * started; the result reports whether a composition trace is in progress.
     */
    public static boolean finishGroupAndCheckTrace(Composer composer) {
        composer.endReplaceGroup();
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    /**
     * The id is boxed and passed to content as its second argument, and the node is ended only
     * after content returns.
     */
    public static boolean invokeAndCheckTrace(Composer composer, int id, Function2 content) {
        content.invoke(composer, Integer.valueOf(id));
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    /**
     * Integer division, so it truncates toward zero: width 100, placeable 45, divisor 2 gives 27;
     * a divisor of 0 throws ArithmeticException.
     */
    public static int centerOffsetX(int containerWidth, int divisor, Placeable placeable) {
        return (containerWidth - placeable.getWidth()) / divisor;
    }

    /**
     * Passes the message down the chain zzaW().zze().zza; logWarning differs only in taking zzb
     * instead of zze.
     */
    public static void logError(zzic logger, String message) {
        logger.zzaW().zze().zza(message);
    }

    /**
     * Example: outerIndex 2, innerSize 5, innerIndex 3, sliceOffset 4 gives 10 + 3 - 4 = 9; int
     * overflow wraps silently.
     */
    public static int computeLinearIndex(int outerIndex, int innerSize, int innerIndex, int sliceOffset) {
        return (outerIndex * innerSize) + innerIndex - sliceOffset;
    }

    /**
     * Same arithmetic as centerOffsetX but on the placeable's height.
     */
    public static int centerOffsetY(int containerHeight, int divisor, Placeable placeable) {
        return (containerHeight - placeable.getHeight()) / divisor;
    }

    /**
     * Uses the inclusive end, so range 3..7 with baseOffset 10 gives 17.
     */
    public static int offsetByRangeEnd(int baseOffset, IntRange range) {
        return range.getEndInclusive().intValue() + baseOffset;
    }

    /**
     * The cached x is reset before the length is read; the returned value is the full text length,
     * not a selection length.
     */
    public static int resetCachedXAndGetTextLength(BaseTextPreparedSelection preparedSelection) {
        preparedSelection.getState().resetCachedX();
        return preparedSelection.getText$foundation_release().length();
    }

    /**
     * The measured placeable is appended to the caller's list, but the returned total adds the
     * caller-supplied childSize, not a size read from that placeable.
     */
    public static int measureAndAccumulate(Measurable measurable, long constraints, ArrayList placeables, int accumulatedSize, int childSize) {
        placeables.add(measurable.measure_BRTryo0(constraints));
        return accumulatedSize + childSize;
    }

    /**
     * Returning an exception lets a caller write "throw throwNullCheckFailure(msg)" so the path is
     * seen as ending there.
     */
    public static KotlinNothingValueException throwNullCheckFailure(String message) {
        InlineClassHelperKt.throwIllegalStateExceptionForNullCheck(message);
        return new KotlinNothingValueException();
    }

    /**
     * JSONObject.put declares the checked JSONException, which is why the call is wrapped and
     * rethrown.
     */
    public static JSONObject createSingleJsonObject(String key, String value) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(key, value);
            return jSONObject;
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Message is prefix followed by the decimal value, e.g. "count=" and 3 give "count=3".
     */
    public static void logInfoWithValue(int value, String prefix, String tag) {
        Log.i(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Like invokeAndCheckTrace but without reading the trace state.
     */
    public static void invokeAndEndNode(Composer composer, int id, Function2 content) {
        content.invoke(composer, Integer.valueOf(id));
        composer.endNode();
    }

    /**
     * The end is relative to the start: start (2, 3) with endX 4 and endY 5 draws a line ending at
     * (6, 8).
     */
    public static PathBuilder buildRelativeLinePath(float startX, float startY, float endX, float endY) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(startX, startY);
        pathBuilder.lineToRelative(endX, endY);
        return pathBuilder;
    }

    /**
     * The value is serialized before the next field name is written, so the generator must already
     * be positioned for a value; the returned serializer is the boolean one, not the one passed
     * in.
     */
    public static StoneSerializer writeBooleanField(boolean value, StoneSerializer serializer, JsonGenerator generator, String fieldName) {
        try {
            serializer.serialize(Boolean.valueOf(value), generator);
            generator.writeFieldName(fieldName);
            return StoneSerializers.boolean_();
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * getText() gives an Editable, so it is turned into a String before StringsKt.h0 runs and is
     * turned back into a String after.
     */
    public static String trimmedText(EditText editText) {
        return StringsKt.h0(editText.getText().toString()).toString();
    }

    /**
     * close() runs after the curve, so the returned node list ends with a close node.
     */
    public static List buildReflectiveCurvePath(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        pathBuilder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * The value comes before the separator: key "a", separator ':' and value 5 give "a5:".
     */
    public static String concatPrefixIntSuffix(String key, char separator, int value) {
        return new StringBuilder(key).append(value).append(separator).toString();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is erased and never checked, so any Throwable is thrown as is; the
        // declared return type only lets callers write "throw rethrowUnchecked(th)".
        throw (T) th;
    }

    /**
     * Leaves the generator right after nextField's name, so the caller must write that field's
     * value next and later close the object.
     */
    public static void writeStartObjectWithFields(JsonGenerator generator, String typeField, String typeValue, String nextField) {
        try {
            generator.writeStartObject();
            generator.writeStringField(typeField, typeValue);
            generator.writeFieldName(nextField);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static void logWarning(zzic logger, String message) {
        logger.zzaW().zzb().zza(message);
    }

    /**
     * Uses the runtime class of element, so a subclass gives its own simple name; a null element
     * throws NullPointerException.
     */
    public static void appendClassNames(Class clazz, StringBuilder stringBuilder, String separator, JsonElement element, String suffix) {
        stringBuilder.append(Reflection.getOrCreateKotlinClass(clazz).getSimpleName());
        stringBuilder.append(separator);
        stringBuilder.append(Reflection.getOrCreateKotlinClass(element.getClass()).getSimpleName());
        stringBuilder.append(suffix);
    }

    /**
     * StringBuilder.append(Object) goes through String.valueOf, so a null json adds the text
     * "null".
     */
    public static void logDebugWithJson(String prefix, String name, String separator, JSONObject json, String tag) {
        // The message joins prefix, name, separator and json in that order.
        Log.d(tag, new StringBuilder(prefix).append(name).append(separator).append(json).toString());
    }

    /**
     * As in concatPrefixIntSuffix, value comes before separator: "k", '-' and "v" give "kv-".
     */
    public static String concatStringWithChar(String key, char separator, String value) {
        return new StringBuilder(key).append(value).append(separator).toString();
    }

    /**
     * The remembered value is updated before apply runs, so content runs after the update.
     */
    public static void updateValueAndApply(int block, Composer composer, int i, Function2 content) {
        composer.updateRememberedValue(Integer.valueOf(block));
        composer.apply(Integer.valueOf(i), content);
    }

    /**
     * Plain int addition, which wraps modulo 2^32 the same way unsigned arithmetic does:
     * 0xFFFFFFFF plus 1 gives 0.
     */
    public static int addUInt(UInt value, int other) {
        return UInt.constructor_impl(value.unbox_impl() + other);
    }

    /**
     * Mutates the caller's builder and returns its whole content, not only the appended part.
     */
    public static String appendFloatAndChar(StringBuilder stringBuilder, float f, char c) {
        stringBuilder.append(f);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    public static void logInfoWithBoolean(String marker, String tag, boolean state) {
        Log.i(tag, new StringBuilder(marker).append(state).toString());
    }

    /**
     * Same as appendFloatAndChar for an int: a builder holding "x" with 7 and ';' returns "x7;"
     * and keeps it.
     */
    public static String appendIntAndChar(StringBuilder stringBuilder, int i, char c) {
        stringBuilder.append(i);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    /**
     * The builder's content goes after str and the builder itself is left unchanged.
     */
    public static String prependToBuilder(StringBuilder stringBuilder, String str) {
        return new StringBuilder(str).append((Object) stringBuilder).toString();
    }

    /**
     * Any existing entry for the key is replaced by the new empty list; a LinkedHashMap keeps the
     * key's first insertion position when it is replaced. The returned list is the one stored, so
     * additions show up in the map.
     */
    public static ArrayList putNewListInMap(LinkedHashMap linkedHashMap, Object obj) {
        ArrayList arrayList = new ArrayList();
        linkedHashMap.put(obj, arrayList);
        return arrayList;
    }
}
