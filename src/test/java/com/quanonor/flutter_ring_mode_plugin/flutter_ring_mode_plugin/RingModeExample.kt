/*
 * Supplies FlutterHost, which launches MainActivity, attaches a new FlutterRingModePlugin to its
 * engine's messenger and calls the plugin's channel as Dart would. The file also holds an example
 * test that prints each method's answer.
 */
package com.quanonor.flutter_ring_mode_plugin.flutter_ring_mode_plugin

import com.zalnomex.parent.alight_remote_assist_parent_client.MainActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

/** The Flutter host's part: launches the app, attaches the plugin to its engine, calls it as Dart would. */
class FlutterHost(attachActivity: Boolean = true) {
  val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
  val plugin = FlutterRingModePlugin()
  /**
   * Built on the engine's messenger, so the channel below reaches whatever handler the plugin
   * registers under the same name.
   */
  val binding = FlutterPlugin.FlutterPluginBinding(activity.applicationContext, activity.flutterEngine!!.dartExecutor)
  private val channel = MethodChannel(binding.binaryMessenger, "flutter_ring_mode_plugin")

  init {
    plugin.onAttachedToEngine(binding)
    if (attachActivity) plugin.onAttachedToActivity(ActivityPluginBinding(activity))
    // Makes every data source count as 3000 ms of media, prepared without delay, so any uri can be
    // set on a shadowed player.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
  }

  /**
   * Returns a real answer only because invokeMethod runs the handler before returning; an answer
   * given later would leave null. A missing handler yields NOT_IMPLEMENTED.
   */
  fun call(method: String, arguments: Any? = null): Any? {
    var answer: Any? = null
    channel.invokeMethod(method, arguments, object : MethodChannel.Result {
      override fun success(result: Any?) { answer = result }
      override fun notImplemented() { answer = NOT_IMPLEMENTED }
    })
    return answer
  }

  companion object {
    const val NOT_IMPLEMENTED = "not implemented"
  }
}

@RunWith(RobolectricTestRunner::class)
class RingModeExample {
  @Test
  fun run() {
    val host = FlutterHost()
    val alarm = mapOf("uri" to "file:///sdcard/alarm.mp3", "loop" to true, "volume" to 0.3)
    for ((method, arguments) in listOf("getPlatformVersion" to null, "getRingMode" to null, "getVolumes" to null,
        "startVibrate" to null, "stopVibrate" to null, "startAlarm" to alarm, "stopAlarm" to null, "getBatteryLevel" to null)) {
      // listOfNotNull drops a null argument, so calls without arguments print just the method
      // name.
      println("${listOfNotNull(method, arguments).joinToString(" ")} -> ${host.call(method, arguments)}")
    }
  }
}
