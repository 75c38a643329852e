// Stand-in for the Domob AOW offer wall (cn.aow.android.DAOW): reads its offers (a normal list and a
// reopen list) from the data file offers/domob.json and answers on the main thread, as the network
// SDK does. Offers are maps with the SDK's keys; tasks and thumbnail hold JSON array text.
package cn.aow.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.aow.android.listener.DownloadListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class DAOW {

    private static final int PROGRESS_STEPS = 4;
    private static DAOW instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DownloadListener> downloadListeners = new ArrayList<>();
    private String appId;
    private String userId;

    public static synchronized DAOW getInstance(Context context) {
        if (instance == null) {
            instance = new DAOW();
        }
        return instance;
    }

    public void init(String appId) {
        this.appId = appId;
    }

    public void init(String appId, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    public String getUnitName() {
        JSONObject data = readData();
        return data == null ? "" : data.optString("unit_name");
    }

    /** Up to adSize offers of the normal list; 0 or less means all of them. */
    public void getNormalAdList(Context context, int adSize, DListener listener) {
        answerList("normal", adSize, listener);
    }

    /** Up to adSize offers of the reopen (come back and open again) list; 0 or less means all. */
    public void getReopenAdList(Context context, int adSize, DListener listener) {
        answerList("reopen", adSize, listener);
    }

    public void getAdDetail(Context context, int id, final DListener listener) {
        final Map<String, Object> offer = findOffer(id);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (offer == null) {
                    listener.onError("广告不存在");
                } else {
                    listener.onResponse(offer);
                }
            }
        });
    }

    /**
     * Opens the app when it is installed; else downloads it, reporting start, progress and success
     * (or failure for an unknown offer) to the registered listeners.
     */
    public void download(Context context, final int id, String packName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        final Map<String, Object> offer = findOffer(id);
        // No package is fetched: start, four progress steps over the size read from the offer's
        // "size" entry, and success all reach the listeners at once in this one task, and
        // onInstallSuccess is never called, unlike the Domob SDK, which downloads the package over
        // the network.
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<DownloadListener> listeners = new ArrayList<>(downloadListeners);
                if (offer == null) {
                    for (DownloadListener l : listeners) {
                        l.onDownloadFailed(id, "广告不存在");
                    }
                    return;
                }
                long total = sizeInBytes(offer.get("size").toString());
                for (DownloadListener l : listeners) {
                    l.onDownloadStart(id);
                }
                for (int step = 1; step <= PROGRESS_STEPS; step++) {
                    for (DownloadListener l : listeners) {
                        l.onProgressChange(id, total, total * step / PROGRESS_STEPS);
                    }
                }
                for (DownloadListener l : listeners) {
                    l.onDownloadSuccess(id);
                }
            }
        });
    }

    public void registerDownLoadListener(DownloadListener listener) {
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    public void unRegisterDownloadListener(DownloadListener listener) {
        downloadListeners.remove(listener);
    }

    private void answerList(String name, int adSize, final DListener listener) {
        final JSONObject data = readData();
        final List<Map<String, Object>> list = data == null ? null : toMaps(data.optJSONArray(name));
        final List<Map<String, Object>> page = list == null || adSize <= 0 || adSize >= list.size()
                ? list : list.subList(0, adSize);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (page == null) {
                    listener.onError("获取广告列表失败");
                } else {
                    listener.onResponse(page);
                }
            }
        });
    }

    private Map<String, Object> findOffer(int id) {
        JSONObject data = readData();
        if (data == null) {
            return null;
        }
        List<Map<String, Object>> all = toMaps(data.optJSONArray("normal"));
        all.addAll(toMaps(data.optJSONArray("reopen")));
        for (Map<String, Object> offer : all) {
            if (Integer.valueOf(id).equals(offer.get("id"))) {
                return offer;
            }
        }
        return null;
    }

    /** "12.5M" is 12.5 MiB, "800K" 800 KiB. */
    private static long sizeInBytes(String size) {
        String s = size.trim().toUpperCase();
        long unit = s.contains("G") ? 1L << 30 : s.contains("M") ? 1L << 20 : s.contains("K") ? 1L << 10 : 1L;
        return (long) (Double.parseDouble(s.replaceAll("[^0-9.]", "")) * unit);
    }

    private static List<Map<String, Object>> toMaps(JSONArray array) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = o.opt(key);
                // Arrays (tasks, thumbnail) reach the app as JSON text, as the SDK hands them over.
                map.put(key, value instanceof JSONArray ? value.toString() : value);
            }
            list.add(map);
        }
        return list;
    }

    private static JSONObject readData() {
        try (InputStream in = DAOW.class.getResourceAsStream("/offers/domob.json")) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            return null;
        }
    }
}
