// Stand-ins for the beep player's completion and error listeners (ZXing's BeepManager): a finished
// or failed sound releases the player.
package app.media

import android.media.MediaPlayer

class PlaybackCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        mp.stop()
        mp.reset()
        mp.release()
    }
}

class PlaybackErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        mp.stop()
        mp.reset()
        mp.release()
        return true
    }
}
