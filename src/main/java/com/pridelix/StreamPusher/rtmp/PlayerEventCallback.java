/*
 * Frame sink bound to an RtmpPlayer; its constructor keeps no state.
 */
package com.pridelix.StreamPusher.rtmp;

import com.pridelix.StreamPusher.FilterController;

final class PlayerEventCallback extends FilterController.FrameSink {

    PlayerEventCallback(RtmpPlayer p) {
    }
}
