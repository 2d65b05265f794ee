/*
 * Drives FlutterRingModePlugin through FlutterHost the way Dart would, then checks the effects on
 * Robolectric's shadowed audio manager, vibrator and media players. Every MediaPlayer the plugin
 * creates is collected in creation order, so players[0] is the first sound started in a test and
 * players.last() is the newest. The tests cover the channel answering only while attached, ring
 * mode and volume readings, a repeating vibration, alarm playback with replacement and stop, the
 * default-ringtone fallback, and false answers for unresolvable or unpreparable sounds.
 */
package com.quanonor.flutter_ring_mode_plugin.flutter_ring_mode_plugin

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Vibrator
import android.provider.Settings
import com.quanonor.flutter_ring_mode_plugin.flutter_ring_mode_plugin.FlutterHost.Companion.NOT_IMPLEMENTED
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException

/** A device that cannot prepare its sound, as with an unsupported file. */
@Implements(MediaPlayer::class)
class ShadowUnpreparableMediaPlayer : ShadowMediaPlayer() {
  @Implementation
  override fun prepare() = throw IOException("Prepare failed.")
}

@RunWith(RobolectricTestRunner::class)
class FlutterRingModePluginTest {
  private val players = mutableListOf<MediaPlayer>()

  /**
   * JUnit builds a fresh instance for each test, so this listener fills an empty list every time.
   */
  init {
    ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
  }

  @Test
  fun answersOnChannelOnlyWhileAttached() {
    val host = FlutterHost()
    assertEquals("Android 15", host.call("getPlatformVersion"))
    assertEquals(NOT_IMPLEMENTED, host.call("getBatteryLevel"))
    host.call("startAlarm", mapOf("uri" to "file:///sdcard/alarm.mp3", "loop" to true))
    host.call("startVibrate")
    // Detaching must unregister the handler and release whatever is still running: the looping
    // alarm reaches END and vibration stops.
    host.plugin.onDetachedFromEngine(host.binding)
    assertEquals(NOT_IMPLEMENTED, host.call("getPlatformVersion"))
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[0]).state)
    assertFalse(shadowOf(host.activity.getSystemService(Vibrator::class.java)).isVibrating)
  }

  @Test
  fun readsRingModeAndMaximumVolumes() {
    val host = FlutterHost()
    val audioManager = host.activity.getSystemService(AudioManager::class.java)!!
    audioManager.ringerMode = AudioManager.RINGER_MODE_VIBRATE
    // The music stream is set to 3, yet the expected answer below is 15, so getVolumes must report
    // each stream's maximum rather than its current level.
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
    assertEquals(1, host.call("getRingMode"))
    assertEquals(mapOf("voice" to 7, "alarm" to 7, "system" to 7, "music" to 15), host.call("getVolumes"))
  }

  @Test
  fun vibratesInRepeatedPatternUntilStopped() {
    val host = FlutterHost()
    val vibrator = shadowOf(host.activity.getSystemService(Vibrator::class.java))
    assertEquals(true, host.call("startVibrate"))
    assertArrayEquals(longArrayOf(1000, 1400), vibrator.pattern)
    // Repeat index 0 restarts the 1000/1400 pattern from its start, so vibration continues until
    // stopVibrate.
    assertEquals(0, vibrator.repeat)
    assertTrue(vibrator.isVibrating)
    assertEquals(true, host.call("stopVibrate"))
    assertFalse(vibrator.isVibrating)
  }

  @Test
  fun playsAlarmWithLoopAndVolumeThenStops() {
    val host = FlutterHost()
    val uri = "file:///sdcard/alarm.mp3"
    assertEquals(true, host.call("startAlarm", mapOf("uri" to uri, "loop" to true, "volume" to 0.3)))
    val looping = shadowOf(players[0])
    assertEquals(DataSource.toDataSource(host.activity, Uri.parse(uri)), looping.dataSource)
    assertTrue(players[0].isLooping && players[0].isPlaying)
    assertEquals(0.3f, looping.leftVolume)
    assertEquals(0.3f, looping.rightVolume)
    // A second startAlarm must release the first player before it creates another; with no loop or
    // volume given, the new one plays once at 0.5.
    assertEquals(true, host.call("startAlarm", mapOf("uri" to uri)))
    assertEquals(ShadowMediaPlayer.State.END, looping.state)
    assertFalse(players[1].isLooping)
    assertEquals(0.5f, shadowOf(players[1]).leftVolume)
    assertEquals(true, host.call("stopAlarm"))
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(players[1]).state)
  }

  @Test
  fun playsDefaultRingtoneWithoutActivityAndUnsetSoundAnswersFalse() {
    // The plugin still plays without an activity, and with no uri it falls back to the default
    // ringtone set just below.
    val host = FlutterHost(attachActivity = false)
    val ringtone = "content://media/internal/audio/media/7"
    Settings.System.putString(host.activity.contentResolver, Settings.System.RINGTONE, ringtone)
    assertEquals(true, host.call("startAlarm"))
    assertEquals(DataSource.toDataSource(host.activity, Uri.parse(ringtone)), shadowOf(players.last()).dataSource)
    assertEquals(false, host.call("startAlarm", mapOf("uri" to "flutter://sounds/missing.mp3")))
    assertEquals("assets://flutter_assets/sounds/a.mp3", host.plugin.findFlutterAssetsUri("sounds/a.mp3"))
  }

  @Test
  @Config(shadows = [ShadowUnpreparableMediaPlayer::class])
  fun unpreparableSoundAnswersFalse() {
    assertEquals(false, FlutterHost().call("startAlarm", mapOf("uri" to "file:///sdcard/alarm.ogg")))
  }
}
