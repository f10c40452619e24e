/*
 * Bundles several single-argument callbacks behind one Function1. Each case of variant casts the
 * three captured values and the argument to the types it needs, so a wrong pairing fails with
 * ClassCastException. The cases build the checkout WebView, hit-test taps on a pie chart, record
 * notification permission before a checkout, and attach lifecycle observers that return a
 * DisposeAction.
 */
package checkout

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.budget.CategorySlice
import app.download.UpdateViewModel
import effects.DisposeAction
import geometry.PackedPoint
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import nodes.LayoutHandle
import nodes.MeasuredNode
import notifications.NotificationsHelper
import observers.LifecycleCallback
import app.parcel.ParcelReaderUtils

// Reúne várias lambdas de um argumento; 'variant' escolhe qual corpo é executado.
class BlockFunction(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val variant: Int
) : Function1<Any, Any?> {

    /**
     * The arguments are stored in a different order from how they are passed: upgradeNotifyEnabled
     * goes to captured3 and pendingCheckout to captured2, which matches the casts in case 2.
     */
    constructor(
        ctx: Context,
        upgradeNotifyEnabled: MutableState<Boolean>,
        pendingCheckout: MutableState<Boolean>
    ) : this(ctx, pendingCheckout, upgradeNotifyEnabled, 2)

    override operator fun invoke(p1: Any): Any? = when (variant) {
        0 -> {
            val url = captured1 as String
            val onSuccess = captured2 as Function0<Unit>
            val successState = captured3 as MutableState<Boolean>
            val context = p1 as Context
            // The view fills its parent and runs JavaScript and DOM storage. It refuses file
            // access, content access, mixed content and geolocation, and RedirectInterceptClient
            // decides where each navigation goes.
            WebView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW)
                settings.setGeolocationEnabled(false)
                webViewClient = RedirectInterceptClient(onSuccess, context, successState)
                loadUrl(url)
            }
        }
        1 -> {
            val slices = captured1 as List<CategorySlice>
            val chartSize = captured2 as LayoutHandle
            val onSliceTapped = captured3 as Function1<Int, Unit>
    
            // Tap coordinates arrive as two float bit patterns, with x in the high 32 bits and y
            // in the low 32, unlike the integer size below.
            val position = (p1 as PackedPoint).packedValue
            val size = (chartSize as MeasuredNode).measuredSize
            // Largura nos 32 bits altos, altura nos 32 bits baixos
            val width = (size shr 32).toInt()
            val height = (size and 0xffffffffL).toInt()
            val cx = width / 2f
            val cy = height / 2f
            val radius = minOf(width, height) / 2f
    
            val dx = Float.fromBits((position shr 32).toInt()) - cx
            val dy = Float.fromBits((position and 0xffffffffL).toInt()) - cy
            val distance = kotlin.math.sqrt(dx * dx + dy * dy)

            var tappedIndex = -1
            // The condition is negated so that a tap exactly on the rim counts as inside. For
            // example, a size of 200×100 gives a centre of (100, 50) and a radius of 50. A tap at
            // (100, 0) has distance 50, and atan2 gives -90°, which normalises to 270°.
            if (!(distance > radius)) {
                // Calcula o ângulo do toque (0 = direita, sentido horário)
                var angleDeg = Math.toDegrees(
                    kotlin.math.atan2(dy, dx).toDouble()
                ).toFloat()
                angleDeg = (angleDeg + 360f) % 360f
    
                // Encontra qual fatia foi tocada
                var cumulative = 0f
    
                // Slices are laid out clockwise from 0°, each taking its fraction of 360°. With
                // fractions 0.5, 0.25 and 0.25 the ranges are [0,180), [180,270) and [270,360), so
                // 270° selects index 2. If the fractions sum to less than 1, the leftover arc
                // matches nothing and no callback runs.
                for ((index, slice) in slices.withIndex()) {
                    val sliceAngle = ParcelReaderUtils.coerceInFloat(slice.fraction, 0f, 1f) * 360f
                    if (angleDeg >= cumulative && angleDeg < cumulative + sliceAngle) {
                        tappedIndex = index
                        break
                    }
                    cumulative += sliceAngle
                }
            }
    
            if (tappedIndex >= 0) onSliceTapped(tappedIndex)
            Unit
        }
        2 -> {
            val ctx = captured1 as Context
            val pendingCheckout = captured2 as MutableState<Boolean>
            val upgradeNotifyEnabled = captured3 as MutableState<Boolean>
            // The argument is only checked to be a Boolean; its value is not used.
            p1 as Boolean
            upgradeNotifyEnabled.value = NotificationsHelper(ctx).manager.areNotificationsEnabled()
            pendingCheckout.value = true
            Unit
        }
        3 -> {
            val viewModel = captured1 as Lifecycle
            val ctx = captured2 as Context
            val syncStateSnapshot = captured3 as MutableState<Boolean>
            val observer = LifecycleCallback(
                1,
                ctx,
                syncStateSnapshot
            )
            // The observer is added right away, and the returned DisposeAction holds both this
            // lifecycle and the observer; case 4 does the same through the owner's lifecycle.
            viewModel.addObserver(observer)
            DisposeAction(8, viewModel, observer)
        }
        4 -> {
            val viewModel = captured1 as LifecycleOwner
            val updateViewModel = captured2 as UpdateViewModel
            val onComplete = captured3 as Context
            val observer = LifecycleCallback(
                2,
                updateViewModel,
                onComplete
            )
            viewModel.lifecycle.addObserver(observer)
            DisposeAction(9, viewModel, observer)
        }
        else -> Unit
    }
}
