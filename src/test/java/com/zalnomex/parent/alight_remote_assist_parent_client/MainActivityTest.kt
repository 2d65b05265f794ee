/*
 * Launches MainActivity under Robolectric and checks that both the engine and the controller exist
 * once setup finishes. It also checks that MyRoomMessage can be built reflectively through a
 * public no-argument constructor, giving a value equal to its defaults.
 */
package com.zalnomex.parent.alight_remote_assist_parent_client

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Test
  fun launchCreatesEngineAndWhiteboardController() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertNotNull(activity.flutterEngine)
    assertNotNull(activity.whiteboardController)
  }

  @Test
  fun roomMessageHasDefaults() {
    assertEquals(MyRoomMessage(), MyRoomMessage::class.java.getConstructor().newInstance())
  }
}
