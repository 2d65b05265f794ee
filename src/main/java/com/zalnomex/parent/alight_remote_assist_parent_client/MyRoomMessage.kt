/*
 * Immutable room record whose fields all have defaults, so it can be built with no arguments;
 * timestamps stay plain strings.
 */
package com.zalnomex.parent.alight_remote_assist_parent_client

data class MyRoomMessage(
    val appUUID: String = "YOUR_APP_UUID",
    val createdAt: String = "2021-11-18T07:28:30.328Z",
    val isBan: Boolean = false,
    val isRecord: Boolean = true,
    val limit: Int = 0,
    val teamUUID: String = "YOUR_TEAM_UUID",
    val uuid: String = "YOUR_ROOM_UUID"
)
