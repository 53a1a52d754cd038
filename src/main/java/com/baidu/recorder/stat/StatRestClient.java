/*
 * Builds statistics reports as JSON and posts them gzip-compressed to a statistics host on a
 * background thread. Each report method passes an endpoint, an optional url and extra fields to
 * sendStat, which merges them with info, url and session time from SdkReporter plus a timestamp.
 * enqueue then wraps the body in a StatUploadTask run on a lazily created single-thread executor.
 * Toggle events are kept in six arrays guarded by this object's monitor; reportEnd copies them
 * into its payload and clears them. Failures in the report paths are logged instead of thrown.
 */
package com.baidu.recorder.stat;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatRestClient {

    /**
     * Holds the application context, not the caller's, for SdkReporter lookups.
     */
    private Context context;
    /**
     * Created by the first getInstance call with a non-null context; later calls return it
     * whatever context they pass.
     */
    private static StatRestClient instance = null;
    /**
     * Created on the first enqueue and replaced if found shut down; its single worker runs uploads
     * one at a time in submission order.
     */
    private ExecutorService executor = null;

    /**
     * Each log holds objects with a time field plus one event field, and is read or replaced only
     * inside the synchronized methods.
     */
    private JSONArray videoToggleLog = new JSONArray();
    private JSONArray audioToggleLog = new JSONArray();
    private JSONArray torchToggleLog = new JSONArray();
    private JSONArray cameraSwitchLog = new JSONArray();
    private JSONArray beautyLevelLog = new JSONArray();
    private JSONArray zoomLog = new JSONArray();

    private StatRestClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StatRestClient getInstance(Context context) {
        // Returns null only when no instance exists yet and context is null.
        if (instance == null) {
            if (context == null) {
                return null;
            }
            instance = new StatRestClient(context);
        }
        return instance;
    }

    private void sendStat(String endpoint, String url, JSONObject extra) {
        JSONObject payload = new JSONObject();
        try {
            // A null url falls back to the one SdkReporter holds.
            if (url == null) {
                url = SdkReporter.getInstance(context).getUrl();
            }
            payload.put("info", SdkReporter.getInstance(context).getInfo());
            payload.put("url", url);
            // One timestamp fills both time and sendTime.
            String time = formatTime(new Date());
            payload.put("time", time);
            payload.put("sendTime", time);
            payload.put("sessionTime", SdkReporter.getInstance(context).getSessionTime());
            // Extra keys are copied last, so a key such as url or time in extra overrides the
            // default value.
            if (extra != null) {
                Iterator iterator = extra.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    payload.put(key, extra.get(key));
                }
            }
            // setting "recorder.stat.origin" points the statistics host at another address (this machine)
            endpoint = endpoint.replace("https://stats.recorder.example:8888",
                    System.getProperty("recorder.stat.origin", "https://stats.recorder.example:8888"));
            // The post runs asynchronously, so this returns once queued and callers never see its
            // result.
            enqueue(endpoint, payload.toString());
        } catch (Exception e) {
            // Any failure here, including from SdkReporter, is logged and the report is dropped.
            Log.d("StatRestClient", "" + e.getMessage());
        }
    }

    // Posts the body gzip-compressed as JSON and returns the response text.
    public static String postGzip(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
        // Connecting and reading each time out after 30 seconds.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        // The header matches the GZIPOutputStream that wraps the body below.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.connect();
        StringBuilder response = new StringBuilder();
        BufferedWriter writer = null;
        BufferedReader reader = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new GZIPOutputStream(connection.getOutputStream())));
            writer.write(body);
            // Closing the writer finishes the gzip stream before the response is read; setting it
            // to null keeps the catch block from closing it again.
            writer.close();
            writer = null;
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            // Response lines are joined with their line breaks removed.
            while(true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                response.append(line);
            }
            reader.close();
            reader = null;
            connection.disconnect();
            Log.d("StatRestClient", "" + connection.getResponseCode());
            // Any status other than 200 becomes an IOException, which the catch below rethrows
            // after cleanup, so a non-200 reply never returns its body.
            if (connection.getResponseCode() != 200) {
                throw new IOException("http code =" + connection.getResponseCode());
            }
            return response.toString();
        } catch (IOException e) {
            // Closes whichever stream is still open and disconnects, then rethrows the same
            // exception.
            if (reader != null) {
                reader.close();
            }
            if (writer != null) {
                writer.close();
            }
            connection.disconnect();
            throw e;
        }
    }

    private void enqueue(String url, String body) {
        try {
            StatUploadTask task = new StatUploadTask(this, url, body);
            ExecutorService current = executor;
            // A null or shut-down executor is replaced before the task is submitted.
            if (current == null || current.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(task);
        } catch (Exception e) {
            Log.d("StatRestClient", "" + e.getMessage());
        }
    }

    public String formatTime(Date date) {
        // A formatter is built on each call, so concurrent callers share no formatter state;
        // output has millisecond precision in GMT+8 whatever the device zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(date);
    }

    public synchronized void clearLogs() {
        // Each log is swapped for a new empty array, so copies made earlier by attachLogs keep
        // their entries.
        videoToggleLog = new JSONArray();
        audioToggleLog = new JSONArray();
        torchToggleLog = new JSONArray();
        cameraSwitchLog = new JSONArray();
        beautyLevelLog = new JSONArray();
        zoomLog = new JSONArray();
    }

    // type selects the log (1 video, 2 audio, 3 torch, 4 camera, 5 beauty level, 6 zoom)
    public synchronized void recordToggle(int type, int value) {
        try {
            JSONObject entry = new JSONObject();
            entry.put("time", formatTime(new Date()));
            String action;
            // A type outside 1 to 6 falls through every branch, so the entry is built but recorded
            // nowhere.
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type != 4) {
                            if (type != 5) {
                                if (type == 6) {
                                    entry.put("zoom", value);
                                    zoomLog.put(entry);
                                }
                            } else {
                                // Stored one higher than passed, so value 0 logs level 1.
                                entry.put("level", value + 1);
                                beautyLevelLog.put(entry);
                            }
                        } else {
                            String device;
                            // Only 401 logs front; any other value logs back.
                            if (value == 401) {
                                device = "front";
                            } else {
                                device = "back";
                            }
                            entry.put("device", device);
                            cameraSwitchLog.put(entry);
                        }
                    } else {
                        // Only 301 logs on; any other value logs off.
                        if (value == 301) {
                            action = "on";
                        } else {
                            action = "off";
                        }
                        entry.put("action", action);
                        torchToggleLog.put(entry);
                    }
                } else {
                    // Only 201 logs on; any other value logs off.
                    if (value == 201) {
                        action = "on";
                    } else {
                        action = "off";
                    }
                    entry.put("action", action);
                    audioToggleLog.put(entry);
                }
            } else {
                // Only 101 logs on; any other value, such as 100, logs off.
                if (value == 101) {
                    action = "on";
                } else {
                    action = "off";
                }
                entry.put("action", action);
                videoToggleLog.put(entry);
            }
        } catch (Exception e) {
            Log.d("StatRestClient", "" + e.getMessage());
        }
    }

    /**
     * Sends an error code and text to the error endpoint; a null url uses SdkReporter's url.
     */
    public void reportError(String url, int error, String errorInfo) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("error", error);
            extra.put("errorInfo", errorInfo);
            sendStat("https://stats.recorder.example:8888/v1/sdk-capture/core/error", url, extra);
        } catch (Exception e) {
            Log.d("StatRestClient", "" + e.getMessage());
        }
    }

    /**
     * Sends crash text to the crash endpoint; a null url uses SdkReporter's url.
     */
    public void reportCrash(String url, String crashInfo) {
        try {
            JSONObject extra = new JSONObject();
            extra.put("crashInfo", crashInfo);
            sendStat("https://stats.recorder.example:8888/v1/sdk-capture/core/crash", url, extra);
        } catch (Exception e) {
            Log.d("StatRestClient", "" + e.getMessage());
        }
    }

    /**
     * extra may be null, in which case only the default fields are sent.
     */
    public void reportStart(String url, JSONObject extra) {
        sendStat("https://stats.recorder.example:8888/v1/sdk-capture/user/start", url, extra);
    }

    public synchronized void attachLogs(JSONObject target) {
        try {
            // Each array is copied through its JSON text, so target keeps these entries after
            // clearLogs replaces the fields.
            target.put("toggleVideo", new JSONArray(videoToggleLog.toString()));
            target.put("toggleAudio", new JSONArray(audioToggleLog.toString()));
            target.put("toggleTorch", new JSONArray(torchToggleLog.toString()));
            target.put("switchCamera", new JSONArray(cameraSwitchLog.toString()));
            target.put("beautyLevel", new JSONArray(beautyLevelLog.toString()));
            target.put("zoom", new JSONArray(zoomLog.toString()));
            // Reached only if every put succeeded; a null target fails at the first put, which is
            // logged, and the logs stay uncleared.
            clearLogs();
        } catch (Exception e) {
            Log.d("StatRestClient", "" + e.getMessage());
        }
    }

    public void reportEnd(String url, JSONObject extra) {
        // Logs are attached and cleared before sending, so toggles recorded after this go into the
        // next end report.
        attachLogs(extra);
        sendStat("https://stats.recorder.example:8888/v1/sdk-capture/user/end", url, extra);
    }

    /**
     * Sends caller-supplied bitrate fields to the bitrate endpoint through the same merge as the
     * other reports.
     */
    public void reportBitrate(String url, JSONObject extra) {
        sendStat("https://stats.recorder.example:8888/v1/sdk-capture/qos/bitrate", url, extra);
    }
}
