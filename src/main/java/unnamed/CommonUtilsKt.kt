package unnamed

import android.content.res.TypedArray
import android.graphics.Canvas
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.throwIllegalStateException
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Dp
import androidx.sqlite.SQLite
import com.android.billingclient.api.BillingResult
import com.dropbox.core.DbxWrappedException
import com.dropbox.core.stone.StoneSerializer
import com.dropbox.core.stone.StoneSerializers
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.KotlinNothingValueException
import kotlin.jvm.internal.InlineMarker
import org.json.JSONObject

/**
 * Checks whether the given [generated] string is the concatenation of [prefix] and [suffix] in that order.
 *
 * @param prefix The expected prefix string to check.
 * @param suffix The expected suffix string to check.
 * @param generated The string that was generated (e.g., by concatenation).
 * @return `true` if [generated] equals [prefix] + [suffix], `false` otherwise.
 */
fun equalsConcatenated(prefix: String, suffix: String, generated: String): Boolean {
    // Structural equality, so a freshly concatenated string matches an equal string even when it
    // is a different instance.
    return generated == (prefix + suffix)
}

/**
 * The value is written first, then the field name. The returned serializer is therefore for the
 * next field's value, not for value. It accepts null elements and writes the others as unsigned
 * 64-bit integers.
 */
fun serializeUInt64ListField(
    serializer: StoneSerializer<List<*>>,
    value: List<*>,
    jsonGenerator: JsonGenerator,
    key: String
): StoneSerializer<List<Long?>> {
    serializer.serialize(value, jsonGenerator)
    jsonGenerator.writeFieldName(key)
    return StoneSerializers.list(StoneSerializers.nullable(StoneSerializers.uInt64()))
}

/**
 * Deserializes a [JsonParser] into a [List] of [String] values using the [StoneSerializers] utility.
 *
 * @param parser The [JsonParser] containing the serialized list of strings
 * @return The deserialized [List] of [String]
 */
fun deserializeStringList(parser: JsonParser): List<String?>? {
    return StoneSerializers.list(StoneSerializers.string()).deserialize(parser)
}

/**
 * Unlike deserializeStringList, each element may be null. Non-null elements are read as unsigned
 * 64-bit values held in a Long.
 */
fun deserializeNullableUInt64List(parser: JsonParser): List<Long?>? {
    return StoneSerializers.list(
        StoneSerializers.nullable(StoneSerializers.uInt64())
    ).deserialize(parser)
}

fun calculateRemainingValue(a: Float, b: Float, c: Float, d: Float): Float {
    // Example: a=2, b=3, c=10, d=2 gives (10 - 6) / 2 = 2. With d = 0, float division yields
    // Infinity or NaN instead of throwing.
    return (c - a * b) / d
}

fun computeScaledSum(a: Int, b: Int, c: Int, d: Int): Int {
    // Multiplication runs before the truncating division, so a=3, b=5, c=2, d=1 gives 15 / 2 + 1 =
    // 8. c = 0 throws ArithmeticException, and a * b can overflow Int silently.
    return (a * b) / c + d
}

fun computeColorHash(a: Int, b: Int, colorLong: Long): Int {
    val colorHashCode = Color.hashCode_impl(colorLong)
    // Int arithmetic wraps on overflow. Example: a=1, b=2 and a hash of 5 give (1 + 5) * 2 = 12.
    return (a + colorHashCode) * b
}

fun computeLengthSum(a: Int, b: Int, str: String): Int {
    // Example: "abc" with a=4, b=1 gives 3 * 4 + 1 = 13.
    return str.length * a + b
}

fun computeSizeSum(a: Int, b: Int, c: List<*>): Int {
    // Example: a list of 2 elements with a=10, b=3 gives 23.
    return c.size * a + b
}

fun getAggregateChildKindSet(layoutNode: LayoutNode): Int {
    return layoutNode.nodes.head.aggregateChildKindSet
}

fun getAndIterateJsonObject(jsonObject: JSONObject, action: () -> Unit): Int {
    return jsonObject.length()
}

fun setPropertyAndGetProperties(
    value: Boolean,
    receiver: ValueElementSequence,
    key: String,
    scope: InspectorInfo
): ValueElementSequence {
    // The value goes into receiver, but scope's properties are returned, and that may be a
    // different sequence.
    receiver.set(key, value)
    return scope.properties
}

/**
 * Builds a [BillingResult] using the given response [code] and [debugMessage].
 *
 * @param code The integer response code for the billing result.
 * @param debugMessage A string containing additional debug information about the result.
 * @return A [BillingResult] instance with the specified [code] and [debugMessage].
 */
fun buildBillingResult(code: Int, debugMessage: String): BillingResult {
    val builder = BillingResult.newBuilder()
    builder.setResponseCode(code)
    builder.setDebugMessage(debugMessage)
    return builder.build()
}

/**
 * Serializes a list of values to JSON and writes it as a named field, then returns a boolean serializer.
 *
 * It first serializes [value] to [paramGenerator] using the serializer [x],
 * then writes [fieldName] as a field name, and finally returns a boolean serializer for the
 * next field to be written.
 *
 * @param x The serializer used to write [value] to JSON.
 * @param value The list of values to serialize and write to JSON.
 * @param paramGenerator The JSON generator used to write the serialized data.
 * @param fieldName The name of the JSON field to write.
 * @return A [StoneSerializer] for [Boolean] values.
 */
fun serializeListWithBooleanField(
    x: StoneSerializer<List<*>>,
    value: List<*>,
    paramGenerator: JsonGenerator,
    fieldName: String
): StoneSerializer<Boolean> {
    // Same order as serializeUInt64ListField: the value is finished before the next field name
    // starts, and the returned serializer is for that next field.
    x.serialize(value, paramGenerator)
    paramGenerator.writeFieldName(fieldName)
    return StoneSerializers.boolean_()
}

fun writeFieldAndGetListSerializer(
    fieldName: String,
    jsonGenerator: JsonGenerator
): StoneSerializer<List<String>> {
    // The name must precede its value, so callers serialize the value with the returned serializer
    // immediately after this call.
    jsonGenerator.writeFieldName(fieldName)
    return StoneSerializers.list(StoneSerializers.string())
}

/**
 * Returns the element at the specified [offset] from the end of this [ArrayList].
 *
 * @param offset The offset from the end; e.g., 1 for the last element, 2 for the second-to-last, etc.
 * @return The element at the calculated index.
 * @throws IndexOutOfBoundsException if the calculated index is out of bounds.
 */
fun getElementAtOffsetFromEnd(offset: Int, list: ArrayList<*>): Any? {
    // Example: size 5 and offset 1 give index 4. Offset 0 gives index 5, which is always out of
    // range, as is any offset above the size.
    return list[list.size - offset]
}

fun deserializeNullableTimestamp(jsonParser: JsonParser): Date? {
    // A JSON null yields null instead of failing.
    return StoneSerializers.nullable(StoneSerializers.timestamp()).deserialize(jsonParser)
}

/**
 * Appends the error value of a [DbxWrappedException] to [builder] and returns the resulting string.
 *
 * @param e The [DbxWrappedException] whose error value will be appended.
 * @param builder The [StringBuilder] to append to.
 * @return The content of [builder] after appending the error value.
 */
fun appendErrorValueToBuilderAndToString(e: DbxWrappedException, builder: StringBuilder): String {
    builder.append(e.errorValue)
    return builder.toString()
}

fun appendBooleanAndCharToBuilder(
    builder: StringBuilder,
    booleanValue: Boolean,
    charValue: Char
): String {
    // The boolean is written as "true" or "false". Example: true and ',' append "true,". Earlier
    // builder content is kept in the returned string.
    builder.append(booleanValue)
    builder.append(charValue)
    return builder.toString()
}

/**
 * Requires the first four values to be non-null and creates a new [StringBuilder] holding [value].
 *
 * @param value The value to append.
 * @return A new [StringBuilder] containing [value].
 */
fun createBuilderAndAppend(
    first: CharSequence,
    second: CharSequence,
    third: CharSequence,
    fourth: CharSequence,
    value: CharSequence
): StringBuilder {
    val builder = StringBuilder()
    return builder.append(value)
}

fun createBuilderWithInitialString(initialString: String): StringBuilder {
    val builder = StringBuilder()
    return builder.append(initialString)
}

/**
 * Returns an iterator over the elements of the given [Iterable].
 *
 * @param block The lambda function parameter (only required to be non-null).
 * @return An [Iterator] over the elements of the provided [Iterable].
 */
fun getIteratorFromIterable(
    iterable: Iterable<*>,
    block: (Any?) -> Any?
): Iterator<*> {
    return iterable.iterator()
}

/**
 * SQLite.throwSQLiteException is declared to return Nothing, so the return is never reached. It
 * only gives callers a value they can write after throw.
 */
fun throwSQLiteException(code: Int, errorMsg: String): KotlinNothingValueException {
    SQLite.throwSQLiteException(code, errorMsg)
    return KotlinNothingValueException()
}

/**
 * Updates the node with the given [ComposeUiNode.Companion] setters.
 *
 * @param companion The [ComposeUiNode.Companion] instance providing the setters
 * @param measureComposer The [Composer] used to set the measure policy
 * @param measurePolicy The [MeasurePolicy] to set for the node
 * @param composer The [Composer] used to set the composition locals
 * @param compositionlocalmapscope The [CompositionLocalMap] to set for the node
 * @return The [ComposeUiNode.Companion.SetCompositeKeyHash] function, which can be used to set the composite key hash.
 */
fun setNodeUpdaterValues(
    companion: ComposeUiNode.Companion,
    measureComposer: Composer,
    measurePolicy: MeasurePolicy,
    composer: Composer,
    compositionlocalmapscope: CompositionLocalMap
): ComposeUiNode.(Int) -> Unit {
    // The measure policy is set before the composition locals. The key-hash setter is returned for
    // the caller to apply next.
    Updater.set_impl_2(measureComposer, measurePolicy, companion.SetMeasurePolicy)
    val setResolvedCompositionLocals = companion.SetResolvedCompositionLocals
    Updater.set_impl_2(composer, compositionlocalmapscope, setResolvedCompositionLocals)
    return companion.SetCompositeKeyHash
}

/**
 * Restores [canvas] to the specified [count] inside inline finally markers.
 *
 * @param finallyStartDepth The depth passed to the finally start marker.
 * @param canvas The canvas to restore.
 * @param count The save count to restore to.
 * @param finallyEndDepth The depth passed to the finally end marker.
 * @see android.graphics.Canvas.restoreToCount
 */
fun restoreCanvasToCount(finallyStartDepth: Int, canvas: Canvas, count: Int, finallyEndDepth: Int) {
    // The two markers must stay paired around the restore. restoreToCount pops every save above
    // count in one call.
    InlineMarker.finallyStart(finallyStartDepth)
    canvas.restoreToCount(count)
    InlineMarker.finallyEnd(finallyEndDepth)
}

fun writeNullableTimestampField(
    jsonGenerator: JsonGenerator,
    fieldName: String,
    value: Date?,
    serializer: JsonGenerator
) {
    // The name goes to jsonGenerator but the value goes to serializer, so both must write to the
    // same output for the field and its value to stay together.
    jsonGenerator.writeFieldName(fieldName)
    val nullable = StoneSerializers.nullable(StoneSerializers.timestamp())
    nullable.serialize(value, serializer)
}

fun closeResource(closeable: AutoCloseable?) {
    if (closeable is AutoCloseable) {
        closeable.close()
        return
    }
    if (closeable is ExecutorService) {
        // The shared common pool is skipped so that closing here never shuts it down for other
        // users.
        if (closeable !== ForkJoinPool.commonPool()) {
            var isTerminated = closeable.isTerminated
            if (!isTerminated) {
                // shutdown lets queued tasks finish. The loop then waits in one-day steps until
                // termination is confirmed.
                closeable.shutdown()
                var interrupted = false
                while (!isTerminated) {
                    try {
                        isTerminated = closeable.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        // Only the first interrupt escalates to shutdownNow. Later interrupts are
                        // absorbed and waiting continues until the executor terminates.
                        if (!interrupted) {
                            closeable.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                // Restore the interrupt status swallowed while waiting
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
        return
    }
    if (closeable is TypedArray) {
        // A TypedArray is returned to its pool with recycle, not closed.
        closeable.recycle()
        return
    }
    if (closeable is MediaMetadataRetriever) {
        closeable.release()
        return
    }
    if (closeable is MediaDrm) {
        closeable.release()
        return
    }
    // A null closeable matches none of the type checks and ends up here.
    UnknownResourceCloser.reportUnsupported()
}

/**
 * Requires [result], [tag] and [operation] to be non-null.
 */
fun checkNotNullParams(result: CharSequence, tag: CharSequence, operation: CharSequence) {
}

/**
 * Builds and throws an [IllegalStateException] with a custom error message.
 *
 * @param prefix The first part of the message.
 * @param suffix The second part of the message.
 * @param builder The [StringBuilder] instance to use for message construction.
 */
fun throwIllegalStateWith(prefix: String, suffix: String, builder: StringBuilder) {
    builder.append(prefix)
    builder.append(suffix)
    // The message is appended after any existing builder content. This call throws, so control
    // never returns normally.
    throwIllegalStateException(builder.toString())
}

/**
 * Appends the [dp] value and then [label] to [builder].
 *
 * The [dp] value is formatted using the [Dp.toString_impl] method.
 *
 * @param builder The [StringBuilder] to append to.
 * @param label The text appended after the value.
 * @param dp The value to append.
 */
fun appendDp(builder: StringBuilder, label: String, dp: Float) {
    // Example: 4f and " wide" append "4.0.dp wide".
    builder.append(Dp.toString_impl(dp))
    builder.append(label)
}
