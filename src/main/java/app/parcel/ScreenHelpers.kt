/*
 * Static helpers in the companion of an abstract class: a key-event dispatch path for Android
 * releases before 28, filling an autofill ViewStructure from a layout node's semantics properties,
 * decimal parsing into unsigned 32- and 64-bit values with overflow detection, turning a byte
 * array back into a Parcelable, and small Compose helpers for scroll state and node emission. The
 * only shared mutable state is the four companion fields that cache reflection lookups for key
 * dispatch. Each cache is paired with a "checked" flag that is set after the first lookup attempt,
 * whether or not it succeeded. No other call order is required.
 */
package app.parcel

import A.y0_2

import J0.I_2
import J0.k0_2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewStructure
import android.view.Window
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

import androidx.compose.foundation.ScrollingLayoutElement
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import appearance.AppearanceOptions

import com.landevan.financas.R
import com.landevan.financas.data.local.ArxDatabase
import com.google.android.gms.common.internal.H_2

import components.ScreenScaffold

import goals.NewGoalForm

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.flow.StateFlow

import settings.AboutContent
import settings.AppearanceViewModel

import u.F_2

import z1.D_2
import z1.E_2

abstract class ScreenHelpers : C1.g_2 {
    companion object {
        /**
         * Zero-valued constants; of these, only NO_FLAGS is read here, as one of the values
         * isFeatureSupported accepts.
         */
        const val NO_MODE = 0
        const val NO_OPTIONS = 0
        const val NO_STATE = 0
        const val NO_FLAGS = 0

        /**
         * Set once the reflective onMenuKeyEvent lookup has been tried, so a missing method is not
         * searched for on every key press.
         */
        @JvmField
        var menuKeyMethodChecked = false

        @JvmField
        var onMenuKeyEventMethod: Method? = null

        /**
         * Same pattern as the menu-key cache, for the Dialog key-listener field read through
         * reflection.
         */
        @JvmField
        var dialogKeyListenerChecked = false

        @JvmField
        var dialogKeyListenerField: Field? = null

        /**
         * Emits a composition node built by the given factory; each recomposition re-applies the
         * value through the update block.
         */
        @Composable
        @JvmStatic
        fun ValueNode(value: b2.l_2) {
            ComposeNode<Any, b2.a_2>(
                factory = i2.p_2.a,
                update = { set(value, i2.e_2.r) }
            )
        }

        /**
         * Restores an object of type w5.b_2 from bytes produced by Parcel.marshall; the cast
         * throws if the creator yields any other type.
         */
        @JvmStatic
        fun unmarshall(bytes: ByteArray, creator: Parcelable.Creator<*>): w5.b_2 {
            H_2.i(creator)
            val parcel = Parcel.obtain()
            parcel.unmarshall(bytes, 0, bytes.size)
            // Unmarshalling leaves the read position at the end of the data, so it must go back to
            // 0 before the creator reads fields.
            parcel.setDataPosition(0)
            val result = creator.createFromParcel(parcel) as w5.b_2
            // Returns the Parcel to the pool; the result must not keep using it after this.
            parcel.recycle()
            return result
        }

        /**
         * Only does work below API 28; on newer releases it returns false at once. It returns true
         * when a view reference is stored for the event's key code.
         */
        @JvmStatic
        fun handleUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
            if (Build.VERSION.SDK_INT < 28) {
                // Per-view state is kept in a view tag and created lazily with all three slots
                // empty on first use.
                var manager = view.getTag(R.id.tag_unhandled_key_event_manager) as D_2?
                var reference: WeakReference<*>? = null
                if (manager == null) {
                    manager = D_2()
                    manager.a = null
                    manager.b = null
                    manager.c = null
                    view.setTag(R.id.tag_unhandled_key_event_manager, manager)
                }
                val lastEvent = manager.c
                // The same event object can arrive here more than once; comparing with the weakly
                // held last event makes the second pass fall through to false.
                if (lastEvent == null || lastEvent.get() !== event) {
                    manager.c = WeakReference(event)
                    if (manager.b == null) {
                        manager.b = SparseArray<WeakReference<View>>()
                    }
                    val capturedKeys = manager.b
                    // For action 1, the stored reference is removed as it is read, so a later
                    // event with the same key code no longer finds it.
                    if (event.action == 1) {
                        val indexOfKey = capturedKeys.indexOfKey(event.keyCode)
                        if (indexOfKey >= 0) {
                            reference = capturedKeys.valueAt(indexOfKey) as WeakReference<*>
                            capturedKeys.removeAt(indexOfKey)
                        }
                    }
                    // Other actions, or action 1 with no entry for the key code, look the
                    // reference up without removing it.
                    if (reference == null) {
                        reference = capturedKeys.get(event.keyCode) as WeakReference<*>?
                    }
                    if (reference != null) {
                        val target = reference.get() as View?
                        if (target != null && target.isAttachedToWindow) {
                            val listeners = target.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                            if (listeners != null) {
                                val last = listeners.size - 1
                                if (last >= 0) {
                                    // No listener type is kept in this build, so any registered listener fails the cast.
                                    listeners[last]!!
                                    throw ClassCastException()
                                }
                            }
                        }
                        // Reached even when the referenced view is gone or detached, so any stored
                        // reference counts as handled.
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Returns false when component is null. From API 28 on, everything is delegated to
         * component.g. Below that, an Activity or Dialog callback gets the full manual dispatch
         * chain and any other callback tries the view and then the component.
         */
        @JvmStatic
        fun dispatchKeyEvent(component: z1.i_2?, view: View?, callback: Window.Callback, event: KeyEvent): Boolean {
            var handledByActionBar = false
            if (component != null) {
                // The early return means none of the reflection caches below are touched on API 28
                // and later.
                if (Build.VERSION.SDK_INT >= 28) {
                    return component.g(event)
                }
                // Starts as true so that a result from the window, from E_2.b or from an
                // action-bar handler short-circuits to true; only KeyEvent.dispatch can turn it to
                // false.
                var handled = true
                if (callback is Activity) {
                    callback.onUserInteraction()
                    val window = callback.window
                    if (window.hasFeature(8)) {
                        val actionBar = callback.actionBar
                        if (event.keyCode == 82 && actionBar != null) {
                            // Reflective lookup on the action bar's runtime class. Failures leave
                            // the cached method null and menu-key handling is then skipped.
                            if (!menuKeyMethodChecked) {
                                try {
                                    onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                                } catch (ignored: NoSuchMethodException) {
                                }
                                menuKeyMethodChecked = true
                            }
                            val method = onMenuKeyEventMethod
                            if (method != null) {
                                try {
                                    val result = method.invoke(actionBar, event)
                                    if (result != null) {
                                        handledByActionBar = result as Boolean
                                    }
                                } catch (ignored: IllegalAccessException) {
                                } catch (ignored: InvocationTargetException) {
                                }
                            }
                            // When the action bar consumes key code 82, the window and decor view
                            // never see the event.
                            if (handledByActionBar) {
                                return handled
                            }
                        }
                    }
                    // Order: window first, then E_2.b on the decor view, then KeyEvent.dispatch
                    // back into the Activity as the receiver; each stage runs only if the earlier
                    // one did not handle the event.
                    if (!window.superDispatchKeyEvent(event)) {
                        val decorView: View? = window.decorView
                        if (!E_2.b(decorView, event)) {
                            handled = event.dispatch(callback, decorView?.keyDispatcherState, callback)
                        }
                    }
                    return handled
                }
                // Dialog has no public getter for its key listener, so the private field is read
                // once through reflection and cached in the companion.
                if (callback is Dialog) {
                    // If the field is missing or unreadable, the listener is treated as absent and
                    // dispatch goes straight to the window.
                    if (!dialogKeyListenerChecked) {
                        try {
                            val field = Dialog::class.java.getDeclaredField("mOnKeyListener")
                            dialogKeyListenerField = field
                            field.isAccessible = true
                        } catch (ignored: NoSuchFieldException) {
                        }
                        dialogKeyListenerChecked = true
                    }
                    val field = dialogKeyListenerField
                    val listener: DialogInterface.OnKeyListener? = if (field != null) {
                        try {
                            field.get(callback) as DialogInterface.OnKeyListener?
                        } catch (ignored: IllegalAccessException) {
                            null
                        }
                    } else {
                        null
                    }
                    // A listener that returns true for onKey stops dispatch and the method reports
                    // true.
                    if (listener == null || !listener.onKey(callback, event.keyCode, event)) {
                        val window = callback.window!!
                        if (!window.superDispatchKeyEvent(event)) {
                            val decorView: View? = window.decorView
                            if (!E_2.b(decorView, event)) {
                                handled = event.dispatch(callback, decorView?.keyDispatcherState, callback)
                            }
                        }
                    }
                    return handled
                }
                // Fallback for callbacks that are neither Activity nor Dialog: a null view skips
                // straight to component.g.
                if (view != null && E_2.b(view, event) || component.g(event)) {
                    return true
                }
            }
            return false
        }

        /**
         * Tests bit 0x8000 only. For example, 32783 has it set and returns true, while 15 returns
         * false.
         */
        @JvmStatic
        fun isSpecialFlag(flags: Int): Boolean = (flags and 0x8000) != 0

        /**
         * Accepts a fixed set of flag values. 32768 needs API 30 or later. 32783 is accepted on
         * every release except 28 and 29. Any other value, such as 16, returns false.
         */
        @JvmStatic
        fun isFeatureSupported(flags: Int): Boolean = when (flags) {
            NO_FLAGS, 15, 0xFF -> true
            32768 -> Build.VERSION.SDK_INT >= 30
            32783 -> Build.VERSION.SDK_INT !in 28..29
            0x80FF -> true
            else -> false
        }

        /**
         * The holder is created first because it is passed twice to Oc.b_2.r, and the result is
         * then stored back into its c slot.
         */
        @JvmStatic
        fun createCoroutineHolder(block: Function2<*, *, *>): mc.i_2 {
            val holder = mc.i_2()
            holder.c = Oc.b_2.r(holder, holder, block)
            return holder
        }

        /**
         * Two passes over the node's semantics properties. The first reads the node's own entries
         * into locals and writes some straight into the structure. The second reads a config
         * possibly merged from descendants, for enabled state and text. The locals then decide id,
         * autofill type, checked state, sensitivity, class name and input type.
         */
        @JvmStatic
        fun populateAutofillStructure(
            structure: ViewStructure,
            layoutNode: I_2,
            id: AutofillId,
            packageName: String,
            autofillManager: S0.a_2
        ) {
            // Starts at 1 and is only changed when the node has neither a content data type nor an
            // editable key.
            var autofillType: Int? = 1
            var contentDataType: l0.c_2? = null
            var isEditable = false
            var toggleableState: T0.a_2? = null
            var contentType: l0.k? = null
            var selected: Boolean? = null
            var role: R0.h_2? = null
            var isPassword = false
            var maxTextLength: Int? = null
            var editableText: U0.g_2? = null

            // Entries are stored in parallel key and value arrays, indexed by slot. Each Long in
            // the metadata array packs eight one-byte control slots, one per entry.
            val props = layoutNode.x()?.a
            if (props != null) {
                val keys = props.b
                val values = props.c
                val metadata = props.a
                // The final metadata Long is not scanned as its own group. With size 3, lastGroup
                // is 1, so groups 0 and 1 are visited.
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // Only groups with at least one occupied slot are scanned.
                        if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                            // Gives 8 for every group before lastGroup. For group == lastGroup the
                            // difference is 0, its inversion is -1 and ushr 31 gives 1, so only 7
                            // slots are read.
                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // A control byte below 128, with the high bit clear, marks an
                                // occupied slot; others are skipped.
                                if ((slots and 0xFFL) < 128L) {
                                    // Eight slots per group, so group 2, slot 3 maps to entry
                                    // index 19.
                                    val index = (group shl 3) + slot
                                    val key = keys[index] as R0.v_2
                                    val value = values[index]
                                    if (key == R0.s_2.q) {
                                        contentDataType = value as l0.c_2
                                    } else if (key == R0.s_2.a) {
                                        val description = Sb.m_2.l0(value as List<*>) as String?
                                        if (description != null) {
                                            structure.setContentDescription(description)
                                        }
                                    } else if (key == R0.s_2.p) {
                                        contentType = value as l0.k
                                    } else if (key == R0.s_2.D) {
                                        editableText = value as U0.g_2
                                    } else if (key == R0.s_2.k) {
                                        structure.setFocused(value as Boolean)
                                    } else if (key == R0.s_2.M) {
                                        maxTextLength = value as Int
                                    } else if (key == R0.s_2.I) {
                                        isPassword = true
                                    } else if (key == R0.s_2.w) {
                                        role = value as R0.h_2
                                    } else if (key == R0.s_2.G) {
                                        selected = value as Boolean
                                    } else if (key == R0.s_2.H) {
                                        toggleableState = value as T0.a_2
                                    } else if (key == R0.j_2.b) {
                                        structure.setClickable(true)
                                    } else if (key == R0.j_2.c) {
                                        structure.setLongClickable(true)
                                    } else if (key == R0.j_2.v) {
                                        structure.setFocusable(true)
                                    } else if (key == R0.j_2.j) {
                                        isEditable = true
                                    }
                                }
                                // Shifts the next slot's control byte into the low eight bits for
                                // the following iteration.
                                slots = slots shr 8
                            }
                            // A partial group can only be the last one, so scanning ends here.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
            }

            // Merge the configurations of descendants that are not merging boundaries themselves.
            var config = layoutNode.x()
            // Copies the config with config.a() before merging, so entries from children go into
            // the copy. A child whose config has c set is skipped entirely. A child whose config
            // has d set is merged, but its own children are not pushed.
            if (config != null && config.c && !config.d) {
                config = config.a()
                val stack = F_2((layoutNode.o() as a0.b_2).a.c)
                stack.b(layoutNode.o())
                // Depth-first walk: the last pushed node is popped each time until the stack is
                // empty.
                while (stack.h()) {
                    val child = stack.j(stack.b - 1) as I_2
                    val childConfig = child.x()
                    if (childConfig != null && !childConfig.c) {
                        config.e(childConfig)
                        if (!childConfig.d) {
                            stack.b(child.o())
                        }
                    }
                }
            }

            // Reads the merged config if merging happened, otherwise the node's own config, using
            // the same slot scan as above.
            var textList: List<*>? = null
            val mergedProps = config?.a
            if (mergedProps != null) {
                val keys = mergedProps.b
                val values = mergedProps.c
                val metadata = mergedProps.a
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xFFL) < 128L) {
                                    val index = (group shl 3) + slot
                                    val key = keys[index] as R0.v_2
                                    val value = values[index]
                                    // Only the disabled key and the text list are taken from the
                                    // merged config; all other keys were read in the first pass.
                                    if (key == R0.s_2.i) {
                                        structure.setEnabled(false)
                                    } else if (key == R0.s_2.z) {
                                        textList = value as List<*>
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
            }

            // Uses -1 as the structure's view id when layoutNode.v() is null, even if the node has
            // an id.
            var semanticsId: Int? = layoutNode.b
            if (layoutNode.v() == null) {
                semanticsId = null
            }
            val viewId = semanticsId ?: -1
            structure.setAutofillId(id, viewId)
            structure.setId(viewId, packageName, null, null)
            // Example: a node with a toggleable state but no content data type and no editable key
            // gets type 2. With neither a data type, an editable key nor a toggleable state, the
            // type becomes null and setAutofillType is not called.
            if (contentDataType == null && !isEditable) {
                autofillType = if (toggleableState != null) 2 else null
            }
            if (autofillType != null) {
                structure.setAutofillType(autofillType)
            }
            if (contentType != null) {
                val autofillTypes = TransactionUiHelpers.toAutofillTypes(contentType)
                if (autofillTypes != null) {
                    structure.setAutofillHints(autofillTypes)
                }
            }
            autofillManager.a_4.j(layoutNode.b, G.i_2(structure, 3))
            if (selected != null) {
                structure.setSelected(selected)
            }
            // A toggleable state takes priority. Checked is true only for T0.a_2.On, so any other
            // state value reports unchecked.
            if (toggleableState != null) {
                structure.setCheckable(true)
                structure.setChecked(toggleableState == T0.a_2.On)
            } else if (selected != null && (role == null || role.a != 4)) {
                structure.setCheckable(true)
                structure.setChecked(selected)
            }
            // Takes the first hint produced for l0.j_2.b, then looks for it among the node's own
            // content-type hints.
            val passwordHint = Sb.l_2.M0(TransactionUiHelpers.toAutofillTypes(l0.j_2.b)) as String
            var hasPasswordHint = false
            if (contentType != null) {
                val hints = TransactionUiHelpers.toAutofillTypes(contentType)
                if (hints != null && Sb.l_2.w0(hints, passwordHint)) {
                    hasPasswordHint = true
                }
            }
            // Either the password key from the first pass or a matching hint marks the data
            // sensitive. This also controls the input type for editable nodes below.
            val isSensitive = isPassword || hasPasswordHint
            if (isSensitive) {
                structure.setDataIsSensitive(true)
            }
            // Visibility is 0 unless V0() on the node's k0_2 returns true, in which case it is 4.
            structure.setVisibility(if (!(layoutNode.P.d as k0_2).V0()) 0 else 4)
            // Every entry gets a trailing newline, so entries "a" and "b" become "a\nb\n".
            if (textList != null) {
                var text = ""
                for (index in 0 until textList.size) {
                    val annotated = textList[index] as U0.g_2
                    text = text + annotated.b + '\n'
                }
                structure.setText(text)
                structure.setClassName("android.widget.TextView")
            }
            // Class names are assigned in order and the last one wins: TextView for text, then a
            // role-based name for leaf nodes, then EditText when editable.
            if ((layoutNode.o() as a0.b_2).isEmpty() && role != null) {
                val className = K0.T.q(role.a)
                if (className != null) {
                    structure.setClassName(className)
                }
            }
            // The max length is only set from API 28 up, and only when the property was present.
            if (isEditable) {
                structure.setClassName("android.widget.EditText")
                if (Build.VERSION.SDK_INT >= 28 && maxTextLength != null) {
                    structure.setMaxTextLength(maxTextLength)
                }
                if (editableText != null) {
                    structure.setAutofillValue(AutofillValue.forText(editableText.b))
                }
                // 129 is applied only to nodes that are both editable and sensitive.
                if (isSensitive) {
                    structure.setInputType(129)
                }
            }
        }

        /**
         * The scroll position starts at 0 and is stored through the y.u0_2.i saver, so it survives
         * recreation of saved state.
         */
        @Composable
        @JvmStatic
        fun rememberScrollState(): y.u0_2 =
            rememberSaveable(saver = y.u0_2.i) { y.u0_2(0) }

        /**
         * Chains the scroll-handling modifier and then a ScrollingLayoutElement with the same
         * state and orientation, so input handling and layout offset refer to one position.
         */
        @JvmStatic
        fun applyScroll(modifier: k0.r_2, scrollState: y.u0_2, isVertical: Boolean): k0.r_2 {
            val direction = if (isVertical) y0_2.Vertical else y0_2.Horizontal
            return androidx.compose.foundation.a_2.i(modifier, scrollState, direction, true, null, scrollState.c, true, null)
                .d(ScrollingLayoutElement(scrollState, isVertical))
        }

        /**
         * Accepts an optional leading '+' followed only by decimal digits. "" returns null, as do
         * "+", "-5" and " 7". "+42" gives 42 after the steps 0*10+4=4 and 4*10+2=42. A result past
         * the unsigned 32-bit range returns null instead of wrapping.
         */
        @JvmStatic
        fun parseUnsignedInt(value: String): UInt? {
            h0.c_2.f(10)
            val length = value.length
            if (length == 0) {
                return null
            }
            var result = 0
            val firstChar = value[0]
            var position: Int
            // Any character sorting below '0' is treated as a sign. Only '+' with at least one
            // character after it is accepted.
            if (firstChar < '0') {
                position = 1
                if (length == 1 || firstChar != '+') {
                    return null
                }
            } else {
                position = 0
            }
            // A fast initial bound. Once the result exceeds it, the bound is raised once to the
            // unsigned maximum divided by 10. Exceeding that second bound means multiplying by 10
            // would overflow, so null is returned.
            var limitBeforeMultiply = 119304647
            while (position < length) {
                val digit = Character.digit(value[position].code, 10)
                if (digit < 0) {
                    return null
                }
                // A second excess after the bound has already been raised returns null through the
                // inner check.
                if (Integer.compareUnsigned(result, limitBeforeMultiply) > 0) {
                    if (limitBeforeMultiply != 119304647) {
                        return null
                    }
                    limitBeforeMultiply = Integer.divideUnsigned(-1, 10)
                    if (Integer.compareUnsigned(result, limitBeforeMultiply) > 0) {
                        return null
                    }
                }
                // The bound check above keeps this multiplication within unsigned range.
                val multiplied = result * 10
                result = digit + multiplied
                // If adding the digit wraps past the unsigned maximum, the sum compares below the
                // product, and the input is rejected.
                if (Integer.compareUnsigned(result, multiplied) < 0) {
                    return null
                }
                position++
            }
            return result.toUInt()
        }

        /**
         * Same rules as parseUnsignedInt over the unsigned 64-bit range, so "+" and "-1" return
         * null and "18" returns 18.
         */
        @JvmStatic
        fun parseUnsignedLong(value: String): ULong? {
            h0.c_2.f(10)
            val length = value.length
            if (length == 0) {
                return null
            }
            var position = 0
            val firstChar = value[0]
            if (firstChar < '0') {
                position = 1
                if (length == 1 || firstChar != '+') {
                    return null
                }
            }
            val radix = 10L
            var result = 0L
            // Initial bound with the same two-step scheme: exceeding it switches to the unsigned
            // maximum divided by 10, and exceeding that returns null.
            var limitBeforeMultiply = 512409557603043100L
            while (position < length) {
                val digit = Character.digit(value[position].code, 10)
                if (digit < 0) {
                    return null
                }
                if (java.lang.Long.compareUnsigned(result, limitBeforeMultiply) > 0) {
                    if (limitBeforeMultiply != 512409557603043100L) {
                        return null
                    }
                    limitBeforeMultiply = java.lang.Long.divideUnsigned(-1L, radix)
                    if (java.lang.Long.compareUnsigned(result, limitBeforeMultiply) > 0) {
                        return null
                    }
                }
                val multiplied = result * radix
                // The digit is widened without sign extension. The comparison below then rejects
                // any sum that wrapped past the unsigned 64-bit maximum.
                result = (digit.toLong() and 0xffffffffL) + multiplied
                if (java.lang.Long.compareUnsigned(result, multiplied) < 0) {
                    return null
                }
                position++
            }
            return result.toULong()
        }
    }
}
