/*
 * While the replay is recording, collects the positions of touch moves into state shared with the
 * replay. On a down, cancel or up, it hands the collected moves and the event to a background
 * ReplayTask. The event is always passed on through dispatch, and the cast result is returned,
 * whether or not it was recorded.
 */
package replay.internal

import android.os.Build
import android.os.SystemClock
import android.view.MotionEvent

import com.amplitude.android.sessionreplay.SessionReplay

import events.TouchPosition
import touch.DispatchState
import touch.TouchEventInterceptor
import touchdispatch.TouchDispatch

import java.util.ArrayList

internal class TouchInterceptor(private val replay: SessionReplay) : TouchEventInterceptor {

    override fun intercept(motionEvent: MotionEvent, dispatch: TouchDispatch): DispatchState {
        if (replay.shouldRecord()) {
            with(replay) {
                when (motionEvent.actionMasked) {
                    MotionEvent.ACTION_MOVE -> {
                        // The first move of a gesture fixes the batch timestamp as the replay time
                        // plus the time since the touch went down. A down at 1000 and a current
                        // uptime of 1250 give time + 250.
                        if (replayState.firstTouchMoveTime == null) {
                            val elapsed = SystemClock.uptimeMillis() - motionEvent.downTime
                            replayState.firstTouchMoveTime = time + elapsed
                        }

                        val touchEvent = if (motionEvent.pointerCount >= 1) {
                            val touchX = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                motionEvent.getRawX(0).toInt()
                            } else {
                                motionEvent.rawX.toInt()
                            }
                            val touchY = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                motionEvent.getRawY(0).toInt()
                            } else {
                                motionEvent.rawY.toInt()
                            }
                            // The third value is the move's offset in milliseconds from the down.
                            TouchPosition(
                                touchX,
                                touchY,
                                motionEvent.eventTime - motionEvent.downTime
                            )
                        } else {
                            null
                        }

                        touchEvent?.let {
                            replayState.touchMoves.add(it)
                        }
                    }

                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_UP -> {
                        val uptime = SystemClock.uptimeMillis()
                        // Moves the stamp back by the event's age, e.g. uptime 5000 and eventTime
                        // 4980 give time - 20.
                        val computedTime = time - (uptime - motionEvent.eventTime)

                        // The list is swapped before submitting, so the background task keeps the
                        // old list and new moves go into a fresh one. Resetting firstTouchMoveTime
                        // makes the next gesture compute its own start.
                        val touchMoveEvents = replayState.touchMoves
                        val firstMoveTime = replayState.firstTouchMoveTime
                        replayState.touchMoves = ArrayList()
                        replayState.firstTouchMoveTime = null
                        // Kind 0 selects the touch path in ReplayTask.
                        backgroundProcessor.submit(
                            ReplayTask(
                                touchMoveEvents, firstMoveTime, this, motionEvent, computedTime, 0
                            )
                        )
                    }
                    else -> {
                        // We don't care about other touch events at this time
                    }
                }
            }
        }

        return dispatch.invoke(motionEvent) as DispatchState
    }
}
