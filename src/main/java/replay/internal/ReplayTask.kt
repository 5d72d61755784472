/*
 * A Runnable that works in one of two ways, chosen by kind. Kind 0 turns collected touch moves and
 * one motion event into incremental-snapshot replay events and stores them for the replay's
 * current session. Any other kind forwards a lost-buffer notice to a camera capture callback. The
 * constructor takes untyped values and run casts them, so each argument must match its kind, or
 * the casts throw ClassCastException. Each replay event built here takes the next value of the
 * replay's snapshotSequence counter.
 */
package replay.internal

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.Parcelable
import android.view.MotionEvent
import android.view.Surface

import camera.CaptureCallbackHolder
import com.amplitude.android.sessionreplay.SessionReplay
import events.MouseInteractionData
import events.ReplayEvent
import events.TouchMoveData
import events.TouchPosition

import java.util.ArrayList

// Event type used for the touch events built here
private const val INCREMENTAL_SNAPSHOT = 3

@Suppress("LongMethod", "UNCHECKED_CAST")
internal class ReplayTask(
    private val touchMoves: Any,
    private val sessionTime: Any?,
    private val replay: Any,
    private val motionEvent: Parcelable,
    private val time: Long,
    private val kind: Int
) : Runnable {

    override fun run() = when (kind) {
        0 -> runReplayTask(touchMoves as ArrayList<TouchPosition>, replay as SessionReplay, sessionTime as Long?, motionEvent as MotionEvent, time)
        else -> notifyCaptureBufferLost(
            (touchMoves as CaptureCallbackHolder).callback as CameraCaptureSession.CaptureCallback,
            sessionTime as CameraCaptureSession,
            replay as CaptureRequest,
            motionEvent as Surface,
            time
        )
    }

    /**
     * Passes the time value through as the frame number of onCaptureBufferLost.
     */
    private fun notifyCaptureBufferLost(callback: CameraCaptureSession.CaptureCallback, session: CameraCaptureSession, capture: CaptureRequest, surface: Surface, id: Long) {
        callback.onCaptureBufferLost(session, capture, surface, id)
    }

    private fun runReplayTask(moves: ArrayList<TouchPosition>, replay: SessionReplay, sessionTime: Long?, motionEvent: MotionEvent, time: Long) {
        // The move batch is built first, so it takes a lower sequence number than the touch event.
        // listOfNotNull drops whichever is absent, and nothing is stored when both are absent.
        val touchBatch = getTouchMovesBatch(moves, replay, sessionTime)
        val touchEvent = getTouchEvent(motionEvent, replay, time)
        val events = listOfNotNull(touchBatch, touchEvent)
        if (events.isNotEmpty()) {
            replay.storeEventsForSession(events, replay.sessionId)
        }
    }

    private fun getTouchMovesBatch(moves: ArrayList<TouchPosition>, replay: SessionReplay, sessionTime: Long?): ReplayEvent? {
        // A batch is built only when moves were collected and a first-move time exists. That time
        // becomes the batch timestamp.
        return if (moves.isNotEmpty() && sessionTime != null) {
            val snapshotSequence = replay.snapshotSequence.incrementAndGet()
            ReplayEvent(INCREMENTAL_SNAPSHOT, sessionTime, TouchMoveData(moves), snapshotSequence)
        } else {
            null
        }
    }

    private fun getTouchEvent(motionEvent: MotionEvent, replay: SessionReplay, time: Long): ReplayEvent? {
        // The counter advances even when no event is produced, such as for a move action, so
        // stored sequence numbers can skip values.
        val snapshotSequence = replay.snapshotSequence.incrementAndGet()
        // Interaction type codes recorded for down, cancel and up
        val interactionType = when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> 7
            MotionEvent.ACTION_CANCEL -> 10
            MotionEvent.ACTION_UP -> 9
            else -> null
        }
        // Records raw screen coordinates of pointer 0. getRawX(int) needs API 29 or higher, and
        // older versions fall back to rawX.
        if (motionEvent.pointerCount >= 1 && interactionType != null) {
            val x = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                motionEvent.getRawX(0).toInt()
            else
                motionEvent.rawX.toInt()
            val y = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                motionEvent.getRawY(0).toInt()
            else
                motionEvent.rawY.toInt()
            val mouseInteractionData = MouseInteractionData(interactionType, x, y)
            return ReplayEvent(INCREMENTAL_SNAPSHOT, time, mouseInteractionData, snapshotSequence)
        }
        return null
    }
}
