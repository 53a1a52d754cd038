// Stands in for the KSYun streamer (com.ksyun.media:libksylive-java) ICameraHintView: a view that shows camera hints
// (focus, zoom); the stand-in touch helper asks nothing of it.
package com.ksyun.media.streamer.capture.camera;

public interface ICameraHintView {
}
