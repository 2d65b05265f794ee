/*
 * Lets Flutter read the Android ringer mode and the maximum volume of each stream, and start or
 * stop a looping vibration and an alarm sound, over the "flutter_ring_mode_plugin" method channel.
 * onAttachedToEngine stores the engine binding and registers the handler. Every later
 * system-service and asset lookup goes through that binding's application context. The
 * AudioManager and Vibrator are fetched on first use and cached. One MediaPlayer is shared by
 * startAlarm and stopAlarm, and each start releases the previous player. Detaching from the engine
 * unregisters the handler and stops both sound and vibration.
 */
package com.quanonor.flutter_ring_mode_plugin.flutter_ring_mode_plugin

import android.app.Activity
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import androidx.core.content.ContextCompat
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class FlutterRingModePlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
  /// The MethodChannel that handles the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel: MethodChannel

  /**
   * Set in onAttachedToEngine; the many binding!! uses below assume calls arrive only after that.
   */
  private var binding: FlutterPlugin.FlutterPluginBinding? = null

  private var mActivity: Activity? = null
  private var mAudioManager: AudioManager? = null
  private var vibrator: Vibrator? = null

  /**
   * The one player shared by startAlarm and stopAlarm; it is null whenever nothing is loaded.
   */
  private var mMediaPlayer: MediaPlayer? = null
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    this.mActivity = binding.activity
  }

  override fun onDetachedFromActivityForConfigChanges() {
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    this.mActivity = binding.activity
  }

  override fun onDetachedFromActivity() {

  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    binding = flutterPluginBinding
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_ring_mode_plugin")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "getPlatformVersion" ->
        result.success("Android ${Build.VERSION.RELEASE}")
      "startVibrate" ->
        result.success(startVibrate())
      "stopVibrate" ->
        result.success(stopVibrate())
      "startAlarm" -> {
        var started = false
        // Exceptions that escape startAlarm, such as those from resolving the URI before its own
        // try block, reach Dart as false rather than as a platform error.
        try {
          started = startAlarm(
            uri = call.argument<String>("uri"),
            loop = call.argument<Boolean>("loop"),
            volume = call.argument<Number>("volume")
          )
        } catch (e: Exception) {
          e.printStackTrace()
          started = false
        }
        result.success(started)
      }
      "stopAlarm" ->
        result.success(stopAlarm())
      "getRingMode" ->
        result.success(ringMode)
      "getVolumes" ->
        result.success(volumes)
      else ->
        result.notImplemented()
    }
  }

  fun findFlutterAssetsUri(path: String): String {
    return "assets://${binding!!.flutterAssets.getAssetFilePathByName(path)}"
  }

  private fun startVibrate(): Boolean {
    if (vibrator == null) {
      vibrator = ContextCompat.getSystemService(binding!!.applicationContext, Vibrator::class.java)!!
    }
    // In Vibrator's pattern format this waits 1000 ms, then vibrates 1400 ms; repeat index 0 loops
    // the whole pattern until cancel().
    val pattern = longArrayOf(
      1000L, 1400L
    )
    vibrator!!.vibrate(pattern, 0)
    return true
  }

  private fun stopVibrate(): Boolean {
    // If startVibrate was never called this does nothing, yet still reports true.
    if (vibrator != null) {
      vibrator!!.cancel()
    }
    return true
  }


  /**
   * Stops playback and vibration so they do not outlast the engine.
   */
  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    stopAlarm()
    stopVibrate()
  }

  private val audioManager: AudioManager
    get() {
      mAudioManager?.let {
        return it
      }
      mAudioManager =
        ContextCompat.getSystemService(
          binding!!.applicationContext,
          AudioManager::class.java
        )!!
      return mAudioManager!!
    }

  /**
   * AudioManager ringer modes: 0 silent, 1 vibrate, 2 normal.
   */
  private val ringMode: Int
    get() = audioManager.ringerMode

  /**
   * Despite the keys, each value is the stream's maximum volume index, not its current volume.
   */
  private val volumes: Map<String, Int>
    get() = mapOf(
      "voice" to systemVoiceVolume,
      "alarm" to systemAlarmVolume,
      "system" to systemVolume,
      "music" to systemMusicVolume
    )

  // 获取语音通话最大音量
  private val systemVoiceVolume: Int
    get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)

  // 获取系统最大音量
  private val systemVolume: Int
    get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM)

  // 获取音乐最大音量
  private val systemMusicVolume: Int
    get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

  // 获取闹钟最大音量
  private val systemAlarmVolume: Int
    get() = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)

  /**
   * This needs only the engine binding, so it works with no activity attached.
   */
  private val systemDefaultRingtoneUri: Uri?
    get() = RingtoneManager.getActualDefaultRingtoneUri(
      binding!!.applicationContext,
      RingtoneManager.TYPE_RINGTONE
    )

  private fun startAlarm(
    uri: String? = null,
    loop: Boolean? = true,
    volume: Number? = 0.5f
  ): Boolean {
    val soundUri = if (uri != null) Uri.parse(
      if (uri.startsWith("flutter://"))
        findFlutterAssetsUri(uri.replace("flutter://",""))
      else
        uri
    ) else systemDefaultRingtoneUri

    try {
      // a finished or stopped player cannot take a new data source, so always start fresh
      if (mMediaPlayer != null) {
        if (mMediaPlayer!!.isPlaying) {
          mMediaPlayer!!.stop()
        }
        mMediaPlayer!!.release()
        mMediaPlayer = null
      }
      mMediaPlayer = MediaPlayer()
      if ("$soundUri".startsWith("assets://")) {
        val afd = binding!!.applicationContext.assets.openFd("$soundUri".replace("assets://", ""))
        afd.use { mMediaPlayer!!.setDataSource(it) }
      } else {
        mMediaPlayer!!.setDataSource(binding!!.applicationContext, soundUri!!)
      }
    } catch (e: Exception) {
      e.printStackTrace()
      return false
    }

    // A missing "loop" argument arrives as null, not as the default true, so the sound then plays
    // once.
    mMediaPlayer!!.isLooping = loop == true
    // Null falls back to 0.5, applied equally to the left and right channels on MediaPlayer's
    // 0.0–1.0 scale.
    val playerVolume = (volume ?: 0.5f).toFloat()
    mMediaPlayer!!.setVolume(playerVolume, playerVolume)
    try {
      // A synchronous prepare blocks the calling thread until the source is ready.
      mMediaPlayer!!.prepare()
    } catch (e: Exception) {
      e.printStackTrace()
      return false
    }
    mMediaPlayer!!.start()
    return true
  }

  /**
   * Returns true when no player exists.
   */
  private fun stopAlarm(): Boolean {
    try {
      if (mMediaPlayer != null) {
        if (mMediaPlayer!!.isPlaying) {
          mMediaPlayer!!.stop()
        }
        mMediaPlayer!!.release()
        mMediaPlayer = null
      }
    } catch (e: Exception) {
      e.printStackTrace()
      return false
    }
    return true
  }
}
