/*
 * Decoder listener tied to an RtmpPlayer; its constructor stores nothing.
 */
package com.pridelix.StreamPusher.rtmp;

import com.pridelix.StreamPusher.Decoder;

final class PlayerStartListener implements Decoder.DecoderListener {

    PlayerStartListener(RtmpPlayer p) {

    }
}
