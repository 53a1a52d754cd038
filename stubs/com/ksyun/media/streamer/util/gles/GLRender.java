// Stands in for the KSYun streamer (com.ksyun.media:libksylive-java) GLRender: the preview's GL renderer (none here).
package com.ksyun.media.streamer.util.gles;

public class GLRender {
}
