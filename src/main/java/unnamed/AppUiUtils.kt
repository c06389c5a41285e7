/*
 * Collects static helpers for the app's coroutine, media, math and UI code. They cover coroutine
 * context merging, delay scheduling, an AC-3 frame-size lookup, motion-photo XMP parsing,
 * stack-trace trimming, conversion between an Android Matrix and a 16-float array, structural type
 * equality, a packed Long duration encoding, and the composables of the My List screen.
 * myListScreen collects its view model's state and keeps the selected tab index in remembered
 * state. It calls exactly one of exploreTab, historyTab, savedTab or accountTab; the two list tabs
 * share movieListTab, and non-empty lists are drawn through contentBox. Each composable opens a
 * restart group, folds the changed state of its parameters into a dirty bitmask, then either emits
 * nodes or skips, and registers a restart block that holds its original arguments. Seven vector
 * icons are built from path commands the first time they are needed and cached in static fields,
 * so later compositions reuse the same objects.
 */
package unnamed

import android.graphics.Matrix
import androidx.compose.ui.platform.LocalLifecycleOwner
import com.kvnetflix.mobile.data.model.Device
import com.kvnetflix.mobile.data.model.UserProfile
import java.io.IOException
import java.io.Serializable
import java.io.StringReader
import java.util.AbstractCollection
import java.util.Arrays
import java.util.concurrent.TimeUnit
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.time.DurationUnit
import kotlinx.coroutines.Dispatchers
import kotlin.time.toTimeUnit

object AppUiUtils {

    /**
     * Holds the Filled.Devices vector once accountTab has built it for the Device Pairing row.
     * Until the signed-in section is first drawn it stays null, and every later composition reads
     * the cached vector instead of building the path again.
     */
    @JvmField
    var cachedDevicesIcon: ImageVector? = null

    @JvmField
    val blocksPerSyncframe = intArrayOf(1, 2, 3, 6)

    /**
     * ac3SyncframeSize indexes this table by sampleRateCode, from 0 to 2.
     */
    @JvmField
    val sampleRates = intArrayOf(48000, 44100, 32000)

    @JvmField
    val halfSampleRates = intArrayOf(24000, 22050, 16000)

    @JvmField
    val channelCounts = intArrayOf(2, 1, 2, 3, 3, 4, 4, 5)

    /**
     * Indexed by frameSizeCode / 2 in ac3SyncframeSize at the 48 kHz and 32 kHz rates. With 19
     * entries, frameSizeCode values 0 to 37 all fall inside the table, and each pair of codes (for
     * example 8 and 9) maps to the same bitrate.
     */
    @JvmField
    val bitratesKbps = intArrayOf(
        32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640
    )

    /**
     * This table has the same length as bitratesKbps (19), so one bound on frameSizeCode / 2
     * covers both.
     */
    @JvmField
    val frameSizes44k = intArrayOf(
        69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393
    )

    @JvmField
    val emptyState = EmptyState()

    @JvmField
    val signInButtonContent = ComposableBlock(-1571120048, SingletonContent(), false)

    @JvmField
    val tabDividerContent = ComposableBlock(-1455401925, IndexedLambda(4), false)

    /**
     * findSegment compares nextOrClosed() against this instance by identity and returns it to
     * report a closed list. Callers must therefore test the result with === against this same
     * object, not with equals against another NamedSymbol.
     */
    @JvmField
    val closedSymbol = NamedSymbol("CLOSED", 5)

    @JvmField
    val disabledFlag = FlagHolder(false)

    /**
     * itemsInRange sorts its merged output with this comparator, so the order of the returned list
     * depends on IndexedComparator and not on the order of the input or of the pinned list.
     */
    @JvmField
    val itemIndexComparator = IndexedComparator(14)

    @JvmField
    val emptyStackTrace = arrayOfNulls<StackTraceElement>(0)

    @JvmField
    val defaultEntry = DefaultEntry()

    @JvmField
    val cornerFullShape = ShapeKeys.CornerFull

    @JvmField
    val sizeSmall: Float = 8.0f

    @JvmField
    val sizeLarge: Float = 24.0f

    /**
     * parseMotionPhotoMetadata tries these attribute names in this order on each rdf:Description
     * element. Only the first one present is read, so when a packet sets several of them the
     * earlier name in the array decides the result.
     */
    @JvmField
    val motionPhotoKeys = arrayOf(
        "Camera:MotionPhoto", "GCamera:MotionPhoto", "Camera:MicroVideo", "GCamera:MicroVideo"
    )

    /**
     * Tried in order once a motion-photo flag of 1 has been read. The first present attribute
     * supplies the timestamp, unless its value is -1, which stops the search and leaves the unset
     * sentinel.
     */
    @JvmField
    val presentationTimestampKeys = arrayOf(
        "Camera:MotionPhotoPresentationTimestampUs", "GCamera:MotionPhotoPresentationTimestampUs",
        "Camera:MicroVideoPresentationTimestampUs", "GCamera:MicroVideoPresentationTimestampUs"
    )

    /**
     * Tried in order after the timestamp step. The first present attribute becomes the first field
     * of the video/mp4 ContainerItem, the same field that parseDirectory fills from an Item:Length
     * attribute.
     */
    @JvmField
    val microVideoOffsetKeys = arrayOf("Camera:MicroVideoOffset", "GCamera:MicroVideoOffset")

    /**
     * Joins a parent context with added elements. Each side is first folded with ContextFoldOp(25)
     * from false into a Boolean flag. When neither flag is set, the result is simply
     * context.plusCtx(addedContext). Otherwise context is folded with op 26 starting from
     * EmptyCoroutineContext, addedContext is folded with op 27 only when its own flag is set, and
     * the two results are joined with plusCtx. The folds must return the types the casts expect,
     * Boolean and CoroutineCtx, or a ClassCastException follows.
     */
    @JvmStatic
    fun mergeWith(
        context: CoroutineCtx,
        addedContext: CoroutineCtx,
        isNewCoroutine: Boolean,
    ): CoroutineCtx {
        val hasCopyable = context.foldWith(ContextFoldOp(25), false) as Boolean
        val addedHasCopyable = addedContext.foldWith(ContextFoldOp(25), false) as Boolean
        // Fast path: when neither context holds anything the flag fold reports, both are combined
        // as they stand, with no fold over their elements.
        if (!hasCopyable && !addedHasCopyable) {
            return context.plusCtx(addedContext)
        }
        val empty = EmptyCoroutineContext
        // The fold starts from the empty context, so merged holds only what op 26 accumulates from
        // the elements of context.
        val merged = context.foldWith(ContextFoldOp(26), empty) as CoroutineCtx
        // addedContext passes through unchanged when its own flag is false, even though the left
        // side was rebuilt by the fold.
        return merged.plusCtx(
            (if (addedHasCopyable) addedContext.foldWith(ContextFoldOp(27), empty) else addedContext) as CoroutineCtx
        )
    }

    // Frame size for a sample-rate code and frame-size code; -1 when either is out of range.
    @JvmStatic
    fun ac3SyncframeSize(sampleRateCode: Int, frameSizeCode: Int): Int {
        // frameSizeCode / 2 must stay below 19, the length of both bitrate tables, so valid indices
        // are 0 to 37. sampleRateCode must index sampleRates, so it runs from 0 to 2.
        if (sampleRateCode < 0 || sampleRateCode >= 3 || frameSizeCode < 0 || frameSizeCode / 2 >= 19) return -1

        // At 44.1 kHz the size comes from frameSizes44k, plus one for odd codes, then doubled.
        // Example: sampleRateCode 1 with frameSizeCode 9 reads frameSizes44k[4] = 139, adds 9 % 2
        // = 1 and returns 280. With frameSizeCode 8 it returns 278.
        return if (sampleRates[sampleRateCode] == 44100) {
            (frameSizeCode % 2 + frameSizes44k[frameSizeCode / 2]) * 2
        } else {
            // At the other two rates the bitrate is scaled and the odd bit is ignored. Example:
            // frameSizeCode 8 or 9 reads 64 kbps, which gives 256 at 48 kHz (code 0) and 384 at 32
            // kHz (code 2).
            val bitrate = bitratesKbps[frameSizeCode / 2]
            if (sampleRates[sampleRateCode] == 32000) bitrate * 6 else bitrate * 4
        }
    }

    /**
     * Returns the context's ContinuationInterceptor when it also implements DelaySupport. A
     * context with no interceptor, or with one that does not implement DelaySupport, falls back to
     * DefaultDelayHolder.defaultDelay, so the result is never null. delay below uses this to
     * schedule its resume.
     */
    @JvmStatic
    fun delayOf(context: CoroutineCtx): DelaySupport {
        val element = context.getElement(ContinuationInterceptor)
        val delay = if (element is DelaySupport) element else null
        return delay ?: DefaultDelayHolder.defaultDelay
    }

    /**
     * Gets a cancellable continuation for delegate. For a DispatchedCont it first tries to reuse
     * the one claimReusable() hands back, and keeps it only if resetReusable() succeeds. In every
     * other case a fresh CancellableCont is built, with 1 as the first argument for plain
     * delegates and 2 for dispatched ones.
     */
    @JvmStatic
    fun cancellableContinuationOf(delegate: Cont): CancellableCont {
        if (delegate !is DispatchedCont) {
            return CancellableCont(1, delegate)
        }
        // claimReusable() may return null, meaning there is nothing to reuse, which leads straight
        // to a fresh allocation.
        var claimed = delegate.claimReusable()
        if (claimed != null) {
            // A failed reset discards the claimed instance, so the method allocates a new
            // CancellableCont and does not hand back one it could not reset.
            if (!claimed.resetReusable()) {
                claimed = null
            }
            if (claimed != null) {
                return claimed
            }
        }
        return CancellableCont(2, delegate)
    }

    /**
     * True when AnnotationSet.findAnnotation returns any entry for name; only the null check
     * matters, not the entry's content.
     */
    @JvmStatic
    fun hasAnnotation(annotations: AnnotationSet, name: QualifiedName): Boolean {
        return annotations.findAnnotation(name) != null
    }

    /**
     * Wraps spec in a SpecElement and attaches it with then, which keeps the existing modifier
     * chain in front of the new element.
     */
    @JvmStatic
    fun withSpec(modifier: UiModifier, spec: ModifierSpec): UiModifier {
        return modifier.then(SpecElement(spec))
    }

    /**
     * Builds the context for a new coroutine in scope. The scope's context and the caller's
     * context are merged by mergeWith with isNewCoroutine set to true. Dispatchers.Default is
     * added only when the merged result has no ContinuationInterceptor, so an explicit dispatcher
     * from either side is kept. Example: a scope holding only a job, plus an empty context, gives
     * the job plus Default.
     */
    @JvmStatic
    fun newCoroutineContext(scope: ScopeRef, context: CoroutineCtx): CoroutineCtx {
        val combined = mergeWith(scope.coroutineContext(), context, true)
        val dispatcher = Dispatchers.Default
        // The identity check skips adding Default when the merged context is Dispatchers.Default
        // itself; otherwise the presence of any interceptor element decides.
        return if (combined !== dispatcher && combined.getElement(ContinuationInterceptor) == null) {
            combined.plusCtx(dispatcher)
        } else {
            combined
        }
    }

    /**
     * Reads an XMP packet and returns a MotionPhotoDescription with its items and presentation
     * timestamp, or null. The first event must be the x:xmpmeta start tag, or
     * MalformedDataException is thrown. The loop then watches three start tags until the closing
     * x:xmpmeta: rdf:Description with flat MotionPhoto or MicroVideo attributes, and
     * Container:Directory or GContainer:Directory, whose items come from parseDirectory. A later
     * source of items replaces an earlier one, while the timestamp carries over between them.
     */
    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseMotionPhotoMetadata(xmp: String): MotionPhotoDescription? {
        // Tags and attributes below are matched by their literal prefixed names, such as
        // rdf:Description, and nothing here turns on namespace processing for the parser.
        val parser = XmlPullParserFactory.newInstance().newPullParser()
        parser.setInput(StringReader(xmp))
        // One next() moves off the start of the document; the event it lands on must already be
        // the x:xmpmeta start tag for the packet to be accepted.
        parser.next()
        if (!XmlParserUtils.isStartTag(parser, "x:xmpmeta")) {
            throw MalformedDataException.create(null, "Couldn't find xmp metadata")
        }
        // Stays empty unless a Description with an offset attribute or a directory supplies items.
        // An empty list at the end makes the method return null.
        var items: AbstractCollection<*> = ArrayItemList.empty
        // Long.MIN_VALUE + 1 marks that no timestamp is known. It is also restored when the
        // timestamp attribute holds -1, and it is passed on as is when items are found without a
        // timestamp.
        var presentationTimestampUs = -9223372036854775807L
        do {
            parser.next()
            if (XmlParserUtils.isStartTag(parser, "rdf:Description")) {
                var offsetIndex = 0
                var keyIndex = 0
                // Looks for the first of the four motion-photo flag names on this element. If none
                // is present, the whole method returns null right away, even if a Container
                // directory would follow later in the packet.
                descriptionLoop@ while (true) {
                    if (keyIndex >= 4) {
                        return null
                    }
                    val motionPhoto = XmlParserUtils.attributeValue(parser, motionPhotoKeys[keyIndex])
                    if (motionPhoto != null) {
                        // Only the value 1 continues. Any other number returns null, and text that
                        // is not a number throws NumberFormatException from toInt.
                        if (motionPhoto.toInt() == 1) {
                            var timestampIndex = 0
                            // Takes the first timestamp attribute present. Absent keys move on to
                            // the next one. A present value of -1 ends the search at once and the
                            // sentinel is restored, so later keys are not consulted, and a
                            // non-numeric value throws NumberFormatException.
                            while (true) {
                                if (timestampIndex < 4) {
                                    val timestamp =
                                        XmlParserUtils.attributeValue(parser, presentationTimestampKeys[timestampIndex])
                                    if (timestamp == null) {
                                        timestampIndex++
                                        continue
                                    }
                                    presentationTimestampUs = timestamp.toLong()
                                    if (presentationTimestampUs != -1L) {
                                        break
                                    }
                                }
                                // Reached when all four timestamp keys are absent or when -1 was
                                // read; both cases leave the sentinel.
                                presentationTimestampUs = -9223372036854775807L
                                break
                            }
                            // Example: with only GCamera:MicroVideoOffset=123 present, offsetIndex
                            // moves past the Camera key to 1, and items become a JPEG item at 0
                            // and an MP4 item whose first field is 123.
                            while (offsetIndex < 2) {
                                val offset = XmlParserUtils.attributeValue(parser, microVideoOffsetKeys[offsetIndex])
                                if (offset != null) {
                                    val videoOffset = offset.toLong()
                                    // The JPEG item always gets zeros. Breaking out to
                                    // descriptionLoop skips the reset below, so these two items
                                    // survive unless a later directory replaces them.
                                    items = ImmutableItemList.of(
                                        ContainerItem(0L, 0L, "image/jpeg"),
                                        ContainerItem(videoOffset, 0L, "video/mp4")
                                    )
                                    break@descriptionLoop
                                }
                                offsetIndex++
                            }
                            // No offset attribute: items are cleared and the outer scan goes on,
                            // so a directory later in the packet can still supply them.
                            items = ArrayItemList.empty
                            break
                        }
                        return null
                    }
                    keyIndex++
                }
            } else if (XmlParserUtils.isStartTag(parser, "Container:Directory")) {
                // A directory replaces whatever items an earlier Description or directory
                // produced; presentationTimestampUs keeps the value it already had.
                items = parseDirectory(parser, "Container", "Item")
            } else if (XmlParserUtils.isStartTag(parser, "GContainer:Directory")) {
                items = parseDirectory(parser, "GContainer", "GContainerItem")
            }
        } while (!XmlParserUtils.isEndTag(parser, "x:xmpmeta"))
        // The count 2 and the timestamp, which may still be the sentinel, go into the result
        // together with the last item list found.
        if (!items.isEmpty()) {
            return MotionPhotoDescription(2, presentationTimestampUs, items)
        }
        return null
    }

    /**
     * Collects one ContainerItem per <containerPrefix>:Item start tag until the matching
     * <containerPrefix>:Directory end tag. Attribute names use itemPrefix, which differs from the
     * tag prefix for GContainer, where the item tags are GContainer:Item but their attributes are
     * GContainerItem:Mime and so on. Missing Length or Padding default to 0, and non-numeric
     * values throw NumberFormatException.
     */
    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseDirectory(parser: XmlPullParser, containerPrefix: String, itemPrefix: String): ArrayItemList {
        val builder = ImmutableItemList.builder()
        // Example: prefixes Container and Item give the tag Container:Item and the attribute names
        // Item:Mime, Item:Semantic, Item:Length and Item:Padding.
        val itemTag = containerPrefix + ":Item"
        val directoryTag = containerPrefix + ":Directory"
        do {
            parser.next()
            if (XmlParserUtils.isStartTag(parser, itemTag)) {
                val mimeKey = itemPrefix + ":Mime"
                val semanticKey = itemPrefix + ":Semantic"
                val lengthKey = itemPrefix + ":Length"
                val paddingKey = itemPrefix + ":Padding"
                val mime = XmlParserUtils.attributeValue(parser, mimeKey)
                val semantic = XmlParserUtils.attributeValue(parser, semanticKey)
                val length = XmlParserUtils.attributeValue(parser, lengthKey)
                val padding = XmlParserUtils.attributeValue(parser, paddingKey)
                // Mime and Semantic are both required, although only the mime string is stored.
                // One incomplete item discards every item already collected for this directory.
                if (mime == null || semantic == null) {
                    // The early return leaves the parser inside the directory.
                    // parseMotionPhotoMetadata then goes on scanning from that point with an empty
                    // item list.
                    return ArrayItemList.empty
                }
                // Each field is filled in order as length, padding, mime. parseMotionPhotoMetadata
                // builds its own items with the same constructor, putting the video offset in the
                // length field.
                builder.add(
                    ContainerItem(
                        if (length != null) length.toLong() else 0L,
                        if (padding != null) padding.toLong() else 0L,
                        mime
                    )
                )
            }
        } while (!XmlParserUtils.isEndTag(parser, directoryTag))
        return builder.build()
    }

    // Drops every frame up to and including the last one that belongs to [className].
    @JvmStatic
    fun sanitizeStackTrace(exception: RuntimeException, className: String) {
        val stackTrace = exception.stackTrace
        val length = stackTrace.size
        var lastIndex = -1
        for (index in 0 until length) {
            if (className == stackTrace[index].className) {
                lastIndex = index
            }
        }
        // Shifts past the last matching frame. Example: frames [A, U, B, U, C] with className U
        // keep only [C]. When nothing matches, lastIndex goes from -1 to 0 and the whole trace is
        // kept; when the last frame matches, the trace becomes empty.
        lastIndex++
        exception.stackTrace = Arrays.copyOfRange(stackTrace, lastIndex, length)
    }

    // Loads the 2D part of a 4x4 matrix into [matrix]; [values] is restored afterwards.
    @JvmStatic
    fun applyToMatrix(matrix: Matrix, values: FloatArray) {
        // values must hold at least 16 floats. Read as a column-major 4x4 matrix (index = column *
        // 4 + row), the 3x3 affine matrix taken uses rows and columns 0, 1 and 3. The z row and
        // column (indices 2, 6, 8 to 11 and 14) are dropped, so any z transform is lost.
        val v0 = values[0]
        val v1 = values[1]
        val v2 = values[2]
        val v3 = values[3]
        val v4 = values[4]
        val v5 = values[5]
        val v6 = values[6]
        val v7 = values[7]
        val v8 = values[8]
        val v12 = values[12]
        val v13 = values[13]
        val v15 = values[15]
        // Writes the row-major 3x3 layout that Matrix.setValues reads from the first nine entries:
        // row 0 is [v0, v4, v12], row 1 is [v1, v5, v13] and row 2 is [v3, v7, v15].
        values[0] = v0
        values[1] = v4
        values[2] = v12
        values[3] = v1
        values[4] = v5
        values[5] = v13
        values[6] = v3
        values[7] = v7
        values[8] = v15
        matrix.setValues(values)
        // Puts back the nine overwritten entries so the caller's 4x4 array is unchanged. Entries 9
        // to 15 were never touched, so only these need restoring.
        values[0] = v0
        values[1] = v1
        values[2] = v2
        values[3] = v3
        values[4] = v4
        values[5] = v5
        values[6] = v6
        values[7] = v7
        values[8] = v8
    }

    // Expands the 3x3 [matrix] into a 4x4 matrix in [values].
    @JvmStatic
    fun readFromMatrix(matrix: Matrix, values: FloatArray) {
        // values needs 16 slots. getValues fills only the first nine, and every one of the 16
        // slots is then rewritten, so nothing that was in the array before survives.
        matrix.getValues(values)
        val v0 = values[0]
        val v1 = values[1]
        val v2 = values[2]
        val v3 = values[3]
        val v4 = values[4]
        val v5 = values[5]
        val v6 = values[6]
        val v7 = values[7]
        val v8 = values[8]
        // Reverses the layout used by applyToMatrix. The 3x3 rows go to rows 0, 1 and 3 of a
        // column-major 4x4 matrix, and z gets an identity row and column. Example: translate(5, 7)
        // gives values[12] = 5 and values[13] = 7, with 1 at 0, 5, 10 and 15 and 0 everywhere
        // else.
        values[0] = v0
        values[1] = v3
        values[2] = 0.0f
        values[3] = v6
        values[4] = v1
        values[5] = v4
        values[6] = 0.0f
        values[7] = v7
        values[8] = 0.0f
        values[9] = 0.0f
        values[10] = 1.0f
        values[11] = 0.0f
        values[12] = v2
        values[13] = v5
        values[14] = 0.0f
        values[15] = v8
    }

    /**
     * Compares two simple types by structure. They must match in argument count, in nullability
     * mark, in whether definitelyNotNull finds a value for each, and in type constructor. If
     * identicalArguments already holds, that is enough. Otherwise each argument pair must agree on
     * being a star projection, and non-star pairs must also share variance and be equal under
     * isEqualTypes, which calls back into this method for nested types.
     */
    @JvmStatic
    fun isEqualSimpleTypes(context: TypeContext, first: SimpleTypeRef, second: SimpleTypeRef): Boolean {
        if (context.argumentCount(first) == context.argumentCount(second) &&
            context.isMarkedNullable(first) == context.isMarkedNullable(second) &&
            (context.definitelyNotNull(first) == null) == (context.definitelyNotNull(second) == null) &&
            context.sameConstructors(context.typeConstructor(first), context.typeConstructor(second))
        ) {
            // When identicalArguments is true the per-argument loop is skipped. Both paths return
            // true once every pair has passed, so the check only saves work.
            if (!context.identicalArguments(first, second)) {
                val count = context.argumentCount(first)
                for (index in 0 until count) {
                    val argument = context.argumentAt(first, index)
                    val otherArgument = context.argumentAt(second, index)
                    // Example: List<out String> against List<in String> fails on variance, and
                    // List<*> against List<String> fails because only one side is a star
                    // projection.
                    if (context.isStarProjection(argument) != context.isStarProjection(otherArgument) ||
                        !context.isStarProjection(argument) &&
                        (context.variance(argument) != context.variance(otherArgument) ||
                            !isEqualTypes(
                                context,
                                context.argumentType(argument),
                                context.argumentType(otherArgument)
                            ))
                    ) {
                        return false
                    }
                }
                return true
            }
            return true
        }
        return false
    }

    /**
     * The same reference is always equal to itself. Two rigid types go to isEqualSimpleTypes. Two
     * flexible types must match lower bound with lower bound and upper bound with upper bound. A
     * rigid type against a flexible one, or any pair that is neither, is unequal.
     */
    @JvmStatic
    fun isEqualTypes(context: TypeContext, first: TypeRef, second: TypeRef): Boolean {
        if (first !== second) {
            val rigid = context.asRigidType(first)
            val otherRigid = context.asRigidType(second)
            if (rigid != null && otherRigid != null) {
                return isEqualSimpleTypes(context, rigid, otherRigid)
            }
            val flexible = context.asFlexibleType(first)
            val otherFlexible = context.asFlexibleType(second)
            // Reached only when at least one side is not rigid, so a null from asFlexibleType on
            // either side means the kinds differ and the types are unequal.
            if (flexible == null || otherFlexible == null ||
                !isEqualSimpleTypes(context, context.lowerBound(flexible), context.lowerBound(otherFlexible)) ||
                !isEqualSimpleTypes(context, context.upperBound(flexible), context.upperBound(otherFlexible))
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Builds the message "lateinit property <name> has not been initialized" and throws
     * UninitializedPropertyAccessException with it, without returning.
     */
    @JvmStatic
    fun throwUninitialized(propertyName: String) {
        val message = InlineHelpers.concat3("lateinit property ", propertyName, " has not been initialized")
        val error = UninitializedPropertyAccessException(message)
        // Drops every frame up to and including the last one whose class is AppUiUtils, so the
        // trace begins at the first frame after that one.
        sanitizeStackTrace(error, AppUiUtils::class.java.name)
        throw error
    }

    // Values that fit in nanoseconds are kept shifted left by one; larger ones become milliseconds.
    @JvmStatic
    fun toDuration(value: Long, unit: DurationUnit): Long {
        val sourceUnit = unit.toTimeUnit()
        val nanos = TimeUnit.NANOSECONDS
        // maxInUnit is the nanosecond limit 4611686018426999999 converted to the caller's unit,
        // with the fraction dropped. Anything within plus or minus that limit converts to
        // nanoseconds that stay below 2^62, so the left shift still fits in a Long with the low
        // bit clear.
        val maxInUnit = sourceUnit.convert(4611686018426999999L, nanos)
        // Example: 3 SECONDS lies inside the range and becomes 3_000_000_000 shl 1 =
        // 6_000_000_000. An even result is the nanosecond form; encodeMillis produces odd ones.
        if (-maxInUnit <= value && value <= maxInUnit) {
            return nanos.convert(value, sourceUnit) shl 1
        }
        // Outside that range, the value is converted to milliseconds and clamped to plus or minus
        // 2^62 - 1 so that the shift in encodeMillis cannot overflow. TimeUnit.convert already
        // saturates at the Long limits, so a huge number of DAYS ends up as 2^62 - 1 milliseconds.
        return encodeMillis(
            RangeUtils.clamp(
                TimeUnit.MILLISECONDS.convert(value, sourceUnit),
                -4611686018427387903L,
                4611686018427387903L
            )
        )
    }

    /**
     * Always throws IllegalArgumentException, naming type twice. Example for Painter: "Unsupported
     * type: Painter. If you wish to display this Painter, use androidx.compose.foundation.Image."
     */
    @JvmStatic
    fun unsupportedImageType(type: String): Nothing {
        val hint = InlineHelpers.concat3("If you wish to display this ", type, ", use androidx.compose.foundation.Image.")
        throw IllegalArgumentException("Unsupported type: " + type + ". " + hint)
    }

    /**
     * Only acts when continuation is a StackFrame and context carries the undispatched marker
     * element; otherwise it returns null. It walks callerFrame() links upward until it finds an
     * UndispatchedFrame, reaches a DispatcherFrame, or runs out of callers. Only a found
     * UndispatchedFrame gets context and state saved into it and is returned.
     */
    @JvmStatic
    fun updateUndispatchedCompletion(continuation: Cont, context: CoroutineCtx, state: Any?): UndispatchedFrame? {
        var undispatched: UndispatchedFrame? = null
        if (continuation is StackFrame && context.getElement(UndispatchedMarkerKeys.undispatchedKey) != null) {
            var frame: StackFrame = continuation
            // The starting frame itself is never taken, only its callers. A DispatcherFrame ends
            // the walk after it has been checked, and a null callerFrame() ends it with nothing
            // found.
            while (frame !is DispatcherFrame) {
                frame = frame.callerFrame() ?: break
                if (frame is UndispatchedFrame) {
                    undispatched = frame
                    break
                }
            }
            // saveContext runs only on the frame that was found, so a caller holding a null result
            // has nothing to restore.
            undispatched?.saveContext(context, state)
            return undispatched
        }
        return undispatched
    }

    /**
     * Returns pinned plus every element of items whose getIndex() lies in first..last inclusive,
     * sorted with itemIndexComparator. Duplicates are kept, so an item that is both pinned and in
     * range appears twice. Every element of items must be an IndexedItem, or the cast throws
     * ClassCastException.
     */
    @JvmStatic
    fun itemsInRange(first: Int, last: Int, items: ArrayList<*>, pinned: List<*>): List<*> {
        // An empty items list returns an empty list even when pinned has entries.
        if (items.isEmpty()) {
            return emptyList<Any?>()
        }
        // Starts from a copy of pinned, so the caller's list is neither changed nor returned.
        // Example: first 2, last 4 and indices [1, 3, 5] add only the item at 3 to the pinned
        // entries.
        val result = ArrayList<Any?>(pinned)
        val size = items.size
        for (position in 0 until size) {
            val item = items[position] as IndexedItem
            val index = item.getIndex()
            if (first <= index && index <= last) {
                result.add(item)
            }
        }
        result.sortWith(itemIndexComparator)
        return result
    }

    /**
     * Checks request.data before loading. ImageBitmap, ImageVector and Painter data throw through
     * unsupportedImageType, and an ImageRequest.Builder is reported with a hint to call build().
     * After the type checks, a non-null target is reported through Failures.illegalArgument. Any
     * other data with a null target returns normally.
     */
    @JvmStatic
    fun checkRequestData(request: ImageRequestModel) {
        val data = request.data
        if (data !is ImageRequestBuilderRef) {
            if (data is BitmapImage) {
                unsupportedImageType("ImageBitmap")
            }
            if (data is ImageVector) {
                unsupportedImageType("ImageVector")
            }
            if (data is Painter) {
                unsupportedImageType("Painter")
            }
            // The target check runs only for data that is not a builder and passed the three type
            // checks above.
            if (request.target == null) {
                return
            }
            Failures.illegalArgument("request.target must be null.")
            return
        }
        Failures.illegalArgument(
            "Unsupported type: ImageRequest.Builder. Did you forget to call ImageRequest.Builder.build()?"
        )
    }

    /**
     * Draws one clickable settings row: a size-22 icon tinted colors.accent, a 16 gap, the label
     * weighted to fill the width in colors.onSurface, and a size-18 forward arrow in colors.muted.
     * The row fills the width with padding 16 by 14. changed carries three bits per parameter,
     * starting at bit 1, in the order icon, label, colors, onClick.
     */
    @JvmStatic
    fun settingsRow(
        icon: ImageVector,
        label: String,
        colors: AppColors,
        onClick: Action0,
        composer: UiComposer,
        changed: Int,
    ) {
        composer.startRestartGroup(-1435291110)
        // A parameter slot is compared only when the caller left it at 0. Then 4 marks it changed
        // and 2 unchanged, at shifts of 0, 3, 6 and 9, giving 4/2, 32/16, 256/128 and 2048/1024.
        // accountTab presets the label slot, so the constant strings are never compared here.
        var dirty = if ((changed and 6) == 0) (if (composer.changed(icon)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(label)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(colors)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedInstance(onClick)) 2048 else 1024)
        }
        // 1170 is 2 + 16 + 128 + 1024, the masked value when all four slots read unchanged and bit
        // 0 is clear. Any slot marked changed or bit 0 set makes the second argument true;
        // otherwise the else branch calls skipToGroupEnd.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            val companion = EmptyModifier.instance
            val rowModifier = ModifierHelpers.paddingSymmetric(
                InteractionModifiers.clickable(SizeModifiers.fillMaxWidth(companion, 1.0f), false, null, onClick, 15),
                16.0f,
                14.0f
            )
            val verticalCenter = Alignments.centerVertically
            val rowPolicy = RowPolicies.rowPolicy(Arrangements.horizontalStart, verticalCenter, composer, 48)
            val hash = composer.compoundKeyHash.hashCode()
            val locals = composer.currentLocalMap()
            val materialized = Arrangements.materialize(composer, rowModifier)
            val factory = UiNodeSetters.nodeFactory
            // Layout node sequence repeated throughout this file. The key hash, current locals and
            // materialized modifier are read first. startReusableNode is followed by createNode
            // while inserting, or useNode otherwise. Then the measure policy, locals, key hash,
            // attach action and modifier are set in that order, and the node is closed with
            // end(true) or endNode.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.setNodeValue(composer, UiNodeSetters.setMeasurePolicy, rowPolicy)
            ComposeUtils.setNodeValue(composer, UiNodeSetters.setLocals, locals)
            ComposeUtils.applyKeyHash(composer, hash, UiNodeSetters.setKeyHash)
            ComposeUtils.applyAttach(composer, UiNodeSetters.attachAction)
            ComposeUtils.setNodeValue(composer, UiNodeSetters.setModifier, materialized)
            // dirty and 0xe passes on the icon's slot so that IconViews.icon receives what was
            // already learned about that argument.
            IconViews.icon(
                icon, null, SizeModifiers.size(companion, 22.0f), colors.accent, composer,
                dirty and 0xe or 0x1b0, 0
            )
            Spacers.spacer(composer, SizeModifiers.width(companion, 16.0f))
            // dirty shr 3 and 0xe moves the label's slot (bits 4 to 6) into the first slot, where
            // TextViews.text expects the text argument.
            TextViews.text(
                label, WeightModifier(1.0f, true), colors.onSurface, Units.sp(15), null, 0L, null, 0L, 0, false,
                0, 0, null, composer, dirty shr 3 and 0xe or 0x6000, 0, 262120
            )
            // The Filled.ArrowForward vector is built once from path commands and stored in
            // CommonHelpers.arrowForwardIcon; every later row reuses that cached object.
            var arrowIcon = CommonHelpers.arrowForwardIcon
            if (arrowIcon == null) {
                val builder = VectorBuilder("Filled.ArrowForward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = SolidFill(ColorValue.black)
                val path = PathSteps(1, false)
                path.moveTo(12.0f, 4.0f)
                path.lineToRelative(-1.41f, 1.41f)
                path.lineTo(16.17f, 11.0f)
                path.horizontalLineTo(4.0f)
                path.verticalLineToRelative(2.0f)
                path.horizontalLineToRelative(12.17f)
                path.lineToRelative(-5.58f, 5.59f)
                path.lineTo(12.0f, 20.0f)
                path.lineToRelative(8.0f, -8.0f)
                path.close()
                VectorBuilder.addPath(builder, path.nodes, fill)
                arrowIcon = builder.build()
                CommonHelpers.arrowForwardIcon = arrowIcon
            }
            IconViews.icon(arrowIcon, null, SizeModifiers.size(companion, 18.0f), colors.muted, composer, 432, 0)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        // When a scope comes back, its block is set to SettingsRowRestart with the same four
        // arguments and the original changed value, not dirty, so the group can be run again with
        // them.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = SettingsRowRestart(icon, label, colors, onClick, changed)
        }
    }

    /**
     * Account tab. It collects viewModel.state, remembers seven mutable values (three dialog
     * flags, two password texts and two visibility flags) and launches two effects:
     * LoadAccountEffect keyed on Unit, and MessageEffect keyed on the current message. A scrolling
     * column shows either the signed-in view, with avatar, name, email, optional message banner,
     * four settings rows and the device list, or a signed-out prompt with a sign-in button. After
     * that column, each dialog is drawn only while its flag is true.
     */
    @JvmStatic
    fun accountTab(
        colors: AppColors,
        onSignIn: Action0,
        signedIn: Boolean,
        profile: UserProfile?,
        onSignOut: Action0?,
        viewModel: AccountViewModel,
        composer: UiComposer,
        changed: Int,
    ) {
        val center = Alignments.center
        val centerHorizontally = Alignments.centerHorizontally
        val start = Alignments.start
        val top = Arrangements.verticalTop
        composer.startRestartGroup(437349819)
        // Six slots in order colors, onSignIn, signedIn, profile, onSignOut and viewModel, at
        // masks 0x6, 0x30, 0x180, 0xc00, 0x6000 and 0x30000. Each one is compared only when the
        // caller left it at 0.
        var dirty = if ((changed and 6) == 0) (if (composer.changed(colors)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(onSignIn)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedBoolean(signedIn)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(profile)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changedInstance(onSignOut)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composer.changedInstance(viewModel)) 131072 else 65536)
        }
        // 74898 is 0x12492, the masked value when all six slots read unchanged and bit 0 is clear.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x12493) != 74898)) {
            val state = ComposeUtils.collectAsState(viewModel.state, composer)
            val empty = ComposerConstants.empty
            // The seven states are read with rememberedValue() calls that pass no key, so these
            // blocks must keep their order and run on every pass. ComposerConstants.empty marks a
            // slot that has nothing stored yet.
            var changePasswordValue = composer.rememberedValue()
            if (changePasswordValue === empty) {
                changePasswordValue = ComposeUtils.mutableStateOf(false)
                composer.updateRememberedValue(changePasswordValue)
            }
            val showChangePassword = changePasswordValue as MutableValue
            var recoveryValue = composer.rememberedValue()
            if (recoveryValue === empty) {
                recoveryValue = ComposeUtils.mutableStateOf(false)
                composer.updateRememberedValue(recoveryValue)
            }
            val showRecovery = recoveryValue as MutableValue
            var pairingValue = composer.rememberedValue()
            if (pairingValue === empty) {
                pairingValue = ComposeUtils.mutableStateOf(false)
                composer.updateRememberedValue(pairingValue)
            }
            val showPairing = pairingValue as MutableValue
            var currentPasswordValue = composer.rememberedValue()
            if (currentPasswordValue === empty) {
                currentPasswordValue = ComposeUtils.mutableStateOf("")
                composer.updateRememberedValue(currentPasswordValue)
            }
            val currentPassword = currentPasswordValue as MutableValue
            var newPasswordValue = composer.rememberedValue()
            if (newPasswordValue === empty) {
                newPasswordValue = ComposeUtils.mutableStateOf("")
                composer.updateRememberedValue(newPasswordValue)
            }
            val newPassword = newPasswordValue as MutableValue
            var currentVisibleValue = composer.rememberedValue()
            if (currentVisibleValue === empty) {
                currentVisibleValue = ComposeUtils.mutableStateOf(false)
                composer.updateRememberedValue(currentVisibleValue)
            }
            val showCurrentPassword = currentVisibleValue as MutableValue
            var newVisibleValue = composer.rememberedValue()
            if (newVisibleValue === empty) {
                newVisibleValue = ComposeUtils.mutableStateOf(false)
                composer.updateRememberedValue(newVisibleValue)
            }
            val showNewPassword = newVisibleValue as MutableValue
            // LoadAccountEffect is built again when the viewModel instance changes, but the
            // launched effect it is handed to is keyed only on Unit.
            val viewModelChanged = composer.changedInstance(viewModel)
            var loadEffect = composer.rememberedValue()
            if (viewModelChanged || loadEffect === empty) {
                loadEffect = LoadAccountEffect(viewModel, null, 2)
                composer.updateRememberedValue(loadEffect)
            }
            Effects.launchedEffect(composer, loadEffect as Action2, Unit)
            val message = (state.getValue() as AccountState).message
            // MessageEffect is rebuilt when the state object or the view model changes, and it is
            // handed to an effect keyed on the message read just above.
            val messageChanged = composer.changed(state) or composer.changedInstance(viewModel)
            var messageEffect = composer.rememberedValue()
            if (messageChanged || messageEffect === empty) {
                messageEffect = MessageEffect(viewModel, state, null, 22)
                composer.updateRememberedValue(messageEffect)
            }
            Effects.launchedEffect(composer, messageEffect as Action2, message)
            // The column fills the available size, scrolls vertically and gets 24 of padding on
            // its fourth side so the last row can clear the edge of the screen.
            val scrollModifier = ModifierHelpers.paddingDefault(
                ScrollModifiers.verticalScroll(
                    SizeModifiers.fillMaxSizeModifier,
                    ScrollModifiers.rememberScroll(composer),
                    true
                ),
                0.0f, 0.0f, 0.0f, 24.0f, 7
            )
            val columnPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
            val hash = composer.compoundKeyHash.hashCode()
            val locals = composer.currentLocalMap()
            val materialized = Arrangements.materialize(composer, scrollModifier)
            val factory = UiNodeSetters.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setPolicy = UiNodeSetters.setMeasurePolicy
            ComposeUtils.setNodeValue(composer, setPolicy, columnPolicy)
            val setLocals = UiNodeSetters.setLocals
            ComposeUtils.setNodeValue(composer, setLocals, locals)
            val setKeyHash = UiNodeSetters.setKeyHash
            ComposeUtils.applyKeyHash(composer, hash, setKeyHash)
            val attach = UiNodeSetters.attachAction
            ComposeUtils.applyAttach(composer, attach)
            val setModifier = UiNodeSetters.setModifier
            ComposeUtils.setNodeValue(composer, setModifier, materialized)
            val companion = EmptyModifier.instance
            // The signed-in view needs both the flag and a non-null profile. signedIn with a null
            // profile falls through to the sign-in prompt.
            if (signedIn && profile != null) {
                composer.startReplaceGroup(1250875980)
                val headerModifier = ModifierHelpers.padding(SizeModifiers.fillMaxWidth(companion, 1.0f), 24.0f)
                val headerPolicy = ColumnPolicies.columnPolicy(top, centerHorizontally, composer, 48)
                val headerHash = composer.compoundKeyHash.hashCode()
                val headerLocals = composer.currentLocalMap()
                val headerMaterialized = Arrangements.materialize(composer, headerModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.setNodeValue(composer, setPolicy, headerPolicy)
                ComposeUtils.setNodeValue(composer, setLocals, headerLocals)
                InlineHelpers.updateKeyHash(headerHash, composer, setKeyHash, composer, attach)
                ComposeUtils.setNodeValue(composer, setModifier, headerMaterialized)
                // An 80-size avatar clipped with corner radius 40, half its size, and filled with
                // a two-stop gradient from colors.primary to a fixed second color.
                val avatarClip = clipTo(SizeModifiers.size(companion, 80.0f), RoundedShapes.rounded(40.0f))
                val gradientColors = arrayOfNulls<ColorValue>(2)
                val primary = colors.primary
                gradientColors[0] = ColorValue(primary)
                val secondary = ModifierHelpers.color(4288224027L)
                gradientColors[1] = ColorValue(secondary)
                val gradient = CommonHelpers.listOf(gradientColors)
                val avatarModifier = ComponentHelpers.backgroundBrush(
                    avatarClip,
                    GradientBrush(gradient, 0L, 9187343241974906880L),
                    null,
                    6
                )
                val avatarPolicy = BoxPolicies.boxPolicy(center, false)
                val avatarHash = composer.compoundKeyHash.hashCode()
                val avatarLocals = composer.currentLocalMap()
                val avatarMaterialized = Arrangements.materialize(composer, avatarModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.setNodeValue(composer, setPolicy, avatarPolicy)
                ComposeUtils.setNodeValue(composer, setLocals, avatarLocals)
                InlineHelpers.updateKeyHash(avatarHash, composer, setKeyHash, composer, attach)
                ComposeUtils.setNodeValue(composer, setModifier, avatarMaterialized)
                val personIcon = PersonIcons.personIcon()
                val white = ColorValue.white
                IconViews.icon(personIcon, null, SizeModifiers.size(companion, 40.0f), white, composer, 3504, 0)
                composer.end(true)
                Spacers.spacer(composer, SizeModifiers.height(companion, 16.0f))
                TextViews.text(
                    profile.name, null, colors.onSurface, Units.sp(22), FontWeights.bold, 0L, null, 0L, 0, false,
                    0, 0, null, composer, 1597440, 0, 262058
                )
                Spacers.spacer(composer, SizeModifiers.height(companion, 4.0f))
                TextViews.text(
                    profile.email, null, colors.muted, Units.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 24576, 0, 262122
                )
                composer.end(true)
                val bannerMessage = (state.getValue() as AccountState).message
                // The banner appears only while the state holds a message. Its two branches use
                // different group keys and the empty branch still opens and closes a group, so the
                // group structure stays balanced.
                if (bannerMessage == null) {
                    composer.startReplaceGroup(1252077880)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1252077881)
                    val bannerModifier = ModifierHelpers.padding(
                        ComponentHelpers.background(
                            clipTo(
                                ModifierHelpers.paddingSymmetricDefault(
                                    SizeModifiers.fillMaxWidth(companion, 1.0f), 16.0f, 0.0f, 2
                                ),
                                RoundedShapes.rounded(8.0f)
                            ),
                            colors.surface,
                            InteractionModifiers.rectangleShape
                        ),
                        12.0f
                    )
                    val bannerPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
                    val bannerHash = composer.compoundKeyHash.hashCode()
                    val bannerLocals = composer.currentLocalMap()
                    val bannerMaterialized = Arrangements.materialize(composer, bannerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.setNodeValue(composer, setPolicy, bannerPolicy)
                    ComposeUtils.setNodeValue(composer, setLocals, bannerLocals)
                    InlineHelpers.updateKeyHash(bannerHash, composer, setKeyHash, composer, attach)
                    ComposeUtils.setNodeValue(composer, setModifier, bannerMaterialized)
                    TextViews.text(
                        bannerMessage, null, colors.accent, Units.sp(13), null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 24576, 0, 262122
                    )
                    composer.end(true)
                    Spacers.spacer(composer, SizeModifiers.height(companion, 8.0f))
                    composer.end(false)
                }
                // dirty shl 3 and 0x70 moves the colors slot from bits 1 to 3 up to
                // sectionHeader's second slot, and 6 sets the title slot to 0b11, so the constant
                // titles are not compared.
                val sectionFlags = dirty shl 3 and 0x70 or 6
                sectionHeader("Account", colors, composer, sectionFlags)
                var lockIcon = LayoutViews.lockIcon
                if (lockIcon == null) {
                    val builder = VectorBuilder("Filled.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidFill(ColorValue.black)
                    val path = PathSteps(1, false)
                    path.moveTo(18.0f, 8.0f)
                    path.horizontalLineToRelative(-1.0f)
                    path.lineTo(17.0f, 6.0f)
                    path.curveToRelative(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                    path.reflectiveCurveTo(7.0f, 3.24f, 7.0f, 6.0f)
                    path.verticalLineToRelative(2.0f)
                    path.lineTo(6.0f, 8.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.verticalLineToRelative(10.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(12.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.lineTo(20.0f, 10.0f)
                    path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.close()
                    path.moveTo(12.0f, 17.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                    path.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
                    path.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                    path.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                    path.close()
                    path.moveTo(15.1f, 8.0f)
                    path.lineTo(8.9f, 8.0f)
                    path.lineTo(8.9f, 6.0f)
                    path.curveToRelative(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
                    path.curveToRelative(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
                    path.verticalLineToRelative(2.0f)
                    path.close()
                    VectorBuilder.addPath(builder, path.nodes, fill)
                    lockIcon = builder.build()
                    LayoutViews.lockIcon = lockIcon
                }
                var changePasswordAction = composer.rememberedValue()
                if (changePasswordAction === empty) {
                    // Remembered with no key: it only captures the showChangePassword state
                    // object, which is itself remembered above, so it never needs rebuilding.
                    changePasswordAction = StateToggle(showChangePassword, 14)
                    composer.updateRememberedValue(changePasswordAction)
                }
                val onChangePassword = changePasswordAction as Action0
                // dirty shl 6 and 0x380 places the colors slot at settingsRow's third slot. Adding
                // 0xc30 sets the label and onClick slots to 0b11, because the label is constant
                // and the toggle action is remembered once.
                val rowFlags = dirty shl 6 and 0x380
                settingsRow(lockIcon, "Change Password", colors, onChangePassword, composer, rowFlags or 0xc30)
                var securityIcon = SecurityIcons.securityIcon
                if (securityIcon == null) {
                    val builder = VectorBuilder("Filled.Security", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidFill(ColorValue.black)
                    val path = PathSteps(1, false)
                    path.moveTo(12.0f, 1.0f)
                    path.lineTo(3.0f, 5.0f)
                    path.verticalLineToRelative(6.0f)
                    path.curveToRelative(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f)
                    path.curveToRelative(5.16f, -1.26f, 9.0f, -6.45f, 9.0f, -12.0f)
                    path.lineTo(21.0f, 5.0f)
                    path.lineToRelative(-9.0f, -4.0f)
                    path.close()
                    path.moveTo(12.0f, 11.99f)
                    path.horizontalLineToRelative(7.0f)
                    path.curveToRelative(-0.53f, 4.12f, -3.28f, 7.79f, -7.0f, 8.94f)
                    path.lineTo(12.0f, 12.0f)
                    path.lineTo(5.0f, 12.0f)
                    path.lineTo(5.0f, 6.3f)
                    path.lineToRelative(7.0f, -3.11f)
                    path.verticalLineToRelative(8.8f)
                    path.close()
                    VectorBuilder.addPath(builder, path.nodes, fill)
                    securityIcon = builder.build()
                    SecurityIcons.securityIcon = securityIcon
                }
                // The recovery and pairing actions capture viewModel as well as a flag state, so
                // they are remembered against the view model instance and rebuilt when it changes.
                val recoveryChanged = composer.changedInstance(viewModel)
                var recoveryAction = composer.rememberedValue()
                if (recoveryChanged || recoveryAction === empty) {
                    recoveryAction = ViewModelStateAction(viewModel, showRecovery, 3)
                    composer.updateRememberedValue(recoveryAction)
                }
                val onRecovery = recoveryAction as Action0
                // Here 0x30 presets only the label slot, so settingsRow still compares the onClick
                // action, which can change with the view model.
                val actionRowFlags = rowFlags or 0x30
                settingsRow(securityIcon, "Account Recovery", colors, onRecovery, composer, actionRowFlags)
                // Uses this object's own cache field, while the other icons in this tab are cached
                // on other holders.
                var devicesIcon = cachedDevicesIcon
                if (devicesIcon == null) {
                    val builder = VectorBuilder("Filled.Devices", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidFill(ColorValue.black)
                    val path = PathSteps(1, false)
                    path.moveTo(4.0f, 6.0f)
                    path.horizontalLineToRelative(18.0f)
                    path.lineTo(22.0f, 4.0f)
                    path.lineTo(4.0f, 4.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.verticalLineToRelative(11.0f)
                    path.lineTo(0.0f, 17.0f)
                    path.verticalLineToRelative(3.0f)
                    path.horizontalLineToRelative(14.0f)
                    path.verticalLineToRelative(-3.0f)
                    path.lineTo(4.0f, 17.0f)
                    path.lineTo(4.0f, 6.0f)
                    path.close()
                    path.moveTo(23.0f, 8.0f)
                    path.horizontalLineToRelative(-6.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(10.0f)
                    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.horizontalLineToRelative(6.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.lineTo(24.0f, 9.0f)
                    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.close()
                    path.moveTo(22.0f, 17.0f)
                    path.horizontalLineToRelative(-4.0f)
                    path.verticalLineToRelative(-7.0f)
                    path.horizontalLineToRelative(4.0f)
                    path.verticalLineToRelative(7.0f)
                    path.close()
                    VectorBuilder.addPath(builder, path.nodes, fill)
                    devicesIcon = builder.build()
                    cachedDevicesIcon = devicesIcon
                }
                val pairingChanged = composer.changedInstance(viewModel)
                var pairingAction = composer.rememberedValue()
                if (pairingChanged || pairingAction === empty) {
                    pairingAction = ViewModelStateAction(viewModel, showPairing, 4)
                    composer.updateRememberedValue(pairingAction)
                }
                settingsRow(devicesIcon, "Device Pairing", colors, pairingAction as Action0, composer, actionRowFlags)
                var logoutIcon = ComposeUtils.logoutIcon
                if (logoutIcon == null) {
                    val builder = VectorBuilder("Filled.Logout", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidFill(ColorValue.black)
                    val path = PathSteps(1, false)
                    path.moveTo(17.0f, 7.0f)
                    path.lineToRelative(-1.41f, 1.41f)
                    path.lineTo(18.17f, 11.0f)
                    path.horizontalLineTo(8.0f)
                    path.verticalLineToRelative(2.0f)
                    path.horizontalLineToRelative(10.17f)
                    path.lineToRelative(-2.58f, 2.58f)
                    path.lineTo(17.0f, 17.0f)
                    path.lineToRelative(5.0f, -5.0f)
                    path.close()
                    path.moveTo(4.0f, 5.0f)
                    path.horizontalLineToRelative(8.0f)
                    path.verticalLineTo(3.0f)
                    path.horizontalLineTo(4.0f)
                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.verticalLineToRelative(14.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(8.0f)
                    path.verticalLineToRelative(-2.0f)
                    path.horizontalLineTo(4.0f)
                    path.verticalLineTo(5.0f)
                    path.close()
                    VectorBuilder.addPath(builder, path.nodes, fill)
                    logoutIcon = builder.build()
                    ComposeUtils.logoutIcon = logoutIcon
                }
                // The masked slot equals 16384 only when onSignOut was compared and found changed,
                // so ForwardAction is rebuilt then or on the first pass. A null onSignOut is
                // wrapped without any check.
                val signOutChanged = (dirty and 0xe000) == 16384
                var signOutAction = composer.rememberedValue()
                if (signOutChanged || signOutAction === empty) {
                    signOutAction = ForwardAction(onSignOut, 0)
                    composer.updateRememberedValue(signOutAction)
                }
                settingsRow(logoutIcon, "Sign Out", colors, signOutAction as Action0, composer, actionRowFlags)
                sectionHeader("Connected Devices", colors, composer, sectionFlags)
                // While loading, a size-28 progress indicator in colors.primary takes the place of
                // the device list.
                if ((state.getValue() as AccountState).loading) {
                    composer.startReplaceGroup(1253271319)
                    val loadingModifier = ModifierHelpers.paddingSymmetricDefault(
                        SizeModifiers.fillMaxWidth(companion, 1.0f), 0.0f, 16.0f, 1
                    )
                    val loadingPolicy = BoxPolicies.boxPolicy(center, false)
                    val loadingHash = composer.compoundKeyHash.hashCode()
                    val loadingLocals = composer.currentLocalMap()
                    val loadingMaterialized = Arrangements.materialize(composer, loadingModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.setNodeValue(composer, setPolicy, loadingPolicy)
                    ComposeUtils.setNodeValue(composer, setLocals, loadingLocals)
                    InlineHelpers.updateKeyHash(loadingHash, composer, setKeyHash, composer, attach)
                    ComposeUtils.setNodeValue(composer, setModifier, loadingMaterialized)
                    val progressColor = colors.primary
                    ProgressViews.circularProgress(
                        SizeModifiers.size(companion, 28.0f), progressColor, 0.0f, 0L, 0, 0.0f, composer, 6, 60
                    )
                    composer.end(true)
                    composer.end(false)
                } else {
                    val devices = (state.getValue() as AccountState).devices
                    // A null or empty device list shows "No connected devices" with padding 16 by
                    // 8 in colors.muted.
                    if (devices != null && !devices.isEmpty()) {
                        composer.startReplaceGroup(1253937416)
                        val deviceList = (state.getValue() as AccountState).devices
                        if (deviceList == null) {
                            composer.startReplaceGroup(1253966772)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(1253966773)
                            // Each device becomes a row with the smartphone icon, a weighted
                            // column holding the name and the optional date, and a remove button.
                            // The rows are emitted in list order inside a single replace group.
                            for (device in deviceList as Iterable<Device>) {
                                val rowModifier = ModifierHelpers.paddingSymmetric(
                                    SizeModifiers.fillMaxWidth(companion, 1.0f), 16.0f, 12.0f
                                )
                                val verticalCenter = Alignments.centerVertically
                                val rowPolicy =
                                    RowPolicies.rowPolicy(Arrangements.horizontalStart, verticalCenter, composer, 48)
                                val rowHash = composer.compoundKeyHash.hashCode()
                                val rowLocals = composer.currentLocalMap()
                                val rowMaterialized = Arrangements.materialize(composer, rowModifier)
                                val rowFactory = UiNodeSetters.nodeFactory
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(rowFactory)
                                } else {
                                    composer.useNode()
                                }
                                val rowSetPolicy = UiNodeSetters.setMeasurePolicy
                                ComposeUtils.setNodeValue(composer, rowSetPolicy, rowPolicy)
                                val rowSetLocals = UiNodeSetters.setLocals
                                ComposeUtils.setNodeValue(composer, rowSetLocals, rowLocals)
                                val rowSetKeyHash = UiNodeSetters.setKeyHash
                                ComposeUtils.applyKeyHash(composer, rowHash, rowSetKeyHash)
                                val rowAttach = UiNodeSetters.attachAction
                                ComposeUtils.applyAttach(composer, rowAttach)
                                val rowSetModifier = UiNodeSetters.setModifier
                                ComposeUtils.setNodeValue(composer, rowSetModifier, rowMaterialized)
                                var phoneIcon = SmartphoneIcons.smartphoneIcon
                                if (phoneIcon == null) {
                                    val builder = VectorBuilder(
                                        "Filled.Smartphone", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                                    )
                                    val fill = SolidFill(ColorValue.black)
                                    val path = PathSteps(1, false)
                                    path.moveTo(17.0f, 1.01f)
                                    path.lineTo(7.0f, 1.0f)
                                    path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                                    path.verticalLineToRelative(18.0f)
                                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                                    path.horizontalLineToRelative(10.0f)
                                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                    path.verticalLineTo(3.0f)
                                    path.curveToRelative(0.0f, -1.1f, -0.9f, -1.99f, -2.0f, -1.99f)
                                    path.close()
                                    path.moveTo(17.0f, 19.0f)
                                    path.horizontalLineTo(7.0f)
                                    path.verticalLineTo(5.0f)
                                    path.horizontalLineToRelative(10.0f)
                                    path.verticalLineToRelative(14.0f)
                                    path.close()
                                    VectorBuilder.addPath(builder, path.nodes, fill)
                                    phoneIcon = builder.build()
                                    SmartphoneIcons.smartphoneIcon = phoneIcon
                                }
                                val accent = colors.accent
                                IconViews.icon(
                                    phoneIcon, null, SizeModifiers.size(companion, 22.0f), accent, composer, 432, 0
                                )
                                Spacers.spacer(composer, SizeModifiers.width(companion, 16.0f))
                                val weight = WeightModifier(1.0f, true)
                                val infoPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0)
                                val infoHash = composer.compoundKeyHash.hashCode()
                                val infoLocals = composer.currentLocalMap()
                                val infoMaterialized = Arrangements.materialize(composer, weight)
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(rowFactory)
                                } else {
                                    composer.useNode()
                                }
                                ComposeUtils.setNodeValue(composer, rowSetPolicy, infoPolicy)
                                ComposeUtils.setNodeValue(composer, rowSetLocals, infoLocals)
                                InlineHelpers.updateKeyHash(infoHash, composer, rowSetKeyHash, composer, rowAttach)
                                ComposeUtils.setNodeValue(composer, rowSetModifier, infoMaterialized)
                                // A blank name falls back to "Device #" joined with device.id, so
                                // a device with id 7 and no name shows "Device #7".
                                var name = device.name
                                if (TextChecks.isBlank(name)) {
                                    name = InlineHelpers.concatValue("Device #", device.id)
                                }
                                TextViews.text(
                                    name, null, colors.onSurface, Units.sp(15), null, 0L, null, 0L, 0, false, 0, 0,
                                    null, composer, 24576, 0, 262122
                                )
                                // The date line appears only when createdAt is not blank and shows
                                // "Added " followed by at most its first 10 characters.
                                if (!TextChecks.isBlank(device.createdAt)) {
                                    composer.startReplaceGroup(1834420594)
                                    TextViews.text(
                                        "Added " + TextChecks.takeFirst(device.createdAt, 10), null, colors.muted,
                                        Units.sp(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0,
                                        262122
                                    )
                                } else {
                                    composer.startReplaceGroup(1819531542)
                                }
                                composer.end(false)
                                composer.endNode()
                                // BoundAction captures both viewModel and device, so it is rebuilt
                                // when either of them changes.
                                val removeChanged = composer.changedInstance(viewModel) or composer.changed(device)
                                var removeAction = composer.rememberedValue()
                                if (removeChanged || removeAction === empty) {
                                    removeAction = BoundAction(viewModel, 13, device)
                                    composer.updateRememberedValue(removeAction)
                                }
                                // The button's icon content is a composable lambda over colors
                                // with selector 3; clicking it runs the remembered BoundAction for
                                // this device.
                                ComponentHelpers.iconButton(
                                    removeAction as Action0, null, false, null, null,
                                    ComposeLambdas.composableLambda(-1592610108, ColorsContent(colors, 3), composer),
                                    composer, 1572864, 62
                                )
                                composer.endNode()
                            }
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1253620069)
                        val muted = colors.muted
                        val textSize = Units.sp(14)
                        TextViews.text(
                            "No connected devices", ModifierHelpers.paddingSymmetric(companion, 16.0f, 8.0f), muted,
                            textSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24630, 0, 262120
                        )
                        composer.endReplaceGroup()
                    }
                }
                composer.endReplaceGroup()
            } else {
                // Signed-out view: a centered box that fills the size and holds a column with a
                // muted person icon on a colors.surface circle, a 24 gap and the sign-in button.
                // It uses the same node sequence as above, reached through accessor functions
                // instead of fields.
                composer.startReplaceGroup(1255662287)
                val boxModifier = SizeModifiers.fillMaxSize()
                val boxPolicy = BoxPolicies.boxPolicy(center, false)
                val boxHash = CommonHelpers.keyHashOf(composer).hashCode()
                val boxLocals = composer.localMap()
                val boxMaterialized = Arrangements.materialize(composer, boxModifier)
                val boxFactory = UiNodeSetters.factory()
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(boxFactory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.setNodeValue(composer, UiNodeSetters.measurePolicySetter(), boxPolicy)
                ComposeUtils.setNodeValue(composer, UiNodeSetters.localsSetter(), boxLocals)
                ComposeUtils.applyKeyHash(composer, boxHash, UiNodeSetters.keyHashSetter())
                ComposeUtils.applyAttach(composer, UiNodeSetters.attachHook())
                ComposeUtils.setNodeValue(composer, UiNodeSetters.modifierSetter(), boxMaterialized)
                val promptPolicy = ColumnPolicies.columnPolicy(top, centerHorizontally, composer, 48)
                val promptHash = CommonHelpers.keyHashOf(composer).hashCode()
                val promptLocals = composer.localMap()
                val promptMaterialized = Arrangements.materialize(composer, companion)
                val promptFactory = UiNodeSetters.factory()
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(promptFactory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.setNodeValue(composer, UiNodeSetters.measurePolicySetter(), promptPolicy)
                ComposeUtils.setNodeValue(composer, UiNodeSetters.localsSetter(), promptLocals)
                ComposeUtils.applyKeyHash(composer, promptHash, UiNodeSetters.keyHashSetter())
                ComposeUtils.applyAttach(composer, UiNodeSetters.attachHook())
                ComposeUtils.setNodeValue(composer, UiNodeSetters.modifierSetter(), promptMaterialized)
                val avatarClip = clipTo(SizeModifiers.size(companion, 80.0f), RoundedShapes.rounded(40.0f))
                val avatarModifier = ComponentHelpers.backgroundOf(colors.surface, avatarClip)
                val avatarPolicy = BoxPolicies.boxPolicy(center, false)
                val avatarHash = CommonHelpers.keyHashOf(composer).hashCode()
                val avatarLocals = composer.localMap()
                val avatarMaterialized = Arrangements.materialize(composer, avatarModifier)
                val avatarFactory = UiNodeSetters.factory()
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(avatarFactory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.setNodeValue(composer, UiNodeSetters.measurePolicySetter(), avatarPolicy)
                ComposeUtils.setNodeValue(composer, UiNodeSetters.localsSetter(), avatarLocals)
                ComposeUtils.applyKeyHash(composer, avatarHash, UiNodeSetters.keyHashSetter())
                ComposeUtils.applyAttach(composer, UiNodeSetters.attachHook())
                ComposeUtils.setNodeValue(composer, UiNodeSetters.modifierSetter(), avatarMaterialized)
                val personIcon = PersonIcons.personIcon()
                val muted = colors.muted
                IconViews.icon(personIcon, null, SizeModifiers.size(companion, 40.0f), muted, composer, 432, 0)
                composer.endNode()
                Spacers.spacer(composer, SizeModifiers.height(companion, 24.0f))
                val buttonColors = ButtonDefaultsRef.colors(colors.buttonColor(), 0L, composer, 14)
                // dirty shr 3 and 0xe moves the onSignIn slot from bits 4 to 6 to the first slot,
                // where the button's onClick argument sits.
                ComposeLambdas.button(
                    onSignIn, null, false, RoundedShapes.rounded(12.0f), buttonColors, null, null, null,
                    ComposableSingletons.signInButtonContent, composer, dirty shr 3 and 0xe or 0x30000000, 486
                )
                composer.endNode()
                composer.endNode()
                composer.endReplaceGroup()
            }
            // Closes the scrolling column, so the dialogs below are emitted after it and are not
            // part of the scrolled content.
            composer.endNode()
            // Each dialog sits in a replace group whose key depends on whether it is shown. All
            // three hidden cases share one key, and each group is closed before the next one
            // opens.
            if (showChangePassword.getValue() as Boolean) {
                composer.startReplaceGroup(-1834888401)
                var dismissAction = composer.rememberedValue()
                if (dismissAction === empty) {
                    dismissAction = StateToggle(showChangePassword, 15)
                    composer.updateRememberedValue(dismissAction)
                }
                Dialogs.alertDialog(
                    dismissAction as Action0,
                    ComposeLambdas.composableLambda(
                        -1684850930,
                        DialogContent(viewModel, currentPassword, newPassword, showChangePassword, state, 2),
                        composer
                    ),
                    null,
                    ComposeLambdas.composableLambda(1241655756, DismissContent(showChangePassword, 1), composer),
                    ComposeLambdas.composableLambda(-126804854, ColorsContent(colors, 4), composer),
                    ComposeLambdas.composableLambda(
                        -811035159,
                        DialogContent(currentPassword, showCurrentPassword, colors, newPassword, showNewPassword, 1),
                        composer
                    ),
                    null, 0L, 0L, 0L, 0L, null, composer, 1772598, 16276
                )
            } else {
                composer.startReplaceGroup(-1851991225)
            }
            composer.endReplaceGroup()
            if (showRecovery.getValue() as Boolean) {
                composer.startReplaceGroup(-1832214651)
                // recoveryInfo is read from the current state while composing and passed into
                // MessageContent for the dialog body.
                val recoveryInfo = currentState(state).recoveryInfo
                val recoveryChanged = composer.changedInstance(viewModel)
                var dismissAction = composer.rememberedValue()
                if (recoveryChanged || dismissAction === empty) {
                    dismissAction = ViewModelStateAction(viewModel, showRecovery, 1)
                    composer.updateRememberedValue(dismissAction)
                }
                Dialogs.alertDialog(
                    dismissAction as Action0,
                    ComposeLambdas.composableLambda(1015525317, ConfirmContent(viewModel, showRecovery, 0), composer),
                    null,
                    null,
                    ComposeLambdas.composableLambda(-645781951, ColorsContent(colors, 1), composer),
                    ComposeLambdas.composableLambda(-1061108768, MessageContent(colors, recoveryInfo, 0), composer),
                    null, 0L, 0L, 0L, 0L, null, composer, 1769520, 16284
                )
            } else {
                composer.startReplaceGroup(-1851991225)
            }
            composer.endReplaceGroup()
            if (showPairing.getValue() as Boolean) {
                composer.startReplaceGroup(-1829958719)
                // pairingCode is read once here and handed both to the confirm content's
                // CapturingLambda and to the message body.
                val pairingCode = currentState(state).pairingCode
                val pairingChanged = composer.changedInstance(viewModel)
                var dismissAction = composer.rememberedValue()
                if (pairingChanged || dismissAction === empty) {
                    dismissAction = ViewModelStateAction(viewModel, showPairing, 2)
                    composer.updateRememberedValue(dismissAction)
                }
                Dialogs.alertDialog(
                    dismissAction as Action0,
                    ComposeLambdas.composableLambda(1964015046, CapturingLambda(viewModel, 12, pairingCode), composer),
                    null,
                    ComposeLambdas.composableLambda(1133361412, ConfirmContent(viewModel, showPairing, 1), composer),
                    ComposeLambdas.composableLambda(302707778, ColorsContent(colors, 2), composer),
                    ComposeLambdas.composableLambda(-112619039, MessageContent(colors, pairingCode, 1), composer),
                    null, 0L, 0L, 0L, 0L, null, composer, 1772592, 16276
                )
            } else {
                composer.startReplaceGroup(-1851991225)
            }
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateScope(AccountTabRestart(colors, onSignIn, signedIn, profile, onSignOut, viewModel, changed))
        }
    }

    /**
     * Casts the collected value without checking it, so a value that is not an AccountState throws
     * ClassCastException.
     */
    @JvmStatic
    fun currentState(state: MutableValue): AccountState {
        return state.getValue() as AccountState
    }

    /**
     * Adds a back callback while this composable is in the composition. The BackCallback is
     * remembered once with the first enabled value and a rememberUpdated holder for onBack, so a
     * newer onBack is reached without building a new callback. A side effect runs EnableBackEffect
     * with the current enabled value, and a disposable effect keyed on the lifecycle owner and
     * dispatcher joins them through LifecycleBinding.
     */
    @JvmStatic
    fun backHandler(enabled: Boolean, onBack: Action0, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-361453782)
        // Both slots are compared every time and ORed onto changed: enabled (4/2) and onBack
        // (32/16). The mask 0x5b covers bits 0, 1, 3, 4 and 6, and 18 = 2 + 16 means both read
        // unchanged; skipping also needs isSkipping().
        if ((((if (composer.changedBoolean(enabled)) 4 else 2) or changed or
                (if (composer.changed(onBack)) 32 else 16)) and 0x5b) == 18 && composer.isSkipping()
        ) {
            composer.skipToGroupEnd()
        } else {
            // Passing the updated holder rather than onBack into BackCallback is what lets a new
            // lambda take effect while the remembered callback stays the same.
            val currentOnBack = ComposeUtils.rememberUpdated(onBack, composer)
            composer.startReplaceableGroup(-3687241)
            var callbackValue = composer.rememberedValue()
            val empty = ComposerConstants.empty
            if (callbackValue === empty) {
                callbackValue = BackCallback(enabled, currentOnBack)
                composer.updateRememberedValue(callbackValue)
            }
            composer.end(false)
            val callback = callbackValue as BackCallback
            // Boxed so that composer.changed compares enabled as an object, which together with
            // the callback decides when EnableBackEffect is rebuilt.
            val enabledValue: Boolean? = enabled
            composer.startReplaceableGroup(-3686552)
            val callbackChanged = composer.changed(callback)
            val invalid = composer.changed(enabledValue) or callbackChanged
            var effect = composer.rememberedValue()
            if (invalid || effect === empty) {
                effect = EnableBackEffect(callback, enabled)
                composer.updateRememberedValue(effect)
            }
            composer.end(false)
            // Runs with the EnableBackEffect remembered above, which holds the callback and the
            // enabled value of the composition that built it.
            Effects.sideEffect(effect as Action0, composer)
            val owner = BackOwnerLocal.current(composer)
            // With no dispatcher owner in the composition, Failures.illegalState receives the
            // message and the function returns before the disposable effect is registered.
            if (owner == null) {
                Failures.illegalState("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
                return
            }
            val dispatcher = owner.dispatcher()
            // The lifecycle owner and the dispatcher are the effect's keys, so a change in either
            // one hands a new LifecycleBinding to disposableEffect.
            val lifecycleOwner = composer.consume(LocalLifecycleOwner) as LifecycleOwnerRef
            Effects.disposableEffect(
                lifecycleOwner,
                dispatcher,
                LifecycleBinding(dispatcher, lifecycleOwner, callback, 2),
                composer
            )
        }
        val scope = composer.endRestartGroup() ?: return
        scope.block = BackHandlerRestart(enabled, onBack, changed, 0)
    }

    /**
     * Draws content through subcomposeLayout on modifier, using a box measure policy aligned
     * top-start. The measure lambda captures the policy and content and is remembered against the
     * policy instance.
     */
    @JvmStatic
    fun contentBox(
        modifier: UiModifier,
        alignment: AlignmentRef?,
        content: ComposableBlock,
        composer: UiComposer,
        changed: Int,
    ) {
        composer.startRestartGroup(380139498)
        // 0x1b0 sets the alignment and content slots to 0b11. With the 3078 (0xc06) that
        // exploreTab and movieListTab pass, the masked value equals 1170, so the second argument
        // to shouldExecute is false unless bit 0 is set.
        val dirty = changed or 0x1b0
        var resolvedAlignment = alignment
        // Inside this branch the alignment passed in is replaced by topStart, both for the box
        // policy and for the value stored in the restart block.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            val topStart = Alignments.topStart
            resolvedAlignment = topStart
            val policy = BoxPolicies.boxPolicy(topStart, false)
            val policyChanged = composer.changed(policy)
            var measure = composer.rememberedValue()
            if (policyChanged || measure === ComposerConstants.empty) {
                // CapturingLambda with selector 0 holds the policy and content; only a different
                // policy instance causes it to be remembered again.
                measure = CapturingLambda(policy, 0, content)
                composer.updateRememberedValue(measure)
            }
            ModifierHelpers.subcomposeLayout(modifier, measure as Action2, composer, 6, 0)
        } else {
            composer.skipToGroupEnd()
        }
        // When the body was skipped, the restart block keeps the alignment it was given; after a
        // run it holds topStart.
        val finalAlignment = resolvedAlignment
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = MultiLambda(modifier, finalAlignment, content, changed, 1)
        }
    }

    /**
     * Wraps content in a simple layout. pointerInput handling is added only while
     * state.isActive(), and it is keyed by state.gestureKey and built from handlers that all
     * capture state. An inactive state gets the empty modifier, so no gesture handling is
     * attached.
     */
    @JvmStatic
    fun selectionContainer(state: SelectionState, content: ComposableBlock, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1533506138)
        var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(state)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
        }
        // Two slots, state (4/2) and content (32/16). The mask 0x13 covers bit 0 and the low bit
        // of each slot, and 18 = 2 + 16 means both read unchanged.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            composer.startReplaceGroup(-885604480)
            val modifier: UiModifier
            // Activity is checked on every run, so a change to isActive() shows up only when this
            // function runs again, not through a key.
            if (!state.isActive()) {
                modifier = EmptyModifier.instance
            } else {
                val handler = SelectionHandler(state, null, 0)
                modifier = PointerHelpers.pointerInput(
                    GestureWrapper(handler),
                    state.gestureKey,
                    CoroutineBlock(state, null, 1),
                    SelectionBlock(state, null, 0),
                    SelectionCallback(state, 2)
                )
            }
            // dirty and 0x70 passes the content slot on at the same bit position, as
            // simpleLayout's second parameter.
            LayoutViews.simpleLayout(modifier, content, composer, dirty and 0x70)
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = PairRestart(state, content, changed, 0)
        }
    }

    /**
     * Provides one composition-local value to content. The previous value holder is remembered,
     * updatedStateOf derives a new one from it, and the slot is rewritten only when the two
     * differ. On insertion the value goes into the map unless canOverride is false and the key is
     * already present. On recomposition the locals map stored with the parent group may be reused.
     * invalid records whether the map children see has changed.
     */
    @JvmStatic
    fun provideLocal(value: ProvidedLocal, content: Action2, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-149765515)
        val stack = composer.invalidStack
        var locals = composer.currentLocalMap()
        composer.startGroup(201, GroupKeys.providerKey)
        val remembered = composer.rememberedValue()
        val previous: ValueHolder?
        if (areEqual(remembered, ComposerConstants.empty)) {
            previous = null
        } else {
            previous = remembered as ValueHolder
        }
        val local = value.local
        // unchanged uses equals between the new holder and the previous one; it decides both the
        // remember write and whether the old map may be kept.
        val updated = local.updatedStateOf(value, previous)
        val unchanged = updated.equals(previous)
        if (!unchanged) {
            composer.updateRememberedValue(updated)
        }
        val inserting = composer.inserting
        val invalid: Boolean
        // On insertion invalid is always false, and writerHasProvider is set so the new group is
        // marked as holding a provider.
        if (inserting) {
            if (value.canOverride || !locals.containsKey(local)) {
                locals = locals.putting(local, updated)
            }
            composer.writerHasProvider = true
            invalid = false
        } else {
            val reader = composer.reader
            val parent = reader.parentIndex
            val oldLocals = reader.auxAt(reader.groups, parent) as LocalMap
            // When skipping with an unchanged value, or when a value that cannot override meets a
            // key already present, the stored old map is used unless providers above are invalid;
            // in that case the parent map is kept. Every other case adds the value to the map.
            if (composer.isSkipping() && unchanged || !value.canOverride && locals.containsKey(local)) {
                if (unchanged && !composer.providersInvalid || !composer.providersInvalid) {
                    locals = oldLocals
                }
            } else {
                locals = locals.putting(local, updated)
            }
            // Reuse always counts as invalid. Otherwise only a map that is not the same object as
            // the stored one does, since this test uses identity.
            invalid = composer.reusing || oldLocals !== locals
        }
        if (invalid && !composer.inserting) {
            composer.recordLocalsUpdate(locals)
        }
        // The outer providersInvalid flag is pushed here and popped after content, so this
        // provider's flag does not leak to siblings that come later.
        stack.push(if (composer.providersInvalid) 1 else 0)
        composer.providersInvalid = invalid
        composer.localsCache = locals
        composer.startGroupWith(GroupKeys.providerValuesKey, 202, locals, 0)
        // changed shr 3 and 0xe moves the caller's slot for content, the second parameter, down to
        // the first slot expected by content.
        content.invoke(composer, changed shr 3 and 0xe)
        composer.end(false)
        composer.end(false)
        // Restoring the flag and clearing localsCache after both groups close puts the composer
        // back in the state it had before this provider.
        composer.providersInvalid = stack.pop() != 0
        composer.localsCache = null
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = TripleRestart(value, content, changed, 1)
        }
    }

    /**
     * Does the same as provideLocal for an array of values. On insertion resolveLocals merges
     * values starting from the empty map and updateLocalsGroup builds the combined map. On
     * recomposition the values are resolved against the previously provided ones, and the stored
     * group is skipped when nothing differs. Content is invoked in both branches.
     */
    @JvmStatic
    fun provideLocals(values: Array<ProvidedLocal>, content: Action2, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(415205898)
        val stack = composer.invalidStack
        val parentLocals = composer.currentLocalMap()
        composer.startGroup(201, GroupKeys.providerKey)
        val inserting = composer.inserting
        val locals: LocalMap
        val invalid: Boolean
        if (inserting) {
            // The parent map and the resolved values go into updateLocalsGroup together, and its
            // result is the map that content sees.
            locals = composer.updateLocalsGroup(
                parentLocals,
                ComponentHelpers.resolveLocals(values, parentLocals, LocalMap.emptyMap)
            )
            composer.writerHasProvider = true
            invalid = false
        } else {
            val reader = composer.reader
            // Slot 0 of the parent group is read as the previous combined map, and slot 1 as the
            // previously provided values that the new ones are resolved against.
            val oldLocals = reader.slotAt(reader.parentIndex, 0) as LocalMap
            val valuesReader = composer.reader
            val oldValues = valuesReader.slotAt(valuesReader.parentIndex, 1) as LocalMap
            val newValues = ComponentHelpers.resolveLocals(values, parentLocals, oldValues)
            // When skipping, not reusing and the resolved values are equal, skipGroup jumps over
            // the stored group, its node count is added, and the old map is kept.
            if (composer.isSkipping() && !composer.reusing && oldValues.equals(newValues)) {
                val count = composer.nodeCount
                composer.nodeCount = composer.reader.skipGroup() + count
                locals = oldLocals
                invalid = false
            } else {
                locals = composer.updateLocalsGroup(parentLocals, newValues)
                // Unlike provideLocal's identity test, invalid here uses areEqual, so a rebuilt
                // but equal map does not count as a change.
                invalid = composer.reusing || !areEqual(locals, oldLocals)
            }
        }
        if (invalid && !composer.inserting) {
            composer.recordLocalsUpdate(locals)
        }
        stack.push(if (composer.providersInvalid) 1 else 0)
        composer.providersInvalid = invalid
        composer.localsCache = locals
        composer.startGroupWith(GroupKeys.providerValuesKey, 202, locals, 0)
        content.invoke(composer, changed shr 3 and 0xe)
        composer.end(false)
        composer.end(false)
        composer.providersInvalid = stack.pop() != 0
        composer.localsCache = null
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = TripleRestart(values, content, changed, 2)
        }
    }

    /**
     * Loading takes priority: a centered progress indicator in colors.primary is shown whatever
     * items holds. When not loading, an empty list shows an explore icon with "Nothing to explore
     * yet". Any other list goes to contentBox with GridContent holding items and onMovieClick.
     */
    @JvmStatic
    fun exploreTab(
        items: List<*>,
        colors: AppColors,
        onMovieClick: Action1,
        loading: Boolean,
        composer: UiComposer,
        changed: Int,
    ) {
        val center = Alignments.center
        composer.startRestartGroup(2092024577)
        // Four slots in order items, colors, onMovieClick and loading; items and the callback are
        // compared by instance, colors by changed, and loading as a Boolean.
        var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(items)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(colors)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(onMovieClick)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedBoolean(loading)) 2048 else 1024)
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            // The three branches use different replace-group keys, so moving between loading,
            // empty and content swaps the whole subtree instead of patching it.
            if (loading) {
                composer.startReplaceGroup(-766058277)
                val fillMax = SizeModifiers.fillMaxSizeModifier
                val policy = BoxPolicies.boxPolicy(center, false)
                val hash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocalMap()
                val materialized = Arrangements.materialize(composer, fillMax)
                val factory = UiNodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.setNodeValue(composer, UiNodeSetters.setMeasurePolicy, policy)
                ComposeUtils.setNodeValue(composer, UiNodeSetters.setLocals, locals)
                ComposeUtils.applyKeyHash(composer, hash, UiNodeSetters.setKeyHash)
                ComposeUtils.applyAttach(composer, UiNodeSetters.attachAction)
                ComposeUtils.setNodeValue(composer, UiNodeSetters.setModifier, materialized)
                ProgressViews.circularProgress(null, colors.primary, 0.0f, 0L, 0, 0.0f, composer, 0, 61)
                composer.end(true)
                composer.end(false)
            } else if (items.isEmpty()) {
                composer.startReplaceGroup(-765819205)
                val fillMax = SizeModifiers.fillMaxSizeModifier
                val policy = BoxPolicies.boxPolicy(center, false)
                val hash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocalMap()
                val materialized = Arrangements.materialize(composer, fillMax)
                val factory = UiNodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = UiNodeSetters.setMeasurePolicy
                ComposeUtils.setNodeValue(composer, setPolicy, policy)
                val setLocals = UiNodeSetters.setLocals
                ComposeUtils.setNodeValue(composer, setLocals, locals)
                val setKeyHash = UiNodeSetters.setKeyHash
                ComposeUtils.applyKeyHash(composer, hash, setKeyHash)
                val attach = UiNodeSetters.attachAction
                ComposeUtils.applyAttach(composer, attach)
                val setModifier = UiNodeSetters.setModifier
                ComposeUtils.setNodeValue(composer, setModifier, materialized)
                val centerHorizontally = Alignments.centerHorizontally
                val columnPolicy =
                    ColumnPolicies.columnPolicy(Arrangements.verticalTop, centerHorizontally, composer, 48)
                val columnHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentLocalMap()
                val companion = EmptyModifier.instance
                val columnMaterialized = Arrangements.materialize(composer, companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.setNodeValue(composer, setPolicy, columnPolicy)
                ComposeUtils.setNodeValue(composer, setLocals, columnLocals)
                InlineHelpers.updateKeyHash(columnHash, composer, setKeyHash, composer, attach)
                ComposeUtils.setNodeValue(composer, setModifier, columnMaterialized)
                // The Filled.Explore vector is built once and cached in
                // PointerHelpers.exploreIcon, so the empty state reuses it on later passes.
                var exploreIcon = PointerHelpers.exploreIcon
                if (exploreIcon == null) {
                    val builder = VectorBuilder("Filled.Explore", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidFill(ColorValue.black)
                    val path = PathSteps(1, false)
                    path.moveTo(12.0f, 10.9f)
                    path.curveToRelative(-0.61f, 0.0f, -1.1f, 0.49f, -1.1f, 1.1f)
                    path.reflectiveCurveToRelative(0.49f, 1.1f, 1.1f, 1.1f)
                    path.curveToRelative(0.61f, 0.0f, 1.1f, -0.49f, 1.1f, -1.1f)
                    path.reflectiveCurveToRelative(-0.49f, -1.1f, -1.1f, -1.1f)
                    path.close()
                    path.moveTo(12.0f, 2.0f)
                    path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    path.close()
                    path.moveTo(14.19f, 14.19f)
                    path.lineTo(6.0f, 18.0f)
                    path.lineToRelative(3.81f, -8.19f)
                    path.lineTo(18.0f, 6.0f)
                    path.lineToRelative(-3.81f, 8.19f)
                    path.close()
                    VectorBuilder.addPath(builder, path.nodes, fill)
                    exploreIcon = builder.build()
                    PointerHelpers.exploreIcon = exploreIcon
                }
                val muted = colors.muted
                IconViews.icon(exploreIcon, null, SizeModifiers.size(companion, 64.0f), muted, composer, 432, 0)
                Spacers.spacer(composer, SizeModifiers.height(companion, 16.0f))
                TextViews.text(
                    "Nothing to explore yet", null, colors.muted, Units.sp(16), null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, 24582, 0, 262122
                )
                composer.end(true)
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-765138724)
                // 3078 (0xc06) sets the modifier slot and the fourth slot to 0b11 and leaves the
                // content slot at 0, while the alignment passed is null.
                contentBox(
                    SizeModifiers.fillMaxSizeModifier,
                    null,
                    ComposeLambdas.composableLambda(-1287442949, GridContent(items, onMovieClick, 1), composer),
                    composer,
                    3078
                )
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = ExploreRestart(items, colors, onMovieClick, loading, changed)
        }
    }

    /**
     * Passes items, colors and onMovieClick to movieListTab with a history placeholder icon, the
     * text "No watch history yet" and showProgress true.
     */
    @JvmStatic
    fun historyTab(items: List<*>, colors: AppColors, onMovieClick: Action1, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-327967642)
        var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(items)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(colors)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(onMovieClick)) 256 else 128)
        }
        // Three slots, items, colors and onMovieClick; the mask 0x93 covers bit 0 and their low
        // bits, and 146 = 2 + 16 + 128 means all three read unchanged.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            // The three slots keep their positions, and 0x36c00 sets the emptyIcon, emptyText and
            // showProgress slots to 0b11 because those arguments are fixed here. defaults is 0, so
            // true is used as given.
            movieListTab(
                items, colors, onMovieClick,
                ComposeLambdas.composableLambda(1068499941, ColorsContent(colors, 5), composer),
                "No watch history yet", true, composer,
                (dirty and 0xe) or 0x36c00 or (dirty and 0x70) or (dirty and 0x380), 0
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = ListTabRestart(items, colors, onMovieClick, changed, 0)
        }
    }

    /**
     * Shared body for the history and saved tabs. An empty list shows emptyIcon over emptyText,
     * centered in colors.muted. Any other list goes to contentBox with MovieGridContent holding
     * onMovieClick, items and progress. Bit 0x20 of defaults means showProgress was not given; its
     * slot is then marked 0b11 and progress becomes false.
     */
    @JvmStatic
    fun movieListTab(
        items: List<*>,
        colors: AppColors,
        onMovieClick: Action1,
        emptyIcon: ComposableBlock,
        emptyText: String,
        showProgress: Boolean,
        composer: UiComposer,
        changed: Int,
        defaults: Int,
    ) {
        composer.startRestartGroup(1939436892)
        var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(items)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(colors)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(onMovieClick)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedInstance(emptyIcon)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changed(emptyText)) 16384 else 8192)
        }
        // Example: savedTab passes defaults 32, so progressDefault is 0x20, the showProgress slot
        // is forced to 0x30000 and progress ends up false whatever argument came with it.
        val progressDefault = defaults and 0x20
        if (progressDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changedBoolean(showProgress)) 131072 else 65536)
        }
        // progress goes into the restart block. After a call that used the default it holds false,
        // and the restart also carries the same defaults mask.
        var progress = showProgress
        if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
            if (progressDefault != 0) {
                progress = false
            }
            if (items.isEmpty()) {
                composer.startReplaceGroup(1864675492)
                val fillMax = SizeModifiers.fillMaxSizeModifier
                val policy = BoxPolicies.boxPolicy(Alignments.center, false)
                val hash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentLocalMap()
                val materialized = Arrangements.materialize(composer, fillMax)
                val factory = UiNodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = UiNodeSetters.setMeasurePolicy
                ComposeUtils.setNodeValue(composer, setPolicy, policy)
                val setLocals = UiNodeSetters.setLocals
                ComposeUtils.setNodeValue(composer, setLocals, locals)
                val setKeyHash = UiNodeSetters.setKeyHash
                ComposeUtils.applyKeyHash(composer, hash, setKeyHash)
                val attach = UiNodeSetters.attachAction
                ComposeUtils.applyAttach(composer, attach)
                val setModifier = UiNodeSetters.setModifier
                ComposeUtils.setNodeValue(composer, setModifier, materialized)
                val centerHorizontally = Alignments.centerHorizontally
                val columnPolicy =
                    ColumnPolicies.columnPolicy(Arrangements.verticalTop, centerHorizontally, composer, 48)
                val columnHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentLocalMap()
                val companion = EmptyModifier.instance
                val columnMaterialized = Arrangements.materialize(composer, companion)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.setNodeValue(composer, setPolicy, columnPolicy)
                ComposeUtils.setNodeValue(composer, setLocals, columnLocals)
                InlineHelpers.updateKeyHash(columnHash, composer, setKeyHash, composer, attach)
                ComposeUtils.setNodeValue(composer, setModifier, columnMaterialized)
                // dirty shr 9 and 0xe moves the emptyIcon slot (bits 10 to 12) down to the first
                // slot for its own invocation.
                emptyIcon.invoke(composer, dirty shr 9 and 0xe)
                Spacers.spacer(composer, SizeModifiers.height(companion, 16.0f))
                // dirty shr 12 and 0xe moves the emptyText slot (bits 13 to 15) into the first
                // slot of TextViews.text.
                TextViews.text(
                    emptyText, null, colors.muted, Units.sp(16), null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty shr 12 and 0xe or 0x6000, 0, 262122
                )
                composer.end(true)
                composer.end(true)
                composer.end(false)
            } else {
                composer.startReplaceGroup(1865077810)
                // The grid gets progress, not showProgress, so a defaulted call always draws the
                // grid with false.
                contentBox(
                    SizeModifiers.fillMaxSizeModifier,
                    null,
                    ComposeLambdas.composableLambda(-345845342, MovieGridContent(onMovieClick, items, progress), composer),
                    composer,
                    3078
                )
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = MovieListRestart(items, colors, onMovieClick, emptyIcon, emptyText, progress, changed, defaults)
        }
    }

    /**
     * Top-level My List screen. It collects viewModel.uiState, reads colors from
     * AppThemeLocals.localColors and remembers a selected tab index that starts at 0. It draws a
     * bold size-28 "My List" title, a tab row for Explore, History, Saved and Account, an 8 gap,
     * and then one tab body chosen by that index.
     */
    @JvmStatic
    fun myListScreen(
        viewModel: MyListViewModel,
        onMovieClick: Action1,
        onSignIn: Action0,
        signedIn: Boolean,
        profile: UserProfile?,
        onSignOut: Action0?,
        accountViewModel: AccountViewModel,
        composer: UiComposer,
        changed: Int,
    ) {
        composer.startRestartGroup(114425751)
        // Unlike most functions here, all seven slots are compared every time and ORed onto
        // changed: viewModel 4/2, onMovieClick 32/16, and so on up to accountViewModel at
        // 1048576/524288.
        val dirty = changed or (if (composer.changedInstance(viewModel)) 4 else 2) or
            (if (composer.changedInstance(onMovieClick)) 32 else 16) or
            (if (composer.changedInstance(onSignIn)) 256 else 128) or
            (if (composer.changedBoolean(signedIn)) 2048 else 1024) or
            (if (composer.changed(profile)) 16384 else 8192) or
            (if (composer.changedInstance(onSignOut)) 131072 else 65536) or
            (if (composer.changedInstance(accountViewModel)) 1048576 else 524288)
        // 599186 is 0x92492, the masked value when all seven slots read unchanged and bit 0 is
        // clear.
        if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
            val uiState = ComposeUtils.collectAsState(viewModel.uiState, composer)
            val colors = composer.consume(AppThemeLocals.localColors) as AppColors
            // IntState(0) is stored once, so the chosen tab survives recomposition; the tab row's
            // lambda receives this same object together with the tab titles and colors.
            var tabValue = composer.rememberedValue()
            if (tabValue === ComposerConstants.empty) {
                tabValue = IntState(0)
                composer.updateRememberedValue(tabValue)
            }
            val selectedTab = tabValue as IntState
            // The position of a title in this list is the index tested below: 0 Explore, 1
            // History, 2 Saved, 3 Account.
            val tabs = CommonHelpers.listOf(arrayOf("Explore", "History", "Saved", "Account"))
            val screenModifier = ComponentHelpers.background(
                SizeModifiers.fillMaxSizeModifier, colors.background, InteractionModifiers.rectangleShape
            )
            val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.verticalTop, Alignments.start, composer, 0)
            val hash = composer.compoundKeyHash.hashCode()
            val locals = composer.currentLocalMap()
            val materialized = Arrangements.materialize(composer, screenModifier)
            val factory = UiNodeSetters.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUtils.setNodeValue(composer, UiNodeSetters.setMeasurePolicy, columnPolicy)
            ComposeUtils.setNodeValue(composer, UiNodeSetters.setLocals, locals)
            ComposeUtils.applyKeyHash(composer, hash, UiNodeSetters.setKeyHash)
            ComposeUtils.applyAttach(composer, UiNodeSetters.attachAction)
            ComposeUtils.setNodeValue(composer, UiNodeSetters.setModifier, materialized)
            val titleColor = colors.onSurface
            val titleSize = Units.sp(28)
            val bold = FontWeights.bold
            val companion = EmptyModifier.instance
            TextViews.text(
                "My List", ModifierHelpers.padding(companion, 16.0f), titleColor, titleSize, bold, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 1597494, 0, 262056
            )
            ComposeUtils.tabRow(
                selectedTab.current(), null, ColorValue.transparent, colors.primary, 16.0f, null,
                ComposableSingletons.tabDividerContent,
                ComposeLambdas.composableLambda(691628525, MultiLambda(tabs, colors, selectedTab, 6), composer),
                composer, 14180736
            )
            Spacers.spacer(composer, SizeModifiers.height(companion, 8.0f))
            val tab = selectedTab.current()
            // Each index opens its own replace group. An index outside 0 to 3 opens an empty
            // group, so no tab body is drawn.
            if (tab != 0) {
                if (tab != 1) {
                    if (tab != 2) {
                        if (tab != 3) {
                            composer.startReplaceGroup(-2004405035)
                        } else {
                            composer.startReplaceGroup(-64541653)
                            // dirty shr 3 and 0x7fff0 drops the onMovieClick slot and lines up
                            // onSignIn to accountViewModel with accountTab's slots two to six;
                            // accountTab's own colors slot stays 0 and is compared there.
                            accountTab(
                                colors, onSignIn, signedIn, profile, onSignOut, accountViewModel, composer,
                                dirty shr 3 and 0x7fff0
                            )
                        }
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-64544096)
                        // dirty shl 3 and 0x380 moves onMovieClick from bits 4 to 6 to bits 7 to
                        // 9, the third slot of savedTab, historyTab and exploreTab; their other
                        // slots are left for them to compare.
                        savedTab(
                            (uiState.getValue() as MyListState).saved, colors, onMovieClick, composer,
                            dirty shl 3 and 0x380
                        )
                        composer.end(false)
                    }
                } else {
                    composer.startReplaceGroup(-64546397)
                    historyTab(
                        (uiState.getValue() as MyListState).history, colors, onMovieClick, composer,
                        dirty shl 3 and 0x380
                    )
                    composer.end(false)
                }
            } else {
                composer.startReplaceGroup(-64549538)
                exploreTab(
                    (uiState.getValue() as MyListState).explore, colors, onMovieClick,
                    (uiState.getValue() as MyListState).loading, composer, dirty shl 3 and 0x380
                )
                composer.end(false)
            }
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = MyListRestart(
                viewModel, onMovieClick, onSignIn, signedIn, profile, onSignOut, accountViewModel, changed
            )
        }
    }

    @JvmStatic
    fun savedTab(items: List<*>, colors: AppColors, onMovieClick: Action1, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1024676121)
        var dirty = if ((changed and 6) == 0) (if (composer.changedInstance(items)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(colors)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedInstance(onMovieClick)) 256 else 128)
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            movieListTab(
                items, colors, onMovieClick,
                ComposeLambdas.composableLambda(-1896772520, ColorsContent(colors, 6), composer),
                "No saved movies yet", false, composer,
                (dirty and 0xe) or 0x6c00 or (dirty and 0x70) or (dirty and 0x380), 32
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = ListTabRestart(items, colors, onMovieClick, changed, 1)
        }
    }

    /**
     * Draws title in bold size-13 colors.accent text with padding 16 by 12. Slots: title (4/2) and
     * colors (32/16), checked with the same 0x13 and 18 test as selectionContainer.
     */
    @JvmStatic
    fun sectionHeader(title: String, colors: AppColors, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1123381510)
        var dirty = if ((changed and 6) == 0) changed or (if (composer.changed(title)) 4 else 2) else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(colors)) 32 else 16)
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val accent = colors.accent
            val textSize = Units.sp(13)
            val bold = FontWeights.bold
            // dirty and 0xe passes the title slot on as the text argument's slot; the other bits
            // in the mask are preset for the fixed arguments.
            TextViews.text(
                title, ModifierHelpers.paddingSymmetric(EmptyModifier.instance, 16.0f, 12.0f), accent, textSize, bold,
                0L, null, 0L, 0, false, 0, 0, null, composer, dirty and 0xe or 0x186030, 0, 262056
            )
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = TripleRestart(title, colors, changed, 6)
        }
    }

    /**
     * A null other is never equal. Otherwise both are compared as Float, so NaN never equals NaN
     * and 0.0f equals -0.0f.
     */
    @JvmStatic
    fun equalsFloat(value: Float, other: Float?): Boolean =
        other != null && value == other

    /**
     * Null-safe equals: two nulls are equal, and a null never equals a non-null value.
     */
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean {
        if (first == null) {
            return second == null
        }
        // The first argument's equals decides, so a class with an asymmetric equals can give
        // different results when the arguments are swapped.
        return first.equals(second)
    }

    /**
     * Suspends until cancelled. The frame is reused when the Int.MIN_VALUE bit is set in its
     * label, and that bit is cleared; otherwise a new AwaitContinuation wraps the caller. Label 0
     * is the first entry: it checks the result, moves to label 1 and suspends on a CancellableCont
     * that nothing here resumes. Label 1 is the re-entry, where throwOnFailure rethrows the stored
     * failure.
     */
    @JvmStatic
    fun awaitCancellation(continuation: ContRef) {
        var reused: AwaitContinuation? = null
        // Reuse is chosen when continuation is an AwaitContinuation with the high bit set in its
        // label. Clearing the bit makes the label the next state to run.
        if (continuation is AwaitContinuation) {
            val label = continuation.label
            if ((label and Int.MIN_VALUE) != 0) {
                continuation.label = label - Int.MIN_VALUE
                reused = continuation
            }
        }
        val frame = reused ?: AwaitContinuation(continuation)
        val result = frame.result
        val label = frame.label
        // Any label other than 0 or 1 goes to Failures.illegalState with the resume-before-invoke
        // message.
        if (label != 0) {
            if (label != 1) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return
            }
            ComposeUtils.throwOnFailure(result)
        } else {
            ComposeUtils.throwOnFailure(result)
            frame.label = 1
            // The frame is intercepted first so that the continuation resumes through the
            // context's dispatcher.
            val cancellable = CancellableCont(1, ContinuationUtils.intercepted(frame))
            cancellable.initCancellability()
            if (cancellable.awaitResult() === COROUTINE_SUSPENDED) {
                return
            }
        }
        // Getting here means the CancellableCont produced a normal result or a re-entry did not
        // throw; either case goes to Unreachable.fail().
        Unreachable.fail()
    }

    // The names VideoComposables, ArgumentCodec and PainterElement call areEqual and clipTo by.
    @JvmStatic
    fun equalsNullable(first: Any?, second: Any?): Boolean = areEqual(first, second)

    /**
     * Takes a plain Modifier. One that is already a UiModifier is used as is, and any other is
     * wrapped in a ModifierChain over its elements. shape must be a ShapeRef; a null or any other
     * type makes the cast throw.
     */
    @JvmStatic
    fun clipToShape(modifier: Modifier, shape: Any?): UiModifier = clipTo(modifier as? UiModifier ?: ModifierChain(modifier.elements), shape as ShapeRef)

    /**
     * Clips through a graphics layer with the given shape. It differs from withGraphicsLayer only
     * in the shape and in the flag mask passed to ModifierHelpers.graphicsLayer.
     */
    @JvmStatic
    fun clipTo(modifier: UiModifier, shape: ShapeRef): UiModifier {
        return ModifierHelpers.graphicsLayer(modifier, 0.0f, shape, 518143)
    }

    /**
     * The same graphics layer call as clipTo, with no shape and another flag mask.
     */
    @JvmStatic
    fun withGraphicsLayer(modifier: UiModifier): UiModifier {
        return ModifierHelpers.graphicsLayer(modifier, 0.0f, null, 520191)
    }

    /**
     * Returns exactly -1, 0 or 1. Subtraction would overflow here: compareInts(Int.MIN_VALUE, 1)
     * correctly gives -1.
     */
    @JvmStatic
    fun compareInts(first: Int, second: Int): Int {
        if (first < second) {
            return -1
        }
        if (first == second) {
            return 0
        }
        return 1
    }

    /**
     * The same three-way result for Longs, without forming a difference that could overflow.
     */
    @JvmStatic
    fun compareLongs(first: Long, second: Long): Int {
        if (first < second) {
            return -1
        }
        if (first == second) {
            return 0
        }
        return 1
    }

    /**
     * An IntArray is widened element by element into a new LongArray. null or any other
     * Serializable gives null.
     */
    @JvmStatic
    fun toLongArray(value: Serializable?): LongArray? {
        if (value is IntArray) {
            val longs = LongArray(value.size)
            for (index in value.indices) {
                longs[index] = value[index].toLong()
            }
            return longs
        }
        if (value is LongArray) {
            // A LongArray is returned as the same object, so writes through the result reach the
            // caller's array.
            return value
        }
        return null
    }

    /**
     * Returns Unit at once when timeMillis is 0 or less. Otherwise it suspends on a
     * CancellableCont built over the intercepted continuation. COROUTINE_SUSPENDED is passed up
     * unchanged, and any other result from awaitResult becomes Unit.
     */
    @JvmStatic
    fun delay(timeMillis: Long, continuation: Cont): Any? {
        if (timeMillis > 0L) {
            val cancellable = CancellableCont(1, ContinuationUtils.intercepted(continuation))
            cancellable.initCancellability()
            // Long.MAX_VALUE schedules no resume at all, so that call waits until it is cancelled.
            if (timeMillis < Long.MAX_VALUE) {
                delayOf(cancellable.context).scheduleResume(timeMillis, cancellable)
            }
            val result = cancellable.awaitResult()
            // The resume is scheduled through delayOf on the continuation's own context, so the
            // dispatcher or the default delay does the timing.
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
        }
        return Unit
    }

    // Millisecond durations are marked by the lowest bit.
    @JvmStatic
    fun encodeMillis(millis: Long): Long {
        // Example: 1500 ms becomes 3001. toDuration clamps millis to plus or minus (2^62 - 1)
        // before calling this, so the shift and the + 1 stay inside Long.
        return (millis shl 1) + 1L
    }

    /**
     * Linear scan: returns the first entry whose qualifiedName() equals name by areEqual, or null.
     * Every element must be an AnnotationEntry, or the cast throws ClassCastException.
     */
    @JvmStatic
    fun findAnnotationEntry(annotations: AnnotationSet, name: QualifiedName): AnnotationEntry? {
        val iterator = annotations.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next() as AnnotationEntry
            if (areEqual(entry.qualifiedName(), name)) {
                return entry
            }
        }
        return null
    }

    // Walks the segment list from [start] until a live segment with at least [id] is reached,
    // creating missing segments with [create]; returns the closed marker if the list is closed.
    @JvmStatic
    fun findSegment(start: Segment, id: Long, create: Action2): Any {
        var current = start
        // Moves on while the segment's id is below the target or it is removed. Example: start at
        // id 3 with no successors and target 5: segment 4 is created and linked, then 5, and 5 is
        // returned.
        while (current.id < id || current.isRemoved()) {
            val next = current.nextOrClosed()
            val closed = closedSymbol
            // A closed successor ends the walk even if the target id was never reached, and the
            // caller gets the shared closedSymbol instead of a segment.
            if (next === closed) {
                return closed
            }
            var nextSegment = next as Segment?
            if (nextSegment == null) {
                nextSegment = create.invoke(current.id + 1L, current) as Segment
                // If trySetNext fails, another caller linked a successor first. The new segment is
                // dropped, and the loop reads next again from the same current segment.
                if (!current.trySetNext(nextSegment)) {
                    continue
                }
                // current is checked again after linking, and remove() runs if it was marked
                // removed while the new successor was attached.
                if (current.isRemoved()) {
                    current.remove()
                }
            }
            // A removed segment is walked past and never returned, even when its id is already
            // high enough.
            current = nextSegment
        }
        return current
    }
}
