package com.quaretia.empower.driver.core.ui.components

import android.os.SystemClock
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val DefaultThrottleWait = 500L
/**
 * @see throttleClick
 */
@Composable
fun Modifier.throttledClickable(
    throttleWait: Long = DefaultThrottleWait,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication? = null,
    onThrottledClick: () -> Unit
): Modifier {
    // The same throttled handler is reused across recompositions, so the throttle timestamp is
    // shared by all clicks.
    val clickHandler = throttleClick(throttleWait, onThrottledClick)
    return this.then(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = { clickHandler() }
        )
    )
}

/**
 * Returns a lambda that can be called to run [onThrottledClick], and protects it
 * from being invoked too often. The throttling works similarly to debouncing, but it will call onThrottledClick
 * as the first lambda invocation to provide a better user experience.
 *
 * @param throttleWait [Long] throttle limit
 */
@Composable
fun throttleClick(
    throttleWait: Long = DefaultThrottleWait,
    onThrottledClick: () -> Unit
): () -> Unit {
    // Starts at 0 so the very first call is always beyond the wait time; elapsedRealtime counts
    // from boot and is far larger than throttleWait.
    val currentTime = remember { mutableLongStateOf(0L) }
    // Rebuilt when throttleWait or the callback changes, but the timestamp survives because it is
    // remembered separately.
    return remember(throttleWait, onThrottledClick) {
        {
            // Measured from the previous call, not the previous run: because every call resets the
            // timestamp, taps spaced closer than throttleWait keep suppressing the callback until
            // a gap longer than throttleWait occurs.
            val beyondWaitTime = SystemClock.elapsedRealtime() - currentTime.longValue > throttleWait
            currentTime.longValue = SystemClock.elapsedRealtime()
            if (beyondWaitTime) {
                onThrottledClick()
            }
        }
    }
}

/**
 * A modifier that decorates a composable so that it repeatedly calls the given `onClick` lambda if
 * the user is pressing down on it. The delay between clicks is
 * decreased proportionally until it reaches `minDelayMillis` (default 50ms).
 *
 * @param interactionSource Required to render indication
 * @param enabled Whether the clickable element is enabled
 * @param maxDelayMillis The first repeat will happen after this amount in milliseconds. Default
 * value is 500ms.
 * @param minDelayMillis The shortest delay between repeats. Default is 50ms.
 * @param delayDecayFactor The factor between 0 and 1 that the delay will decrease by after each
 * repeat proportionally with the previous delay, between maxDelayMillis and minDelayMillis.
 * Default is 0.15.
 * @param onClick The callback to run repeatedly on long click.
 */
fun Modifier.repeatClickable(
    interactionSource: MutableInteractionSource,
    enabled: Boolean = true,
    maxDelayMillis: Long = 500,
    minDelayMillis: Long = 50,
    delayDecayFactor: Float = .15f,
    onClick: () -> Unit
) = composed {
    // Read through updated state because pointerInput(Unit) never restarts, so the gesture loop
    // must see the latest values.
    val currentInteractionSource by rememberUpdatedState(interactionSource)
    val currentEnabled by rememberUpdatedState(enabled)
    val currentClickListener by rememberUpdatedState(onClick)

    val scope = rememberCoroutineScope()

    pointerInput(Unit) {
        awaitEachGesture {
            // Does not require an unconsumed down, so the repeat still starts when another handler
            // has already taken the press.
            val down = awaitFirstDown(requireUnconsumed = false)
            if (currentEnabled) {
                // Repeats the click while the pointer is held, shrinking the delay each time
                val repeatJob = scope.launch {
                    var currentDelayMillis = maxDelayMillis
                    while (down.pressed) {
                        // The first click fires immediately on press; only later clicks wait.
                        currentClickListener()
                        delay(currentDelayMillis)
                        // Each step removes delayDecayFactor of the current delay; with defaults
                        // 500 gives 425, then 361, 306, 260, until clamped at minDelayMillis of
                        // 50.
                        val nextDelayMillis = currentDelayMillis - (currentDelayMillis * delayDecayFactor)
                        // toLong truncates, and the clamp stops the delay from shrinking below the
                        // minimum or reaching zero.
                        currentDelayMillis = nextDelayMillis.toLong().coerceAtLeast(minDelayMillis)
                    }
                }
                val press = PressInteraction.Press(down.position)
                scope.launch { currentInteractionSource.emit(press) }
                waitForUpOrCancellation()
                // Stops repeating as soon as the pointer lifts or the gesture is cancelled, even
                // during a pending delay.
                repeatJob.cancel()
                scope.launch { currentInteractionSource.emit(PressInteraction.Release(press)) }
            }
        }
    }
        .indication(interactionSource, ripple())
}
