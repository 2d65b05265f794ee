// Stand-in for Flutter's FlutterActivity: creates its engine in onCreate.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

open class FlutterActivity : Activity() {
  var flutterEngine: FlutterEngine? = null
    private set

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    flutterEngine = FlutterEngine().also { configureFlutterEngine(it) }
  }

  /**
   * Empty here, unlike Flutter's, which registers the generated plugins.
   */
  open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
