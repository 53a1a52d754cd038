/*
 * Holds a chat room id and a room id, either both left null or both set at once by the second
 * constructor.
 */
package com.talrira.mxbaking.mvp.model.entity

class LiveRoomGen {
    var chat_room_id: String? = null
    var room_id: String? = null

    constructor()

    constructor(speakRoomId: String?, liveRoomId: String?) {
        chat_room_id = speakRoomId
        room_id = liveRoomId
    }
}
