// Stand-in for the Flutter engine's messenger (the engine is not served here): holds the handler set for each channel name.
package io.flutter.plugin.common

class BinaryMessenger {
  internal val handlers = HashMap<String, MethodChannel.MethodCallHandler>()
}
