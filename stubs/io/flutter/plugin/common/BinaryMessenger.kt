// Stand-in for the Flutter engine's messenger: holds the handler set for each channel name.
package io.flutter.plugin.common

/**
 * An interface in Flutter; a class here.
 */
class BinaryMessenger {
  internal val handlers = HashMap<String, MethodChannel.MethodCallHandler>()
}
