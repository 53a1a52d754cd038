/*
 * Carries out user commands that arrive as bus events, mapping each event id to one PushManager
 * operation and, for several ids, a report sent through EventDispatcher. Every event first clears
 * its pending entry through UserEvent.removePending. After that, all ids except 0, 9, 10 and 23
 * need checkAuthentication to pass. Payloads are cast per id, so the sender must supply the
 * matching type: Integer, Float, String, Bundle, SPConfig, FilterType, SPVideoFilter or a list of
 * them. Ids with no case are ignored.
 */
package com.pridelix.StreamPusher;

import android.os.Bundle;

import com.pridelix.StreamPusher.audio.filter.AudioWriter;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.EventSubscriber;
import com.pridelix.StreamPusher.eventbus.UserEvent;
import com.pridelix.StreamPusher.base.EventDispatcher;
import com.pridelix.StreamPusher.report.FeatureReport;
import com.pridelix.StreamPusher.base.PushStartReport;
import com.pridelix.StreamPusher.base.PushStopReport;
import com.pridelix.StreamPusher.rtc.Camera2;
import com.pridelix.StreamPusher.sdk.SPConfig;
import com.pridelix.StreamPusher.sdk.SPManager;
import com.pridelix.StreamPusher.sdk.SPVideoFilter;
import com.pridelix.StreamPusher.utils.ALog;

import java.util.List;

final class ManagerEventHandler extends EventSubscriber {
    private PushManager manager;

    ManagerEventHandler(PushManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onEvent(BusEvent event) {
        ALog.d("Manager", "event id = " + event.eventId + ", " + Thread.currentThread());
        // This runs before the authentication gate, so even a rejected event no longer counts as
        // pending.
        UserEvent.removePending(event.eventId);
        // Ids 0, 9, 10 and 23 run without authentication. Any other id is dropped silently when
        // the check fails.
        if (event.eventId != 0 && event.eventId != 9 && event.eventId != 10 && event.eventId != 23 && !manager.checkAuthentication()) {
            return;
        }
        switch (event.eventId) {
            // Setup runs in this fixed order: state reset, then video, audio, filters, and
            // encoders last.
            case 0:
                PushManager.resetState(manager);
                PushManager.initVideo(manager);
                PushManager.initAudio(manager);
                PushManager.initFilters(manager);
                PushManager.initEncoders(manager);
                break;
            case 1:
                PushManager.startEncoding(manager);
                // The report is built after startEncoding, so it captures the push state and video
                // source as they stand once encoding has started.
                EventDispatcher.dispatch(new PushStartReport(manager.pushState, manager.videoSource));
                return;
            case 2:
                PushManager.stopPushStream(manager);
                EventDispatcher.dispatch(new PushStopReport("user stop push stream !"));
                return;
            case 3:
                PushManager.refreshCamera(manager);
                EventDispatcher.dispatch(new FeatureReport(FeatureReport.Feature.CAMERA, String.valueOf(Camera2.getCameraId()), FeatureReport.Action.MODIFY));
                return;
            case 4:
                // The payload is unboxed from Integer. A null payload, or one of another type,
                // throws here.
                PushManager.applyFocusMode(manager, (Integer) event.payload);
                return;
            case 5:
                PushManager.applyExposure(manager, (Integer) event.payload);
                return;
            case 6:
                PushManager.clearVideoFilter(manager);
                return;
            case 7:
                SPManager.FilterType filterType = (SPManager.FilterType) event.payload;
                PushManager.applyFilterType(manager, filterType);
                return;
            case 8:
                PushManager.applyConfig(this.manager, (SPConfig) event.payload);
                return;
            case 9:
                PushManager.startAudioLoop(manager);
                return;
            case 10:
                PushManager.stopAudioLoop(manager);
                return;
            case 11:
                PushManager.applyAudioReverb(manager, (Integer) event.payload);
                return;
            case 12:
                PushManager.applyFilterLevel(manager, (Integer) event.payload);
                return;
            case 13:
                manager.startRecord((Integer) event.payload);
                EventDispatcher.dispatch(new FeatureReport(FeatureReport.Feature.RECORD, "1", FeatureReport.Action.OPEN));
                return;
            case 14:
                manager.stopRecord();
                EventDispatcher.dispatch(new FeatureReport(FeatureReport.Feature.RECORD, "0", FeatureReport.Action.CLOSE));
                return;
            case 15:
                // Bundle getFloat and getInt return 0 for a missing key, so logo arguments that
                // are left out become zero instead of failing.
                Bundle logoArgs = (Bundle) event.payload;
                float xOffset = logoArgs.getFloat("xoffset");
                float yOffset = logoArgs.getFloat("yoffset");
                float size = logoArgs.getFloat("size");
                int color = logoArgs.getInt("color");
                float alpha = logoArgs.getFloat("alpha");
                PushManager.applyWaterMarkLogo(manager, xOffset, yOffset, size, color, alpha);
                EventDispatcher.dispatch(new FeatureReport(FeatureReport.Feature.WATER, "1", FeatureReport.Action.OPEN));
                return;
            case 16:
                PushManager.clearWaterMarkLogo(manager);
                EventDispatcher.dispatch(new FeatureReport(FeatureReport.Feature.WATER, "0", FeatureReport.Action.CLOSE));
                return;
            case 17:
                // The keys must match the ones the sender wrote, character for character,
                // including diaplaywidth.
                Bundle imageArgs = (Bundle) event.payload;
                String path = imageArgs.getString("path");
                float imageX = imageArgs.getFloat("xoffset");
                float imageY = imageArgs.getFloat("yoffset");
                float displayWidth = imageArgs.getFloat("diaplaywidth");
                float displayHeight = imageArgs.getFloat("displayheight");
                float imageAlpha = imageArgs.getFloat("alpha");
                PushManager.applyWaterMarkTime(manager, path, imageX, imageY, displayWidth, displayHeight, imageAlpha);
                EventDispatcher.dispatch(new FeatureReport(FeatureReport.Feature.WATER, "1", FeatureReport.Action.OPEN));
                return;
            case 18:
                PushManager.clearWaterMarkTime(manager);
                EventDispatcher.dispatch(new FeatureReport(FeatureReport.Feature.WATER, "0", FeatureReport.Action.CLOSE));
                return;
            case 19:
                PushManager.applyAudioEffect(manager, (Integer) event.payload);
                EventDispatcher.dispatch(new FeatureReport(FeatureReport.Feature.AUEFF, String.valueOf(event.payload), FeatureReport.Action.MODIFY));
                return;
            case 20:
                String musicPath = (String) event.payload;
                PushManager.applyBackgroundMusic(manager, musicPath);
                return;
            case 21:
                PushManager.stopAudioMix(manager);
                // The mix source is read after stopAudioMix, so the report carries whatever
                // AudioWriter returns once mixing has stopped.
                EventDispatcher.dispatch(new FeatureReport(FeatureReport.Feature.AUMIX, AudioWriter.getMixSource(), FeatureReport.Action.CLOSE));
                return;
            case 22:
                // Unboxing a null Float throws NullPointerException.
                float volume = (Float) event.payload;
                PushManager.applyMicVolume(manager, volume);
                // break and return behave the same here, because nothing follows the switch.
                break;
            case 23:
                manager.releaseAudioLoop();
                return;
            case 24:
                PushManager.applyVideoFilter(manager, (SPVideoFilter) event.payload);
                break;
            case 25:
                // The cast is unchecked, so element types are not verified until a filter is read
                // from the list.
                PushManager.applyFilters(manager, (List<SPVideoFilter>) event.payload);
                break;
        }
    }
}
