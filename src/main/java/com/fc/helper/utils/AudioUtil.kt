/*
 * Plays sound resources one at a time on IO coroutines through a single shared MediaPlayer, with a
 * mutex so that start, stop and completion release never overlap. Every public play call goes to
 * the private playSound, which launches playSoundInternal. That function either gives up while a
 * sound is playing and ignoreWhenBusy is set, or releases the old player. It then creates a new
 * player, sets looping, gives one-shot sounds a listener that releases them when they finish,
 * scales volume from the music stream level and starts. stopPlay takes the same lock to stop and
 * release whatever player is current.
 */
package com.fc.helper.utils

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

//播放音效
object AudioUtil {
    private var player: MediaPlayer? = null //当前播放音乐
    private val mediaPlayerMutex = Mutex()          //互斥锁，防止同时对一个mediaPlayer操作
    /**
     * This is the lower bound on player volume, so a quiet stream still plays audibly.
     */
    private const val MIN_RATIO = 0.3f
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    //播放音效
    fun playSound(context: Context, resId: Int) {
        playSound(context, resId, false, false)
    }

    //播放音效
    fun playSound(context: Context, resId: Int, ignoreWhenBusy: Boolean) {
        playSound(context, resId, ignoreWhenBusy, false)
    }

    //播放音乐
    fun playSoundLoop(context: Context, resId: Int) {
        playSound(context, resId, false, true)
    }

    //后台播放音效
    fun playSoundInBackground(context: Context, resId: Int) {
        // This behaves the same as the two-argument playSound: it does not ignore when busy and
        // does not loop.
        playSound(context, resId, false, false)
    }

    //停止当前播放
    fun stopPlay() {
        coroutineScope.launch {
            mediaPlayerMutex.withLock {
                player?.takeIf { it.isPlaying }?.stop()
                player?.release()
                player = null
            }
        }
    }

    /**
     * 播放音乐
     *
     * @param context 上下文
     * @param resId 音乐id
     * @param ignoreWhenBusy 正在播放时是否忽略本次播放
     * @param loop 是否循环播放
     */
    private fun playSound(context: Context, resId: Int, ignoreWhenBusy: Boolean, loop: Boolean) {
        // Each call launches on its own new IO scope, so two quick calls may reach the mutex in
        // either order.
        val coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope.launch {
            playSoundInternal(context, resId, ignoreWhenBusy, loop)
        }
    }

    // 内部协程播放函数
    private suspend fun playSoundInternal(
        context: Context,
        resId: Int,
        ignoreWhenBusy: Boolean,
        loop: Boolean
    ) {
        AudioUtil.mediaPlayerMutex.withLock {
            try {
                // 处理当前播放
                AudioUtil.player?.let { mediaPlayer ->
                    if (mediaPlayer.isPlaying) {
                        // 正在播放，此时忽略或停止当前播放
                        if (ignoreWhenBusy) {
                            // This non-local return leaves playSoundInternal from inside withLock,
                            // which still releases the mutex, and the current sound keeps playing.
                            return
                        }
                        mediaPlayer.stop()

                    }
                    // The old player is released whether it was playing or not, so at most one
                    // player holds resources when the new one is created.
                    mediaPlayer.release()
                    AudioUtil.player = null
                }

                // 创建新的MediaPlayer
                val newPlayer = MediaPlayer.create(context.applicationContext, resId)
                    ?: return

                // The player is stored before it is configured, so a stopPlay queued on the mutex
                // finds and releases this player.
                AudioUtil.player = newPlayer

                // 配置播放
                newPlayer.isLooping = loop

                // 设置播放完成自动释放
                if (!loop) {
                    // Only one-shot sounds free themselves. Looping players end only through
                    // stopPlay or the next playSound.
                    newPlayer.setOnCompletionListener { mp ->
                        //在子线程释放
                        CoroutineScope(Dispatchers.IO).launch {
                            // The release waits for the same mutex, so it cannot interleave with a
                            // playSoundInternal or stopPlay that is running.
                            AudioUtil.mediaPlayerMutex.withLock {
                                mp.release()
                                // The field is cleared only if it still refers to this player, so
                                // a newer player stored in the meantime is kept.
                                if (AudioUtil.player == mp) {
                                    AudioUtil.player = null
                                }
                            }
                        }
                    }
                }

                // 音量控制
                val audioManager =
                    context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
                val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
                // For example, max 15 and current 9 give 0.6, current 0 gives 0.3, and a max of 0
                // also gives 0.3.
                val ratio = if (max != 0f) (current / max).coerceAtLeast(MIN_RATIO) else MIN_RATIO
                newPlayer.setVolume(ratio, ratio)

                // 开始播放
                newPlayer.start()
            } catch (e: Exception) {
                // Errors from create, setVolume or start are printed and swallowed, and player may
                // still refer to the new instance.
                e.printStackTrace()
            }
        }
    }
}
