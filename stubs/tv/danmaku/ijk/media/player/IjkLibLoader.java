// Stands in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java) IjkLibLoader: how native libraries are loaded.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
