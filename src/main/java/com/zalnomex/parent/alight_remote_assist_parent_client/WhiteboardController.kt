/*
 * Stores a Flutter engine and the main activity as private constructor properties.
 */
package com.zalnomex.parent.alight_remote_assist_parent_client

import io.flutter.embedding.engine.FlutterEngine

class WhiteboardController(private val flutterEngine: FlutterEngine, private val act: MainActivity)
