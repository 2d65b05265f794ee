// Stand-in for the Flutter engine's plugin interface.
package io.flutter.embedding.engine.plugins

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

interface FlutterPlugin {
  fun onAttachedToEngine(binding: FlutterPluginBinding)
  fun onDetachedFromEngine(binding: FlutterPluginBinding)

  /**
   * Flutter's binding also takes the engine, registries and assets.
   */
  class FlutterPluginBinding(val applicationContext: Context, val binaryMessenger: BinaryMessenger) {
    val flutterAssets = FlutterAssets()
  }

  class FlutterAssets {
    // The Flutter tool puts an app's Flutter assets under flutter_assets/ in its Android assets.
    fun getAssetFilePathByName(assetFileName: String) = "flutter_assets/$assetFileName"
  }
}
