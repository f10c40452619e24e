/*
 * Runs one of thirty callbacks chosen by caseId, using captured1 and captured2 as the two objects
 * that callback works on. Ids 0 to 28 each have their own branch, and any other id falls to the
 * last branch, which builds a range-picker state. invoke casts its argument to whatever the chosen
 * branch expects: a Throwable from a completion handler, a pointer or key event, an effect,
 * placement or drawing scope, a regex match or a value list. It returns Unit, a Boolean handled
 * flag, a DisposeAction, or a newly built object. The id and the two captured objects must match,
 * because each branch casts them without checking.
 */
package app.flow

import android.content.Context
import android.graphics.Matrix
import android.view.Choreographer
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import animation.AnimationHandle
import channels.ChannelResults
import channels.MessageChannel
import composables.ComposableBlock
import coroutines.DeferredResult
import coroutines.TaskScope
import focus.FocusController
import focus.FocusControllerImpl
import futures.Completer
import geometry.Points
import graphics.ComposePath
import graphics.LayerScope
import grid.ItemSpan
import grid.LineFactory
import grid.LineProvider
import grid.SpanLayout
import input.InputService
import insets.DisposeAction
import insets.InsetsHolder
import interop.DispatchState
import interop.TouchFilter
import keys.KeyEvents
import keys.KeyInput
import layout.MeasuredChild
import layout.Placer
import lazylayout.SavedStateHolder
import picker.DateFilter
import picker.RangePickerState
import platform.ConfigCallbacks
import platform.ContentLambda
import platform.FrameClock
import platform.FrameListener
import platform.InputHost
import platform.KeyboardController
import platform.ResourceCallbacks
import platform.SessionHolder
import platform.UiDispatcher
import platform.ViewOwners
import platform.WrappedComposer
import ranges.IntSpan
import refs.WeakEntry
import regex.TextMatch
import relocation.RequestQueue
import runtime.EffectScope
import runtime.ValueHolder
import saving.RegistryOwner
import saving.StateRegistry
import selection.SelectionController
import semantics.PropertyReceiver
import semantics.PropertySetters
import shapes.PathShape
import slider.SliderHolder
import storage.UpdateMessage
import styledtext.CharStyle
import styledtext.LinkSpan
import styledtext.MutableSpan
import styledtext.Span
import styledtext.StyledTextBuilder
import styledtext.TextLayout
import support.DispatchTracker
import support.MessageActor
import text.FieldState
import text.HandleState
import text.LinkLambda
import text.LinkScope
import text.LinkStateHolder
import text.MeasureState
import text.StyledTextScope
import text.TextSupport
import textinput.EditorValue
import textinput.SessionRecord
import units.IntPosition
import units.PackedConstraints
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// caseId 에 따라 서로 다른 콜백 하나를 수행하는 1인자 람다.
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE", "UNUSED_PARAMETER")
class DispatchLambda(
    val caseId: Int,
    val captured1: Any?,
    val captured2: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Fixes caseId at 23, stores range as captured1 and stateHolder as captured2, which is the
     * order the link-style branch reads them in. linkScope is not stored.
     */
    constructor(linkScope: LinkScope, range: Span, stateHolder: LinkStateHolder) : this(23, range, stateHolder)

    /**
     * A result or captured value of the wrong type for the selected branch throws
     * ClassCastException at its cast, before that branch has any effect.
     */
    override fun invoke(result: Any?): Any? {
        return when (caseId) {
            0 -> {
                val error: Throwable? = result as Throwable?
                (captured1 as RequestQueue).requests.remove(captured2 as SyncItem)
                Unit
            }
            1 -> {
                val event = result as PositionEvent
                val sliderHolder = captured1 as SliderHolder
                val dragNode = captured2 as DragNode
                // The existing comment's bit split works because the scaled offset is a packed
                // Long, with x in the high 32 bits and y in the low 32 bits.
                val scaled = Points.scale(event.offset, 1.0f)
                val orientation = dragNode.orientation
                // 세로면 하위 32비트(y), 가로면 상위 32비트(x)를 꺼낸다.
                val mainAxis = Float.fromBits(
                    (if (orientation == Axis.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt()
                )
                val track = sliderHolder.track
                val pressTarget = track.pressTarget
                // The main-axis coordinate becomes a track position that is written to the press
                // target's track. Setting pressDelta to 0 makes later drag deltas count from this
                // press point rather than from an earlier one.
                val position = track.convert(mainAxis)
                val targetTrack = pressTarget.track
                targetTrack.rawPosition.setFloat(position)
                targetTrack.pressDelta.setFloat(0f)
                Unit
            }
            2 -> {
                val event = result as PositionEvent
                val scrollDispatcher = captured1 as ScrollDispatcher
                val scrollLogic = captured2 as ScrollLogic
                val offset = event.offset
                // Both orientations pass 1 as the first argument. Only the way the offset is
                // copied changes with the orientation.
                scrollDispatcher.scrollBy(
                    1,
                    if (scrollLogic.orientation == Axis.Horizontal) {
                        Points.copy(offset, 0f, 1)
                    } else {
                        Points.copy(offset, 0f, 2)
                    },
                )
                Unit
            }
            3 -> {
                (result as Number).toLong()
                val accumulator = captured1 as DeltaAccumulator
                // The pending delta is read and cleared before the callback runs, so anything
                // added during the callback waits for the next flush, and no delta is sent twice.
                // For example, a pendingDelta of 12.5 makes the callback receive 12.5 while the
                // field drops to 0.
                val pendingDelta = accumulator.pendingDelta
                accumulator.pendingDelta = 0f
                (captured2 as (Float) -> Any?).invoke(pendingDelta)
                Unit
            }
            4 -> {
                val error: Throwable? = result as Throwable?
                val completer = captured1 as Completer
                // There are three outcomes: no error completes the completer with the deferred's
                // value, a CancellationException cancels it, and any other error is passed on
                // through setException.
                if (error != null) {
                    if (error is CancellationException) {
                        // attemptedSetting is set whether or not there is a future to cancel. tag,
                        // future and cancellationFuture are cleared only when a future exists and
                        // cancel(true) returns true.
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.setException(error)
                    }
                } else {
                    completer.set((captured2 as DeferredResult).completed())
                }
                Unit
            }
            5 -> {
                val event: MotionEvent = result as MotionEvent
                val filter = captured2 as TouchFilter
                // Only an event whose masked action is 0 sets the tracker state, using the
                // filter's Boolean answer. Every other action still goes to the filter, but its
                // return value is ignored.
                if (event.actionMasked == 0) {
                    val tracker = captured1 as DispatchTracker
                    tracker.state = if (filter.onTouchEvent.invoke(event) as Boolean) {
                        DispatchState.Dispatching
                    } else {
                        DispatchState.NotDispatching
                    }
                } else {
                    filter.onTouchEvent.invoke(event)
                }
                Unit
            }
            6 -> {
                val effectScope = result as EffectScope
                val holder = captured1 as InsetsHolder
                val view = captured2 as View
                val listener = holder.listener
                // The listeners are installed only on the first access, when the count is 0. Every
                // call increments accessCount and returns a DisposeAction over the same holder and
                // view, so later calls only count.
                if (holder.accessCount == 0) {
                    InsetsSupport.setApplyInsetsListener(view, listener)
                    // Insets are requested right away only when the view is already attached.
                    // Otherwise the attach-state listener added next is there for the attach.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewSupport.setInsetsAnimationCallback(view, listener)
                }
                holder.accessCount++
                DisposeAction(0, holder, view)
            }
            7 -> {
                val lineIndex: Int = (result as Number).toInt()
                val line = (captured1 as SpanLayout).lineConfiguration(lineIndex)
                // Builds one (item index, constraints) pair per span in the line. Item indices
                // count up from firstItemIndex, and startSlot adds up the widths of the spans
                // before it. For example, firstItemIndex 10 with spans [2, 1] gives (10,
                // constraints at slot 0 width 2) and (11, constraints at slot 2 width 1). A line
                // with no spans gives an empty list.
                var itemIndex = line.firstItemIndex
                val spans = line.spans
                val size = spans.size
                val list = ArrayList<Pair<Int, PackedConstraints>>(size)
                val provider = captured2 as LineProvider
                val count = spans.size
                var startSlot = 0
                for (i in 0 until count) {
                    val span = (spans[i] as ItemSpan).packedValue.toInt()
                    val constraints = provider.childConstraints(startSlot, span)
                    list.add(Pair(itemIndex, PackedConstraints(constraints)))
                    itemIndex++
                    startSlot += span
                }
                list
            }
            8 -> {
                val lineIndex: Int = (result as Number).toInt()
                val provider = captured1 as LineProvider
                val layout = provider.spanLayout
                val span = layout.spanOf(lineIndex)
                // A single-span line always starts at slot 0. Its width comes from the span the
                // layout reports for that line index.
                val constraints = provider.childConstraints(0, span)
                val factory = captured2 as LineFactory
                factory.create(lineIndex, 0, span, constraints, factory.slotContext)
            }
            9 -> {
                val values = result as Map<String, List<Any?>>
                val registry = captured1 as StateRegistry
                val owner = captured2 as RegistryOwner
                // The map passed in becomes the holder's restored values, keyed by string.
                SavedStateHolder(registry, values, owner)
            }
            10 -> {
                val effectScope = result as EffectScope
                val holder = captured1 as SavedStateHolder
                val composedKeys = holder.composedKeys
                val key = captured2
                // The key is removed from composedKeys when the effect starts. Cleanup is left to
                // the returned DisposeAction, built with id 1.
                composedKeys.remove(key)
                DisposeAction(1, holder, key)
            }
            11 -> {
                val effectScope = result as EffectScope
                val context = captured1 as Context
                val applicationContext = context.applicationContext
                val callbacks = captured2 as ConfigCallbacks
                // The callbacks are registered on the application context, not on the context
                // given. The DisposeAction receives the original context together with the
                // callbacks.
                applicationContext.registerComponentCallbacks(callbacks)
                DisposeAction(2, context, callbacks)
            }
            12 -> {
                val effectScope = result as EffectScope
                val context = captured1 as Context
                val applicationContext = context.applicationContext
                val callbacks = captured2 as ResourceCallbacks
                applicationContext.registerComponentCallbacks(callbacks)
                DisposeAction(3, context, callbacks)
            }
            13 -> {
                val taskScope = result as TaskScope
                val inputService = captured1 as InputService
                val inputHost = captured2 as InputHost
                // A SessionLambda over the input host, with id 10, becomes the holder's dispose
                // callback.
                val onDispose = SessionLambda(inputHost, 10)
                SessionHolder(inputService, onDispose)
            }
            14 -> {
                val error: Throwable? = result as Throwable?
                val holder = captured1 as SessionHolder
                // Holding the lock, the code marks the holder disposed, stops every session record
                // that is still reachable and has an active session, and clears that record's
                // activeSession. Weak entries whose referent is gone are skipped. The list is
                // cleared only after the loop, so no entry is lost partway through.
                synchronized(holder.lock) {
                    holder.disposed = true
                    val sessions = holder.sessions
                    val content = sessions.content
                    val size = sessions.size
                    for (i in 0 until size) {
                        val record = (content[i] as WeakEntry).get() as SessionRecord?
                        if (record != null) {
                            val activeSession = record.activeSession
                            if (activeSession != null) {
                                record.stop(activeSession)
                                record.activeSession = null
                            }
                        }
                    }
                    holder.sessions.clear()
                }
                // The observer is reset outside the holder's lock. Its pending change is dropped
                // and its tracker stopped.
                val observer = (captured2 as InputHost).observer
                observer.pendingChange.set(null)
                observer.tracker.stop()
                Unit
            }
            15 -> {
                val error: Throwable? = result as Throwable?
                val dispatcher = captured1 as UiDispatcher
                val frameCallback = captured2 as FrameListener
                // The removal happens under the dispatcher's lock, the same lock that guards
                // frameCallbacks.
                synchronized(dispatcher.lock) {
                    dispatcher.frameCallbacks.remove(frameCallback)
                }
                Unit
            }
            16 -> {
                val error: Throwable? = result as Throwable?
                val frameClock = captured1 as FrameClock
                val callback = captured2 as FrameListener
                (frameClock.choreographer as Choreographer).removeFrameCallback(callback)
                Unit
            }
            17 -> {
                val owners = result as ViewOwners
                val content = captured2 as Function2<Any?, Any?, Any?>
                val composer = captured1 as WrappedComposer
                // A disposed composer ignores new owners. On the first call, the code stores the
                // lifecycle and adds the composer as an observer. On later calls, content is set
                // right away only if the lifecycle state is at least CREATED.
                if (!composer.disposed) {
                    val lifecycle = owners.lifecycleOwner.lifecycle
                    composer.lastContent = content
                    if (composer.addedLifecycle == null) {
                        composer.addedLifecycle = lifecycle
                        lifecycle.addObserver(composer)
                    } else if (lifecycle.currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                        val original = composer.original
                        val block = ContentLambda(composer, content, 1)
                        original.setContent(ComposableBlock(-2000640158, block, true))
                    }
                }
                Unit
            }
            18 -> {
                val value = result as EditorValue?
                if ((captured1 as EditorValue?) != value) {
                    (captured2 as Function1<Any?, Any?>).invoke(value)
                }
                Unit
            }
            19 -> {
                val keyEvent: KeyEvent = (result as KeyInput).nativeEvent
                var handled = false
                // Deselects only when the field is in Selection handle state, the key code is 4
                // and the event type is 1. Only that case returns true.
                if ((captured1 as FieldState).handleState() == HandleState.Selection &&
                    keyEvent.keyCode == 4 &&
                    KeyEvents.typeOf(keyEvent) == 1
                ) {
                    (captured2 as SelectionController).deselect(null)
                    handled = true
                }
                handled
            }
            20 -> {
                val scope = result as Placer
                // A null result from placeInline places nothing. Otherwise each child is placed at
                // the offset its provider returns, or at packed 0L when it has no provider.
                val placed = TextSupport.placeInline(captured1 as List<*>, (captured2 as MeasureState).layoutResult)
                if (placed != null) {
                    val size = placed.size
                    for (i in 0 until size) {
                        val pair = placed[i] as Pair<*, *>
                        val child = pair.first as MeasuredChild
                        val offsetProvider = pair.second as Function0<*>?
                        Placer.placeChild(
                            scope,
                            child,
                            if (offsetProvider != null) (offsetProvider.invoke() as IntPosition).packedValue else 0L,
                        )
                    }
                }
                Unit
            }
            21 -> {
                val keyEvent: KeyEvent = (result as KeyInput).nativeEvent
                val focusController = captured1 as FocusController
                val device: InputDevice? = keyEvent.device
                var handled = false
                // Every device and source check must pass, or the event is reported unhandled.
                if (device != null &&
                    device.supportsSource(513) &&
                    !device.isVirtual &&
                    KeyEvents.typeOf(keyEvent) == 2 &&
                    keyEvent.source != 257
                ) {
                    // Each of the key codes 19 to 22 selects its own moveFocus value, and whatever
                    // moveFocus returns becomes the handled result.
                    if (TextSupport.hasKeyCode(19, keyEvent)) {
                        handled = (focusController as FocusControllerImpl).moveFocus(5)
                    } else if (TextSupport.hasKeyCode(20, keyEvent)) {
                        handled = (focusController as FocusControllerImpl).moveFocus(6)
                    } else if (TextSupport.hasKeyCode(21, keyEvent)) {
                        handled = (focusController as FocusControllerImpl).moveFocus(3)
                    } else if (TextSupport.hasKeyCode(22, keyEvent)) {
                        handled = (focusController as FocusControllerImpl).moveFocus(4)
                    } else if (TextSupport.hasKeyCode(23, keyEvent)) {
                        // The center key shows the keyboard when one is present, and the event
                        // counts as handled even when none is.
                        val keyboard = (captured2 as FieldState).keyboard
                        if (keyboard != null) {
                            (keyboard as KeyboardController).show()
                        }
                        handled = true
                    }
                }
                handled
            }
            22 -> {
                val effectScope = result as EffectScope
                val valueHolder = captured1 as ValueHolder
                val animationHandle = captured2 as AnimationHandle
                // Nothing runs at effect start. The value holder and animation handle go straight
                // into a DisposeAction with id 4.
                DisposeAction(4, valueHolder, animationHandle)
            }
            23 -> {
                val scope = result as StyledTextScope
                val flags = (captured2 as LinkStateHolder).interactionFlags
                val range = captured1 as Span
                val link = range.item as LinkSpan
                // Styles are merged in the order normal, focused, hovered, pressed, and each step
                // merges only from a non-null base. For example, with flags 5, focused becomes
                // normal.merge(focusedStyle), hovered becomes that merged with null, and the final
                // style merges pressed into it. With no normal style and flags 0, the style is
                // null.
                val normal: CharStyle? = link.styles()?.normal
                // 비트 1: 포커스, 2: 호버, 4: 눌림
                var focused: CharStyle? = if ((flags.intValue() and 1) != 0) link.styles()?.focused else null
                if (normal != null) {
                    focused = normal.merge(focused)
                }
                var hovered: CharStyle? = if ((flags.intValue() and 2) != 0) link.styles()?.hovered else null
                if (focused != null) {
                    hovered = focused.merge(hovered)
                }
                val pressed: CharStyle? = if ((flags.intValue() and 4) != 0) link.styles()?.pressed else null
                val style = if (hovered != null) hovered.merge(pressed) else pressed
                // resultRef and the merged style go into the StyleLambda. The lambda is then
                // applied to every span of the source.
                val resultRef = Ref.ObjectRef<Any?>()
                val source = scope.source
                val transform = StyleLambda(resultRef, range, style, 7)
                val builder = StyledTextBuilder(source)
                val spans = builder.spans
                val size = spans.size
                // Each span is converted with Int.MIN_VALUE, passed through the transform, and
                // written back in place as a MutableSpan. The rebuilt text replaces scope.styled.
                for (i in 0 until size) {
                    val span = transform.invoke(spans[i].toSpan(Int.MIN_VALUE)) as Span
                    spans[i] = MutableSpan(span.item, span.start, span.end, span.tag)
                }
                scope.styled = builder.build()
                Unit
            }
            24 -> {
                val scope = result as LayerScope
                val linkScope = captured1 as LinkScope
                val range = captured2 as Span
                var clipPath: ComposePath? = null
                // A clip is set only when the LinkLambda check returns true, a text layout exists,
                // and the range maps into that layout.
                if (LinkLambda(linkScope, 2).invoke() as Boolean) {
                    val layout = linkScope.textLayout.value as TextLayout?
                    if (layout != null) {
                        val paragraph = layout.paragraph
                        val visibleRange = LinkScope.rangeInLayout(range, layout)
                        if (visibleRange != null) {
                            val end = visibleRange.end
                            val start = visibleRange.start
                            val path = layout.pathForRange(start, end)
                            val firstBox = layout.boundingBox(start)
                            val lastIndex = end - 1
                            val lastBox = layout.boundingBox(lastIndex)
                            // When the range's first and last characters sit on the same line, the
                            // left edge is the smaller of their box lefts. Otherwise it is 0,
                            // because the path covers more than one line.
                            val left = if (paragraph.lineForOffset(start) == paragraph.lineForOffset(lastIndex)) {
                                Math.min(lastBox.left, firstBox.left)
                            } else {
                                0f
                            }
                            val top = firstBox.top
                            // (left, top) 을 하나의 Long 으로 묶고 두 부호 비트를 뒤집어 반대 방향 오프셋을 만든다.
                            val packed = ((left.toRawBits().toLong() shl 32) or
                                (top.toRawBits().toLong() and 0xffffffffL)) xor -0x7fffffff80000000L
                            // Any existing matrix is reused after a reset. The path is then
                            // translated by the flipped (left, top), so its geometry shifts in
                            // place before it becomes the clip.
                            val matrix = path.transformMatrix
                            if (matrix == null) {
                                path.transformMatrix = Matrix()
                            } else {
                                matrix.reset()
                            }
                            path.transformMatrix!!.setTranslate(
                                Float.fromBits((packed shr 32).toInt()),
                                Float.fromBits((0xffffffffL and packed).toInt()),
                            )
                            path.internalPath.transform(path.transformMatrix!!)
                            clipPath = path
                        }
                    }
                }
                if (clipPath != null) {
                    val shape = PathShape(clipPath, 8)
                    scope.setShape(shape)
                    scope.setClip(true)
                }
                Unit
            }
            25 -> {
                val scope = result as Placer
                // Revealed children always have a fixed IntPosition. The remaining children may
                // have an offset provider, or none, which means 0L. Revealed children are placed
                // first.
                val revealedList = captured1 as List<*>?
                if (revealedList != null) {
                    val size = revealedList.size
                    for (i in 0 until size) {
                        val pair = revealedList[i] as Pair<*, *>
                        Placer.placeChild(scope, pair.first as MeasuredChild, (pair.second as IntPosition).packedValue)
                    }
                }
                val remainingList = captured2 as List<*>?
                if (remainingList != null) {
                    val size = remainingList.size
                    for (i in 0 until size) {
                        val pair = remainingList[i] as Pair<*, *>
                        val child = pair.first as MeasuredChild
                        val offsetProvider = pair.second as Function0<*>?
                        Placer.placeChild(
                            scope,
                            child,
                            if (offsetProvider != null) (offsetProvider.invoke() as IntPosition).packedValue else 0L,
                        )
                    }
                }
                Unit
            }
            26 -> {
                val matchResult = result as TextMatch
                val start = captured1 as Ref.IntRef
                // The start is written only on the first match, since -1 means unset. The end is
                // overwritten on every match with the exclusive end. For example, matches at 3..5
                // and 9..10 leave start 3 and end 11.
                if (start.element == -1) {
                    start.element = matchResult.range().first
                }
                (captured2 as Ref.IntRef).element = matchResult.range().last + 1
                ""
            }
            27 -> {
                val error: Throwable? = result as Throwable?
                (captured1 as AccountsViewModel).invoke(error)
                val queue = (captured2 as MessageActor).queue as MessageChannel
                queue.closeOrCancel(false, error)
                while (true) {
                    val message = ChannelResults.getOrNull(queue.tryReceive()) ?: break
                    (message as UpdateMessage).ack.completeExceptionally(
                        error ?: CancellationException("DataStore scope was cancelled before updateData could complete"),
                    )
                }
                Unit
            }
            28 -> {
                // The description joins the two captured strings with ", ". A null string appears
                // as "null", following Kotlin string concatenation.
                PropertySetters.describe(
                    result as PropertyReceiver,
                    (captured1 as String?) + ", " + (captured2 as String?),
                )
                Unit
            }
            else -> {
                // The list is read by position: start millis, end millis, first year, last year,
                // display mode. The year bounds become an inclusive span with step 1. A list
                // shorter than five throws at the first missing index.
                val values = result as List<*>
                val startMillis = values[0] as Long?
                val endMillis = values[1] as Long?
                val first = values[2] as Int
                val last = values[3] as Int
                val years = IntSpan(first, last, 1)
                val displayMode = values[4] as Int
                val dateFilter = captured1 as DateFilter
                val locale = captured2 as Locale
                RangePickerState(startMillis, endMillis, years, displayMode, dateFilter, locale)
            }
        }
    }
}
