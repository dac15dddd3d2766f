/*
 * Standalone helpers that share no state: Compose PathBuilder shortcuts, string concatenation
 * around files, classes, paths, fragments, enum names and type URLs, Android log wrappers, and
 * stubs that always throw. Helpers taking a PathBuilder or StringBuilder change it in place, so
 * earlier contents stay in the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.util.Log
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.snapshots.unsupported
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.fragment.app.Fragment
import com.dropbox.core.stone.StoneSerializer
import com.dropbox.core.stone.StoneSerializers
import com.dropbox.core.v2.teamlog.EventDetails
import com.dropbox.core.v2.teamlog.EventType
import com.fasterxml.jackson.core.JsonGenerator
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.shaded.protobuf.Internal
import java.io.File
import kotlinx.coroutines.flow.noImpl
import okio.Path

/**
 * Only the exception's toString is appended, so the log line carries its message but no stack
 * trace.
 */
public fun logIllegalState(prefix: String, e: IllegalStateException, tag: String) {
    Log.e(tag, prefix + e)
}

public fun hasTypeUrl(parameters: ProtoParametersSerialization, typeUrl: String): Boolean {
    return parameters.getKeyTemplate().getTypeUrl() == typeUrl
}

// Two absolute line segments, then closes the path.
public fun buildTriangle(path: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
    path.lineTo(x1, y1)
    path.lineTo(x2, y2)
    path.close()
    // The returned list holds every node in the builder, including ones added before this call.
    return path.nodes
}

/**
 * The Nothing return type means unsupported() always throws, so control never comes back here.
 */
public fun unsupportedSnapshotMap(): Nothing {
    unsupported()
}

// Maps a value into another range: (value - min) * scale + padding.
public fun mapValue(value: Float, min: Float, scale: Float, padding: Float): Float {
    // Example: value 15, min 10, scale 2 and padding 4 give (15 - 10) * 2 + 4 = 14.
    return (value - min) * scale + padding
}

public fun startPath(x: Float, y: Float): PathBuilder {
    val path = PathBuilder()
    path.moveTo(x, y)
    return path
}

public fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): PathBuilder {
    val path = PathBuilder()
    path.moveTo(x1, y1)
    path.lineTo(x2, y2)
    return path
}

// Writes the field name and returns the serializer for its nullable string value.
public fun writeNullableStringField(fieldName: String, generator: JsonGenerator): StoneSerializer<String?> {
    generator.writeFieldName(fieldName)
    // The generator is left just after a field name, so the caller must write the value with the
    // returned serializer before anything else.
    return StoneSerializers.nullable(StoneSerializers.string())
}

public fun <E : Any?> copyListWithCapacity(list: Internal.ProtobufList<E?>, factor: Int): Internal.ProtobufList<E?> {
    return list.mutableCopyWithCapacity(list.size * factor)
}

/**
 * Offset counts back from the end and must be 1 to size: 1 removes the last element, and size
 * removes the first.
 */
public fun <T : Any?> removeFromEnd(vector: MutableVector<T>, offset: Int): T {
    return vector.removeAt(vector.size - offset)
}

public fun appendDetailsTagName(tag: EventDetails.Tag, sb: StringBuilder): String {
    sb.append(tag.name)
    return sb.toString()
}

public fun appendEventTagName(tag: EventType.Tag, sb: StringBuilder): String {
    sb.append(tag.name)
    return sb.toString()
}

public fun appendKeyTypeUrl(key: ProtoKeySerialization, sb: StringBuilder): String {
    sb.append(key.typeUrl)
    return sb.toString()
}

public fun appendParametersTypeUrl(params: ProtoParametersSerialization, sb: StringBuilder): String {
    sb.append(params.keyTemplate.typeUrl)
    return sb.toString()
}

public fun appendFile(file: File, prefix: String): String {
    return StringBuilder(prefix).append(file).toString()
}

public fun appendClassName(clazz: Class<*>, prefix: String): String {
    return StringBuilder(prefix).append(clazz).toString()
}

/**
 * Append order differs from parameter order: ("size ", 3, 4, "x", "px") gives "size 3x4px".
 */
public fun concatMixed(prefix: String, obj1: Int, obj2: Int, middle: String, obj3: String): String {
    return StringBuilder(prefix).append(obj1).append(middle).append(obj2).append(obj3).toString()
}

public fun appendFragment(prefix: String, fragment: Fragment, suffix: String): String {
    return StringBuilder(prefix).append(fragment).append(suffix).toString()
}

public fun joinStrings(
    str1: String,
    str2: String,
    str3: String,
    str4: String,
    str5: String
): String {
    return str1 + str2 + str3 + str4 + str5
}

public fun appendFloatAndText(builder: StringBuilder, suffix: String, value: Float): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

public fun appendPath(path: Path, prefix: String): String {
    return StringBuilder(prefix).append(path).toString()
}

public fun newStringBuilderChecked(first: CharSequence, second: CharSequence, third: CharSequence, fourth: CharSequence, function: Function2<*, *, *>): StringBuilder {
    return StringBuilder()
}

public fun newStringBuilderWith(first: CharSequence, second: CharSequence, third: CharSequence, function: Function2<*, *, *>, initial: CharSequence?): StringBuilder {
    return StringBuilder().append(initial)
}

// Two relative line segments, then closes the path.
public fun buildRelativeTriangle(path: PathBuilder, dx1: Float, dy1: Float, dx2: Float, dy2: Float): List<PathNode> {
    path.lineToRelative(dx1, dy1)
    path.lineToRelative(dx2, dy2)
    path.close()
    return path.nodes
}

public fun unsupportedFlowOperation(): Nothing {
    noImpl()
}

/**
 * Calls lambda exactly once with the sum, so 3 and 2 pass 5; Int addition wraps on overflow.
 */
public fun invokeWithSum(startIndex: Int, offset: Int, lambda: Function1<Int, Any?>) {
    lambda(startIndex + offset)
}

// Restores the canvas state and puts back the previous drawing size.
public fun restoreCanvasSize(context: DrawContext, size: Size) {
    // This restore must pair with an earlier save on the same canvas; the size is set back only
    // after it.
    context.canvas.restore()
    context.size = size
}

public fun logDebugInt(value: Int, prefix: String, tag: String) {
    Log.d(tag, StringBuilder(prefix).append(value).toString())
}

/**
 * Draws to (x, startY), then a vertical segment of length dy from there, then a closing line back
 * to the subpath start.
 */
public fun closeVerticalPath(path: PathBuilder, x: Float, startY: Float, dy: Float) {
    path.lineTo(x, startY)
    path.verticalLineToRelative(dy)
    path.close()
}

/**
 * Moves to the start without drawing, then draws dx horizontally and dy vertically from there,
 * leaving the path open.
 */
public fun moveHorizontalVertical(
    path: PathBuilder,
    startX: Float,
    startY: Float,
    dx: Float,
    dy: Float
) {
    path.moveTo(startX, startY)
    path.horizontalLineToRelative(dx)
    path.verticalLineToRelative(dy)
}
