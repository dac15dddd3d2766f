/*
 * Stateless static helpers for Jackson and Dropbox stone JSON steps, float and hash arithmetic,
 * StringBuilder concatenation, Android logging and small Compose tasks. Several JSON writers stop
 * right after a field name and return the serializer the caller must use next for that field's
 * value.
 */
package unnamed;

import android.util.Log;

import androidx.compose.foundation.text.input.internal.selection.TextFieldPreparedSelection;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

import com.dropbox.core.stone.StoneSerializer;
import com.dropbox.core.stone.StoneSerializers;
import com.jalrora.gastosdiarios4.server.Services;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.google.protobuf.CodedOutputStream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.ULong;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import kotlinx.coroutines.CoroutineScope;

public abstract class CommonUtils {

    /**
     * The current name is read before the parser advances, so the name token is passed whether or
     * not it matches.
     */
    public static boolean isFieldNamed(JsonParser parser, String name) { 
        String currentName = parser.getCurrentName(); 
        parser.nextToken(); 
        return name.equals(currentName); 
    }

    /**
     * Example: value 2, totalOffset 3, baseValue 1, scale 0.5 gives (6 + 1) * 0.5 = 3.5.
     */
    public static float computeScaledValue(float value, float totalOffset, float baseValue, float scale) {
    	return ((value * totalOffset) + baseValue) * scale;
	}

    public static Object readNullableStringList(JsonParser parser) {
		return StoneSerializers.nullable(StoneSerializers.list(StoneSerializers.string())).deserialize(parser);
	}

    /**
     * Log.e receives tag first, with prefix followed by message as the text.
     */
    public static void logError(String prefix, String message, String tag) {
        Log.e(tag, new StringBuilder(prefix).append(message).toString());
    }

    /**
     * The argument order differs from computeScaledValue. Example: baseValue 2, totalOffset 3,
     * factor 10, scale 2 gives (10 - 6) * 2 = 8.
     */
    public static float scaleDifference(float baseValue, float totalOffset, float factor, float scale) {
    return ((factor - (baseValue * totalOffset)) * scale);
	}

    public static int combineHash(float baseValue, int totalOffset, int factor) { return ((Dp.hashCode_impl(baseValue) + totalOffset) * factor); }

    public static int computeSizeSum(int tag, int first, int second, int third) {
        // The varint size of tag is 1 to 5 bytes. For example, 150 takes 2 bytes, so parts 3, 4
        // and 5 give a total of 14.
        int size = CodedOutputStream.computeUInt32SizeNoTag(tag);

        return size + first + second + third;
    }

    /**
     * This resets the cached X of the first selection but measures the second one's text; the two
     * may be different objects.
     */
    public static int resetSelectionAndGetLength(TextFieldPreparedSelection selection, TextFieldPreparedSelection other) { 
        selection.textPreparedSelectionState.resetCachedX(); 
        return other.text.length(); }

    public static int lengthOf(CharSequence sequence, Function1 function) { 
        // The getClass calls throw NullPointerException on a null argument before length is read.
        sequence.getClass();
        function.getClass();
        return sequence.length(); 
    }

    /**
     * Long multiplication wraps modulo 2^64 and keeps the low bits of the unsigned product. For
     * example, -1, the largest unsigned value, times 2 gives -2.
     */
    public static long multiplyUnsigned(long endIndex, long startIndex) {
    	return ULong.constructor_impl(ULong.constructor_impl(endIndex) * startIndex);
	}

    /**
     * The new canceller is stored in the Composer's current remembered slot, and that same
     * instance is returned.
     */
    public static CompositionScopedCoroutineScopeCanceller rememberScopeCanceller(CoroutineScope scope, Composer cmp) {
        CompositionScopedCoroutineScopeCanceller compositionScopedCoroutineScopeCanceller = new CompositionScopedCoroutineScopeCanceller(scope);
		cmp.updateRememberedValue(compositionScopedCoroutineScopeCanceller);
		return compositionScopedCoroutineScopeCanceller;
	}

    /**
     * The boxed Dp is written into elementSequence, but the properties of inspectorInfo are
     * returned, and they need not be the same sequence.
     */
    public static ValueElementSequence addDpPropertyAndGet(float value, ValueElementSequence elementSequence, String name, InspectorInfo inspectorInfo) {
        elementSequence.set(name, Dp.box_impl(value));
		return inspectorInfo.getProperties();
	}

    /**
     * The caller must write this field's value next, using the returned boolean serializer.
     */
    public static StoneSerializer writeBooleanField(StoneSerializer serializer, String value, JsonGenerator json, String name) {
        serializer.serialize(value, json);
        json.writeFieldName(name);
        return StoneSerializers.boolean_();
    }

    /**
     * Writes field startObj with value name, then field name endObj, and leaves the object open
     * for the caller to finish with the returned serializer.
     */
    public static StoneSerializer writeObjectWithString(JsonGenerator json, String startObj, String name, String endObj) {
        json.writeStartObject();
        json.writeStringField(startObj, name);
        json.writeFieldName(endObj);
        return StoneSerializers.string();
    }

    /**
     * Offset 1 returns the last element; offset 0 or an offset above size throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, List list) { return list.get(list.size() - offset); }

    public static Object readNullableString(JsonParser parser) {
		return StoneSerializers.nullable(StoneSerializers.string()).deserialize(parser);
	}

    public static Object applyToCharAt(CharSequence sequence, int index, Function1 function) { return function.invoke(sequence.charAt(index)); }

    /**
     * StoneSerializer.b runs on parser with tag first; the string is then read from parser1, which
     * may be the same parser.
     */
    public static Object readStringAfterTag(String tag, JsonParser parser, JsonParser parser1) { StoneSerializer.b(parser, tag); return StoneSerializers.string().deserialize(parser1); }

    public static String concatIntString(int number, String suffix) { return number + suffix; }
    public static String appendLongAndString(long value, String suffix, StringBuilder builder) {
    	builder.append(value);
		builder.append(suffix);
		return builder.toString();
	}

    public static String appendObjectAndString(StringBuilder builder, Object value, String suffix) {
    	builder.append(value);
    	return builder.append(suffix).toString();
	}

    public static StringBuilder concatToBuilder(String first, String second) { return new StringBuilder().append(first).append(second); }

    /**
     * Any list already stored under key is replaced, and the new empty list is returned for
     * filling.
     */
    public static ArrayList putNewList(Map map, Object key) { ArrayList list = new ArrayList(); map.put(key, list); return list; }

    public static Iterator sequenceIterator(Sequence sequence, Function1 function) { sequence.getClass(); function.getClass(); return sequence.iterator(); }

    public static void appendColorString(long color, String suffix, StringBuilder builder) {
    	builder.append(Color.toString_impl(color));
    	builder.append(suffix);
	}

    public static void restoreAndSetSize(DrawContext drawContext, long size) {
        // The restore must pair with an earlier save on the same canvas; the size is set only
        // afterwards.
        drawContext.getCanvas().restore();
		drawContext.setSize_uvyYCjk(size);
    }

    /**
     * The field name is written to json and the value to json1; a null str is written as JSON
     * null.
     */
    public static void writeNullableStringField(JsonGenerator json, String name, String str, JsonGenerator json1) {
        json.writeFieldName(name);
        StoneSerializers.nullable(StoneSerializers.string()).serialize(str, json1);
    }

    public static void notifyFinished(String message, String taskType, Services.OnFinished listener, boolean success) {
        listener.onFinish(success, new StringBuilder(message).append(taskType).toString());
    }

    public static void logInfo(String prefix, String message, String tag) { Log.i(tag, new StringBuilder(prefix).append(message).toString()); }

    /**
     * Appends in argument order; for example, a, 1, b, 2 adds a1b2.
     */
    public static void appendFourValues(StringBuilder builder, String first, int firstValue, String second, int secondValue) {
        builder.append(first);
        builder.append(firstValue);
        builder.append(second);
        builder.append(secondValue);
    }

}
