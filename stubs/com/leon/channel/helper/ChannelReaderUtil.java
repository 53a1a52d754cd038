// Stands in for VasDolly (com.leon.channel:helper) ChannelReaderUtil: reads the channel written into the installed
// APK's signing block (VasDolly's block id 0x881155ff); null when the APK carries none.
package com.leon.channel.helper;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class ChannelReaderUtil {
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static String sChannel;

    private ChannelReaderUtil() {
    }

    /**
     * Searches only the APK signing block; VasDolly's own reader also falls back to a channel
     * written in the ZIP comment (its V1 scheme), so an APK channelled only that way gives null
     * here. A null result is not cached, so each later call reads the file again.
     */
    public static synchronized String getChannel(Context context) {
        if (sChannel == null) sChannel = read(context.getApplicationInfo().sourceDir);
        return sChannel;
    }

    private static String read(String apkPath) {
        if (apkPath == null) return null;
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long length = apk.length();
            // End of central directory: signature 0x06054b50, central directory offset at +16.
            int tail = (int) Math.min(length, 0xffff + 22);
            byte[] buf = new byte[tail];
            apk.seek(length - tail);
            apk.readFully(buf);
            ByteBuffer end = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (end.getInt(i) == 0x06054b50) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) return null;
            long centralDir = end.getInt(eocd + 16) & 0xffffffffL;
            // APK signing block: ... pairs ..., size (8), magic "APK Sig Block 42" (16), right before the central directory.
            if (centralDir < 32) return null;
            byte[] footer = new byte[24];
            apk.seek(centralDir - 24);
            apk.readFully(footer);
            ByteBuffer foot = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) return null;
            long blockSize = foot.getLong(0);
            long pairsStart = centralDir - blockSize;
            int pairsLength = (int) (blockSize - 24);
            if (pairsStart < 0 || pairsLength <= 0) return null;
            byte[] pairs = new byte[pairsLength];
            apk.seek(pairsStart);
            apk.readFully(pairs);
            ByteBuffer p = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (p.remaining() >= 12) {
                long pairLength = p.getLong();
                int id = p.getInt();
                int valueLength = (int) pairLength - 4;
                if (valueLength < 0 || valueLength > p.remaining()) return null;
                if (id == CHANNEL_BLOCK_ID) return new String(pairs, p.position(), valueLength, StandardCharsets.UTF_8);
                p.position(p.position() + valueLength);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
