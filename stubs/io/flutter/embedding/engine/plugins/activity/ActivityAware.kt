// Stand-in for the Flutter engine's ActivityAware and ActivityPluginBinding.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity

interface ActivityAware {
  fun onAttachedToActivity(binding: ActivityPluginBinding)
  fun onDetachedFromActivityForConfigChanges()
  fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)
  fun onDetachedFromActivity()
}

/**
 * Flutter's is an interface that also registers result listeners.
 */
class ActivityPluginBinding(val activity: Activity)
