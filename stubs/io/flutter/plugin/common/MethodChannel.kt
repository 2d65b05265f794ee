// Stand-in for the Flutter engine's MethodChannel (the engine is not served here): invokeMethod does the Dart
// side's part, handing the call to the handler set for this name on this messenger.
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

  fun invokeMethod(method: String, arguments: Any?, result: Result) {
    messenger.handlers[name]?.onMethodCall(MethodCall(method, arguments), result) ?: result.notImplemented()
  }
}
