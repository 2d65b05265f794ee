// Stand-in for the Flutter engine's MethodChannel: invokeMethod hands Dart's call to this name's handler.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
  interface MethodCallHandler {
    fun onMethodCall(call: MethodCall, result: Result)
  }

  interface Result {
    fun success(result: Any?)
    fun notImplemented()
  }

  fun setMethodCallHandler(handler: MethodCallHandler?) {
    if (handler == null) messenger.handlers.remove(name) else messenger.handlers[name] = handler
  }

  /**
   * Calls this channel's own handler synchronously; Flutter's sends the call to Dart
   * asynchronously.
   */
  fun invokeMethod(method: String, arguments: Any?, result: Result) {
    messenger.handlers[name]?.onMethodCall(MethodCall(method, arguments), result) ?: result.notImplemented()
  }
}
