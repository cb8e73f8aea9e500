/*
 * Gathers unrelated helpers in one class: string lookup through a composer, cursor positioning in
 * laid-out text, reuse of cancellable coroutine tasks, dialog destinations for a navigation graph,
 * missing-field errors for serialization, bit packing, input-method text extraction, type-origin
 * wrapping, property-name derivation, cipher lookup and HTML link spans. Almost all of them are
 * static companion functions that share no state and can be called in any order. A few call one
 * another: withOrigin goes through getOriginOrNull and wrapWithOrigin, isNotDeclared and
 * collectAnnotations go through collectFqName, and the card methods go through getCardBackground.
 * The instance side updates a card background's radius, then always recomputes the card's padding
 * from that background.
 */
package app.support.utils

// Library internals that R8 merged into app.support.utils.CompatUtils, moved here unchanged under
// the name CompatUtilsInternals (the app's members stay in CompatUtils.kt). They don't compile
// against the libraries' public API and no app caller uses them; the build leaves this file out.

import alignment.AlignmentGuide
import alignment.HorizontalGuide
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.inputmethod.ExtractedText

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.J_2

import animation.AnimatedNavigator
import animation.TransitionRegistry
import card.CardDelegate
import card.RoundedBackground
import card.ShadowDrawable

import com.google.android.gms.internal.measurement.s2_2
import com.google.android.gms.tasks.Task

import composable.ContentLambda
import continuation.Resumable
import coroutine.ActiveState
import coroutine.CancellableTask
import coroutine.CompletedState
import coroutine.Dispatcher
import descriptors.PluginDescriptor
import dispatch.DispatchMarkers
import dispatch.DispatchedTask
import encoding.OutputComposer
import encoding.OutputSink
import encoding.PrettyComposer
import encoding.StreamingEncoder
import enums.UnboxedEnums
import html.HtmlParser
import input.TextValue

import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

import json.JsonFormat
import json.StructureEncoder
import layout.PlaceableNode
import mapping.AmountMapper
import names.ClassRef
import names.QualifiedName
import names.SimpleName
import naming.CaseUtils
import navigation.DeepLink
import navigation.GraphBuilder
import navigation.GraphNode
import navigation.NamedArgument
import navigation.NavigatorRegistry
import packages.FragmentProvider
import packages.IndexedFragmentProvider
import paragraph.ParagraphLookup
import res.DrawableLoader
import resolve.ClassRefVisitor
import room.runtime.RoomBuilder

import ru.evtatia.sdk.kassa.payments.api.model.packageoptions.Fee
import ru.evtatia.sdk.kassa.payments.model.FeeInfo
import ru.evtatia.sdk.kassa.payments.utils.LinkClickSpan
import ru.evtatia.sdk.two_fa.ScreenEnterTransition
import ru.evtatia.sdk.two_fa.ScreenExitTransition

import runtime.ExecutorDispatchers
import runtime.UiComposer
import security.CipherUnavailableException
import serialization.FieldsMissingException
import serialization.ValueSerializer
import tasks.ResultContinuation
import tasks.TaskFactory
import text.ParagraphSlot
import text.StyledText
import text.TextLayout
import text.TextRanges
import types.AnyType
import types.ConcreteType
import types.EnhancedPlainType
import types.EnhancedRangeType
import types.EnhancedType
import types.PlainType
import types.RangeType
import ui.ResourcesAccess
import unit.ScreenDensity

/**
 * Implements ResultContinuation with a prepareTask that ignores its input and returns a finished
 * Task of true. It also implements ClassRefVisitor with a visitClass that does nothing.
 */
class CompatUtilsInternals : ResultContinuation<Void?, Boolean>, ClassRefVisitor {

    constructor() {
        // Reads the measurement field; the value itself is not used.
        s2_2.g
    }

    /**
     * The variant argument is not stored, and this constructor does not read the measurement
     * field.
     */
    constructor(variant: Int)

    companion object {
        @JvmField
        var cachedStrings: Array<String>? = null

        @JvmField
        var lastTag: String? = null

        // Resolves resId against the Resources that ResourcesAccess returns for the composer. An
        // unknown id makes getString throw Resources.NotFoundException.
        @JvmStatic
        fun getStringResource(resId: Int, composer: UiComposer): String {
            val str = ResourcesAccess.resources(composer).getString(resId)
            return str
        }

        // The args are spread into getString's varargs and formatted as String.format would. For
        // example, a resource "%1$d points" with args [3] yields "3 points".
        @JvmStatic
        fun getFormattedString(resId: Int, args: Array<Any?>, composer: UiComposer): String {
            val str = ResourcesAccess.resources(composer).getString(resId, *args)
            return str
        }

        @JvmStatic
        fun getCursorHorizontalPosition(
            layoutResult: TextLayout,
            offset: Int,
            before: Boolean,
            atLineStart: Boolean
        ): Float {
            // The affinity is true when the bidi direction of the chosen character matches the
            // paragraph direction at offset. That character is offset itself when before is set
            // and atLineStart is not, or the reverse. Otherwise it is offset-1, clamped to 0, so
            // offset 0 with both flags false still reads index 0.
            val affinity = layoutResult.bidiDirection(
                if (before && !atLineStart || !before && atLineStart) offset else Math.max(offset - 1, 0)
            ) == layoutResult.paragraphDirection(offset)
            val layout = layoutResult.layout
            layout.checkOffset(offset)
            val length = layout.intrinsics.content.text.length
            val paragraphs = layout.paragraphs
            // An offset equal to the text length lies past every character, so it maps to the last
            // paragraph instead of being searched for.
            val lineIndex = if (offset == length) {
                paragraphs.lastIndex
            } else {
                ParagraphLookup.findByIndex(offset, paragraphs)
            }
            val line: ParagraphSlot = paragraphs[lineIndex]
            // The global offset is converted to an index inside the chosen paragraph before that
            // paragraph is asked for the position.
            return line.paragraph.horizontalPosition(line.toLocalIndex(offset), affinity)
        }

        // Reuses the cancellable task held by a dispatched task when it can be claimed,
        // otherwise creates a new one.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> getOrCreateCancellable(c: Resumable<T>): CancellableTask<T> {
            // Only a DispatchedTask can hold a reusable task, so any other continuation gets a
            // fresh task in mode 1.
            if (c !is DispatchedTask<*>) {
                return CancellableTask(1, c)
            }
            var claimed: CancellableTask<T>? = null
            // The loop ends in one of two ways. If the slot is empty, it is marked claimed and
            // nothing is reused. If the slot holds a task, it is swapped for the marker
            // atomically. When the swap loses a race, the inner loop retries while the slot still
            // holds that same task, then rereads the slot.
            claim@ while (true) {
                val updater = DispatchedTask.reusableUpdater
                val state = updater.get(c)
                val marker = DispatchMarkers.REUSABLE_CLAIMED
                if (state == null) {
                    updater.set(c, marker)
                    break
                }
                if (state is CancellableTask<*>) {
                    do {
                        if (updater.compareAndSet(c, state, marker)) {
                            claimed = state as CancellableTask<T>
                            break@claim
                        }
                    } while (updater.get(c) === state)
                    continue
                }
                // A slot that already holds the claimed marker or a Throwable is reread until
                // another thread changes it. Any other value is an inconsistent state and throws.
                if (state !== marker && state !is Throwable) {
                    throw IllegalStateException("Inconsistent state $state")
                }
            }
            if (claimed != null) {
                var reused: CancellableTask<T>? = null
                val stateUpdater = CancellableTask.stateUpdater
                val state = stateUpdater.get(claimed)
                // A claimed task that completed with an idempotent token is detached and not
                // reused, so the code falls through to a new task in mode 2.
                if (state is CompletedState && state.idempotentToken != null) {
                    claimed.detachChild()
                } else {
                    // Before reuse, the claimed task's decision field and state are reset, leaving
                    // it active again.
                    CancellableTask.decisionUpdater.set(claimed, 536870911)
                    stateUpdater.set(claimed, ActiveState.INSTANCE)
                    reused = claimed
                }
                if (reused != null) {
                    return reused
                }
            }
            // Reached when nothing was claimed or the claimed task was detached.
            return CancellableTask(2, c)
        }

        // Bits of defaults mark the arguments that take their default values.
        @JvmStatic
        fun addDialogDestination(
            graphBuilder: GraphBuilder,
            route: String,
            args: List<NamedArgument>,
            enterTransition: ScreenEnterTransition?,
            exitTransition: ScreenExitTransition?,
            content: ContentLambda,
            defaults: Int
        ) {
            val deepLinks: List<DeepLink> = emptyList()
            var arguments = args
            var enter = enterTransition
            var exit = exitTransition
            // Each set bit of defaults drops the caller's value: bit 2 clears the arguments, bit 8
            // the enter transition and bit 0x40 the exit transition. For example, defaults 0x4A
            // drops all three.
            if ((defaults and 2) != 0) {
                arguments = emptyList()
            }
            if ((defaults and 8) != 0) {
                enter = null
            }
            if ((defaults and 0x40) != 0) {
                exit = null
            }
            // The navigator is looked up by AnimatedNavigator's registered name. If the provider
            // returns a navigator of another type, the cast throws ClassCastException.
            val navigator = graphBuilder.provider.getNavigator(
                NavigatorRegistry.Names.of(AnimatedNavigator::class.java)
            ) as AnimatedNavigator
            val entry: GraphNode = AnimatedNavigator.Destination(navigator, content)
            entry.route = route
            for (item in arguments) {
                entry.arguments.put(item.name, item.argument)
            }
            for (deepLink in deepLinks) {
                entry.addDeepLink(deepLink)
            }
            if (enter != null) {
                TransitionRegistry.enterTransitions.put(route, enter)
            }
            // The enter transition is registered under the route for both entering and
            // pop-entering. The exit transition is registered only for exiting.
            if (enter != null) {
                TransitionRegistry.popEnterTransitions.put(route, enter)
            }
            if (exit != null) {
                TransitionRegistry.exitTransitions.put(route, exit)
            }
            // The destination joins the graph only after its route, arguments and transitions are
            // set.
            graphBuilder.destinations.add(entry)
        }

        @JvmStatic
        fun isNotDeclared(provider: FragmentProvider, fqName: QualifiedName): Boolean {
            // An indexed provider answers directly. Any other provider has its matches collected
            // into a list, and the answer is whether that list is empty.
            if (provider is IndexedFragmentProvider) {
                return provider.isEmpty(fqName)
            }
            return collectAnnotations(provider, fqName).isEmpty()
        }

        @JvmStatic
        fun collectAnnotations(provider: FragmentProvider, fqName: QualifiedName): ArrayList<Any?> {
            val result = ArrayList<Any?>()
            collectFqName(provider, fqName, result)
            return result
        }

        @JvmStatic
        fun throwMissingFields(
            oldFields: Int,
            newFields: Int,
            descriptor: PluginDescriptor
        ): Nothing {
            // The function always throws; its return type Nothing records that.
            val missingFields = ArrayList<String?>()
            // Bits set in newFields but not in oldFields mark the missing elements.
            var field = oldFields.inv() and newFields
            // All 32 bits are scanned with an unsigned shift, so the sign bit counts as element
            // 31. For example, oldFields 0b0101 and newFields 0b0111 leave 0b0010, so only
            // elementNames[1] is reported.
            for (i in 0 until 32) {
                if ((field and 1) != 0) {
                    missingFields.add(descriptor.elementNames[i])
                }
                field = field ushr 1
            }
            val serialName = descriptor.serialName
            // One missing name produces the singular message. Any other count prints the list in
            // its bracketed toString form.
            val message = if (missingFields.size == 1) {
                ("Field '").plus(
                    missingFields[0]
                ).plus("' is required for type with serial name '").plus(serialName)
                    .plus("', but it was missing")
            } else {
                ("Fields ").plus(missingFields).plus(
                    (" are required for type with serial name '").plus(
                        serialName
                    ).plus("', but they were missing")
                )
            }
            throw FieldsMissingException(missingFields, message, null)
        }

        @JvmStatic
        fun flipBrackets(s: String?): String {
            // A null input throws NullPointerException at the cast to CharSequence.
            var str = s
            val bracket = "]\\"
            // The text is trimmed first. Backslash-escaped brackets are then rewritten so the
            // character swap below turns them back into escapes. For example, "a[\b" becomes
            // "a\]b" here and "a\[b" after the swap.
            val bracketSpace = (str as CharSequence).trim().toString()
                .replace("[\\", "\\]")
                .replace(bracket, "\\[")
                .replace("{\\", "\\}")
                .replace("}\\", "\\{")
            val mappedChars = ArrayList<Char>(bracketSpace.length)
            for (char in bracketSpace.toCharArray()) {
                // Every bracket and brace is mirrored, so "[x]" becomes "]x[" and "{y}" becomes
                // "}y{".
                val newChar = when {
                    char == '[' -> ']'
                    char == ']' -> '['
                    char == '{' -> '}'
                    char == '}' -> '{'
                    else -> char
                }
                mappedChars.add(newChar)
            }
            return mappedChars.joinToString("")
        }

        @JvmStatic
        fun toExtractedText(text: TextValue): ExtractedText {
            val extractedText = ExtractedText()
            val content = text.content
            val chars = content.text
            // The whole text is reported. A partialStartOffset of -1 tells the input method that
            // this is the full content, not a partial change.
            extractedText.text = chars
            extractedText.startOffset = 0
            extractedText.partialEndOffset = chars.length
            extractedText.partialStartOffset = -1
            val selection = text.selection
            // Taking the min and max of the selection keeps start at or before end even when the
            // selection runs backwards.
            extractedText.selectionStart = TextRanges.min(selection)
            extractedText.selectionEnd = TextRanges.max(selection)
            // Flag 1 is ExtractedText.FLAG_SINGLE_LINE. It is set only when the text has no
            // newline.
            extractedText.flags = if (!content.text.contains('\n')) 1 else 0
            return extractedText
        }

        @JvmStatic
        fun withOrigin(type: ConcreteType, origin: AnyType): ConcreteType {
            // If origin carries no enhancement, wrapWithOrigin receives null and returns the
            // type's unenhanced base.
            val enhancement = getOriginOrNull(origin)
            return wrapWithOrigin(type, enhancement)
        }

        @JvmStatic
        fun getSelectedText(text: TextValue): StyledText {
            val chars = text.content
            val start = TextRanges.min(text.selection)
            val end = TextRanges.max(text.selection)
            // With a collapsed selection, start equals end and the result is empty.
            return chars.subSequence(start, end)
        }

        @JvmStatic
        fun toFeeInfo(fee: Fee): FeeInfo {
            // A missing service or counterparty amount stays null in the FeeInfo and is not
            // mapped.
            return FeeInfo(
                fee.service?.let { AmountMapper.toModel(it) },
                fee.counterparty?.let { AmountMapper.toModel(it) }
            )
        }

        @JvmStatic
        fun get(argKey: Int): Int {
            // Returns the value whose position (value - 1) equals argKey. Keys 0, 1 and 2 give 1,
            // 2 and 3, and any other key gives 1.
            val values = intArrayOf(1, 2, 3)
            for (value in values) {
                val ordinal = value - 1
                if (value == 0) {
                    throw NullPointerException()
                }
                if (ordinal == argKey) {
                    return value
                }
            }
            return 1
        }

        @JvmStatic
        fun getCardBackground(delegate: CardDelegate): RoundedBackground {
            return (delegate as CardView.a).a as RoundedBackground
        }

        // Packs x into the high and y into the low 32 bits.
        @JvmStatic
        fun packIntPair(x: Int, y: Int): Long {
            val mask = 0xFFFFFFFFL
            // y is masked so that a negative y cannot set the high bits. For example, x=1 and y=-1
            // give 0x00000001FFFFFFFF.
            return (x.toLong() shl 32) or (y.toLong() and mask)
        }

        // Packs the float bits into the high and the flag into the low 32 bits.
        @JvmStatic
        fun packFloatBoolean(value: Float, packed: Boolean): Long {
            // The sign extension from toLong is pushed out by the shift. For example, 1.0f (bits
            // 0x3F800000) with true packs to 0x3F80000000000001.
            val bits = java.lang.Float.floatToIntBits(value).toLong()
            val and = 0xFFFFFFFFL
            val shifted = bits shl 32
            return shifted or ((if (packed) 1L else 0L) and and)
        }

        @JvmStatic
        fun getDensityInfo(context: Context): ScreenDensity {
            val density = context.resources.displayMetrics.density
            val fontScale = context.resources.configuration.fontScale
            // Captures the density and font scale at the time of the call. Later configuration
            // changes are not reflected in the result.
            return ScreenDensity(density, fontScale)
        }

        // Rounds half up to one decimal digit.
        @JvmStatic
        fun formatRounded(number: Float): String {
            // digits is always 1, so the multiplier is 10. For example, 2.36f becomes 23.6, rounds
            // up to 24 and is returned as "2.4".
            val digits = Math.max(1, 0)
            val multiplier = Math.pow(10.0, digits.toDouble()).toFloat()
            val num = number * multiplier
            val whole = num.toInt()
            // toInt truncates toward zero, and for negative numbers the fraction is negative. So
            // -2.36f becomes -23, not -24, and gives "-2.3".
            val value = (if (num - whole >= 0.5f) whole + 1 else whole) / multiplier
            return if (digits > 0) value.toString() else value.toInt().toString()
        }

        @JvmStatic
        fun calculateAlignmentLine(node: PlaceableNode, line: AlignmentGuide): Int {
            // A node without a child cannot resolve a line and fails with IllegalStateException.
            val child = node.child
                ?: throw IllegalStateException("Child of $node cannot be null when calculating alignment line")
            // A line already present in the measure result is used as stored, and a null entry
            // leaves Int.MIN_VALUE. Otherwise the child is asked, and Int.MIN_VALUE from the child
            // means the line is unavailable.
            val align = node.measureResult.alignmentLines.containsKey(line)
            var alignment = Int.MIN_VALUE
            if (align) {
                val value = node.measureResult.alignmentLines.get(line) as Int?
                if (value != null) {
                    alignment = value
                }
            } else {
                val x = child.alignmentLinePosition(line)
                if (x != Int.MIN_VALUE) {
                    // The flags are set only around the extra placement pass that refreshes the
                    // child's position and are cleared right after. This keeps the pass marked as
                    // alignment-only.
                    child.isShallowPlacing = true
                    node.isPlacingForAlignment = true
                    node.placeAgain()
                    child.isShallowPlacing = false
                    node.isPlacingForAlignment = false
                    val m = child.position
                    // Horizontal lines use the y offset (low bits), others the x offset (high bits).
                    val packed = if (line is HorizontalGuide) {
                        (m and 0xFFFFFFFFL)
                    } else {
                        (m shr 32)
                    }
                    // The child's line plus its offset in the node gives the node's line. For
                    // example, a horizontal line at 10 in a child placed at y=5 gives 15.
                    alignment = x + packed.toInt()
                }
            }
            return alignment
        }

        @JvmStatic
        fun textBeforeCursor(value: TextValue, n: Int): StyledText {
            // Takes up to n characters before the selection start, clamped at the text start. For
            // example, selection 3..5 with n=10 yields characters 0..3.
            val start = Math.max(0, TextRanges.min(value.selection) - n)
            val end = TextRanges.min(value.selection)
            return value.content.subSequence(start, end)
        }

        @JvmStatic
        fun textAfterCursor(value: TextValue, n: Int): StyledText {
            val selection = value.selection
            val start = TextRanges.max(selection)
            val end = TextRanges.max(selection) + n
            val content = value.content
            // Takes up to n characters after the selection end, clamped at the text length.
            return content.subSequence(start, Math.min(end, content.text.length))
        }

        @JvmStatic
        fun collectFqName(provider: FragmentProvider, fqName: QualifiedName, result: ArrayList<Any?>) {
            if (provider is IndexedFragmentProvider) {
                // Matches are appended to result and do not replace it, so a reused list
                // accumulates entries across calls.
                provider.collectFragments(fqName, result)
            } else {
                result.addAll(provider.getFragments(fqName))
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendValue(appendable: Appendable, value: Any?, transform: ((Any?) -> CharSequence?)?) {
            if (transform != null) {
                // A transform, when given, decides the text even for null or Char values. Without
                // one, null goes to append(CharSequence), which appends "null".
                appendable.append(transform(value))
            } else if (value == null || value is CharSequence) {
                appendable.append(value as CharSequence?)
            } else if (value is Char) {
                appendable.append(value)
            } else {
                appendable.append(value.toString())
            }
        }

        // Bits of defaultMask mark the arguments that take their default values.
        @JvmStatic
        fun getPropertyNameCandidates(
            name: SimpleName,
            fixedName: String,
            nameWithoutPrefix: String?,
            defaultMask: Int
        ): SimpleName? {
            // Bit 4 of defaultMask sets removePrefix. Bit 8 drops nameWithoutPrefix, so no
            // replacement prefix is added.
            val removePrefix = (defaultMask and 4) != 0
            val addPrefix = if ((defaultMask and 8) != 0) null else nameWithoutPrefix
            if (!name.isSpecial) {
                val identifier = name.identifier
                // The name must start with fixedName and be longer than it. A name equal to the
                // prefix returns null.
                if (identifier.startsWith(fixedName, false) && identifier.length != fixedName.length) {
                    val firstChar = identifier[fixedName.length]
                    // Only names whose character after the prefix is not a lowercase ASCII letter qualify.
                    if ('a' > firstChar || firstChar >= '{') {
                        if (addPrefix != null) {
                            // When a replacement prefix is given, it replaces fixedName. For
                            // example, fixedName "is" with prefix "set" turns "isValid" into
                            // "setValid".
                            return SimpleName.identifier(addPrefix + identifier.removePrefix(fixedName))
                        }
                        if (!removePrefix) {
                            return name
                        }
                        var newName = identifier.removePrefix(fixedName)
                        if (newName.length != 0 && CaseUtils.isUpperCaseCharAt(newName, 0)) {
                            // A leading run of capitals is lowercased except for the capital that
                            // starts the next word. For example, "getURLPath" leaves "URLPath",
                            // the first lowercase letter is at index 4, and the result is
                            // "urlPath". "getURL" becomes "url".
                            if (newName.length != 1 && CaseUtils.isUpperCaseCharAt(newName, 1)) {
                                val firstLower = newName.indices.firstOrNull {
                                    !CaseUtils.isUpperCaseCharAt(newName, it)
                                }
                                newName = if (firstLower != null) {
                                    val end = firstLower - 1
                                    CaseUtils.toLowerCaseAscii(newName.substring(0, end)) + newName.substring(end)
                                } else {
                                    CaseUtils.toLowerCaseAscii(newName)
                                }
                            } else if (newName.length != 0) {
                                val first = newName[0]
                                // When only the first letter is uppercase A–Z, just that letter is
                                // lowered, so "getName" gives "name".
                                if ('A' <= first && first < '[') {
                                    newName = Character.toLowerCase(first) + newName.substring(1)
                                }
                            }
                        }
                        // A result that is not a valid identifier falls through to null, as do
                        // special names.
                        if (SimpleName.isValidIdentifier(newName)) {
                            return SimpleName.identifier(newName)
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun wrapWithOrigin(type: ConcreteType, enhancement: AnyType?): ConcreteType {
            if (type is EnhancedType) {
                // Nested enhancement layers are peeled off before any new wrapping, so the result
                // carries at most one enhancement.
                return wrapWithOrigin(type.baseType, enhancement)
            }
            // An enhancement equal to the type itself is not wrapped. A ConcreteType that is
            // neither PlainType nor RangeType throws NoWhenBranchMatchedException.
            if (enhancement != null && enhancement != type) {
                return when (type) {
                    is PlainType -> EnhancedPlainType(type, enhancement)
                    is RangeType -> EnhancedRangeType(type, enhancement)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            return type
        }

        @JvmStatic
        fun getOriginOrNull(type: AnyType): AnyType? {
            return if (type is EnhancedType) type.enhancement else null
        }

        @JvmStatic
        fun appendObjectIdentity(owner: J_2?, sb: StringBuilder) {
            if (owner == null) {
                sb.append("null")
                return
            }
            var name = owner.javaClass.simpleName
            // Classes without a simple name, such as anonymous classes, use the part of the full
            // class name after the last dot, or the whole name if it has no dot.
            if (name.length <= 0) {
                val fullName = owner.javaClass.name
                val lastDot = fullName.lastIndexOf('.')
                if (lastDot > 0) {
                    name = fullName.substring(lastDot + 1)
                } else {
                    name = fullName
                }
            }
            sb.append(name)
            sb.append('{')
            // The identity hash is appended in hexadecimal. It identifies the instance and does
            // not depend on equals or hashCode.
            sb.append(Integer.toHexString(System.identityHashCode(owner)))
        }

        @JvmStatic
        fun drawable(index: Int, context: Context, array: TypedArray): Drawable? {
            // -1 is the fallback for an attribute that has no resource, and then no drawable is
            // loaded.
            val value = array.getResourceId(index, -1)
            return if (value != -1) {
                DrawableLoader.load(context, value)
            } else null
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readText(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            // Reads 8192-character chunks until read returns -1. The reader is not closed here; it
            // stays the caller's to close.
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        @JvmStatic
        fun throwIfNull(value: Any?, message: String?) {
            // Throws with the given message. If the message is null, the exception has no message.
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun <T> encodeToWriter(
            json: JsonFormat,
            writer: OutputSink,
            serializer: ValueSerializer<T>,
            value: T
        ) {
            // One cached encoder slot per entry.
            val modeEncoders = arrayOfNulls<StructureEncoder>(UnboxedEnums.values(4).size)
            // The prettyPrint setting of the format's configuration chooses the indenting
            // composer. Both composers write to the same sink.
            val composer: OutputComposer =
                if (json.configuration.prettyPrint) PrettyComposer(writer, json) else OutputComposer(writer)
            StreamingEncoder(composer, json, 1, modeEncoders).encodeSerializableValue(serializer, value)
        }

        @JvmStatic
        @Throws(CipherUnavailableException::class)
        fun getCipher(transformation: String): Cipher {
            try {
                // A missing algorithm or padding is rethrown as CipherUnavailableException, with
                // the original exception's text and the original as its cause.
                return Cipher.getInstance(transformation)
            } catch (e: NoSuchAlgorithmException) {
                throw CipherUnavailableException(e.toString(), e)
            } catch (e: NoSuchPaddingException) {
                throw CipherUnavailableException(e.toString(), e)
            } catch (e: NoSuchProviderException) {
                throw CipherUnavailableException(
                    "Unable to get a Cipher implementation of $transformation using provider null",
                    e
                )
            }
        }

        // Replaces every URL span with a LinkClickSpan built from the callback.
        @JvmStatic
        fun fromHtmlWithLinks(htmlText: String, onLinkClick: (String) -> Unit): SpannableStringBuilder {
            val sequence = HtmlParser.parse(htmlText, 0)
            val builder = SpannableStringBuilder(sequence)
            val spans = builder.getSpans(0, sequence.length, URLSpan::class.java)
            for (span in spans) {
                val spanStart = builder.getSpanStart(span)
                val spanEnd = builder.getSpanEnd(span)
                val spanFlags = builder.getSpanFlags(span)
                // The new span takes the old span's start, end and flags before the old span is
                // removed. The original URLSpan is handed to LinkClickSpan along with the
                // callback.
                builder.setSpan(LinkClickSpan(onLinkClick, span), spanStart, spanEnd, spanFlags)
                builder.removeSpan(span)
            }
            return builder
        }
    }

    fun setRadius(delegate: CardDelegate, radius: Float) {
        val background = getCardBackground(delegate)
        val cardDelegate = delegate as CardView.a
        val useCompatPadding = cardDelegate.cardView.useCompatPadding
        val preventCornerOverlap = cardDelegate.cardView.preventCornerOverlap
        // The background is updated and invalidated only when the radius or either card flag has
        // changed. updatePadding still runs every time.
        if (radius != background.padding || background.insetForPadding != useCompatPadding ||
            background.insetForRadius != preventCornerOverlap
        ) {
            background.padding = radius
            background.insetForPadding = useCompatPadding
            background.insetForRadius = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        updatePadding(delegate)
    }

    fun updatePadding(delegate: CardDelegate) {
        val cardDelegate = delegate as CardView.a
        // Without compat padding, the card gets zero padding on all sides.
        if (!cardDelegate.cardView.useCompatPadding) {
            cardDelegate.a(0, 0, 0, 0)
            return
        }
        val padding = getCardBackground(delegate).padding
        val radius = getCardBackground(delegate).radius
        val view = cardDelegate.cardView
        // The shadow paddings are rounded up to whole pixels, so 2.3 becomes 3. The horizontal
        // value goes in the first and third places, and the vertical value in the second and
        // fourth.
        val horizontalPadding = Math.ceil(
            ShadowDrawable.horizontalPadding(padding, radius, view.preventCornerOverlap)
                .toDouble()
        ).toInt()
        val verticalOffset = Math.ceil(
            ShadowDrawable.verticalPadding(padding, radius, view.preventCornerOverlap)
                .toDouble()
        ).toInt()
        cardDelegate.a(horizontalPadding, verticalOffset, horizontalPadding, verticalOffset)
    }

    override fun visitClass(classRef: ClassRef) {}

    override fun prepareTask(taskResultSource: Void?): Task<Boolean> {
        return TaskFactory.forValue(true)
    }
}
