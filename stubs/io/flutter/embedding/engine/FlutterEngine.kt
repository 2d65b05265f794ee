// Stand-in for the Flutter engine: it holds the messenger that Dart's calls come over.
package io.flutter.embedding.engine

import io.flutter.plugin.common.BinaryMessenger

/**
 * Takes no Context, unlike Flutter's FlutterEngine.
 */
class FlutterEngine {
  val dartExecutor = BinaryMessenger()
}
