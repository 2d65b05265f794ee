// Stand-in for the Flutter engine: it holds the messenger that Dart's calls come over.
package io.flutter.embedding.engine

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine(@Suppress("UNUSED_PARAMETER") context: Context) {
  val dartExecutor = BinaryMessenger()
}
