// Stand-in for the Dianle offer wall (com.celeblock.DevInit): reads its offer list and task list from
// the data file offers/dianle.json and answers on the main thread, as the network SDK does. Items are
// HashMaps with the SDK's keys; tasks and thumbnail hold JSON array text.
package com.celeblock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

public class DevInit {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static String appKey;
    private static String userId;

    public static void initGoogleContext(Activity activity, String key) {
        appKey = key;
    }

    public static void setCurrentUserID(Context context, String id) {
        userId = id;
    }

    /** Page pageIndex (from 1) of the offer list, pageSize offers a page. */
    public static void getList(Context context, int pageIndex, int pageSize, final GetAdListListener listener) {
        final List<HashMap<String, Object>> list = read("list");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (list == null) {
                    listener.getAdListFailed("获取广告列表失败");
                    return;
                }
                int from = Math.min(list.size(), Math.max(0, (pageIndex - 1) * pageSize));
                listener.getAdListSucceeded(new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize))));
            }
        });
    }

    public static void getTaskAdList(Context context, final GetAdTaskListListener listener) {
        final List<HashMap<String, Object>> list = read("tasks");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (list == null) {
                    listener.getAdListFailed("获取任务列表失败");
                } else {
                    listener.getAdListSucceeded(list);
                }
            }
        });
    }

    /**
     * key is the offer's name for ADLIST, else the task_id of a task whose task_type matches the kind
     * (0 sign-in, 1 timed, 2 install). An installed app is opened; else the offer is downloaded and
     * its points (total_number, else number) reported as added.
     */
    public static void download(Context context, final String key, AdType type, final OnAddPointsListener listener) {
        HashMap<String, Object> found = null;
        List<HashMap<String, Object>> list = read(type == AdType.ADLIST ? "list" : "tasks");
        for (int i = 0; list != null && i < list.size() && found == null; i++) {
            HashMap<String, Object> item = list.get(i);
            boolean match = type == AdType.ADLIST ? key.equals(String.valueOf(item.get("name")))
                    : key.equals(String.valueOf(item.get("task_id")))
                    && String.valueOf(type.ordinal() - 1).equals(String.valueOf(item.get("task_type")));
            if (match) {
                found = item;
            }
        }
        final HashMap<String, Object> offer = found;
        if (offer != null) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(String.valueOf(offer.get("pack_name")));
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (offer == null) {
                    listener.addPointsFailed("任务不存在");
                    return;
                }
                Object points = offer.containsKey("total_number") ? offer.get("total_number") : offer.get("number");
                listener.addPointsSucceeded(key, "下载完成", Integer.parseInt(String.valueOf(points)));
            }
        });
    }

    private static List<HashMap<String, Object>> read(String name) {
        try (InputStream in = DevInit.class.getResourceAsStream("/offers/dianle.json")) {
            JSONArray array = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray(name);
            List<HashMap<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<>();
                for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                    String k = keys.next();
                    Object value = o.get(k);
                    // Arrays (tasks, thumbnail) reach the app as JSON text, as the SDK hands them over.
                    map.put(k, value instanceof JSONArray ? value.toString() : value);
                }
                list.add(map);
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
