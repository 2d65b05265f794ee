/*
 * Builds a WhiteboardController from the engine and this activity each time Flutter configures an
 * engine, after the base setup runs; until then the field stays null.
 */
package com.zalnomex.parent.alight_remote_assist_parent_client

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
  var whiteboardController: WhiteboardController? = null

  override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
    super.configureFlutterEngine(flutterEngine)
    whiteboardController = WhiteboardController(flutterEngine, this)
  }
}
