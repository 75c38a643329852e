// Stand-in for the Youmi offer wall's custom-list manager (ad.tasks.DiyOfferWallManager): reads the
// offers from the data file offers/youmi.json and answers on the main thread, as the network SDK does.
package ad.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class DiyOfferWallManager {

    private static DiyOfferWallManager instance;
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** One manager; it answers with and opens apps from the application of the latest caller. */
    public static synchronized DiyOfferWallManager getInstance(Context context) {
        if (instance == null) {
            instance = new DiyOfferWallManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void onAppLaunch() {
    }

    public void onAppExit() {
    }

    /**
     * Every offer of the wall is returned, whatever the request type; the caller keeps the ones it
     * wants. A data file that can't be read reports onLoadAppSumDataFailed.
     */
    public void loadOfferWallAdList(int requestType, boolean loadIcon, final AppSummaryDataInterface listener) {
        final AppSummaryObjectList list = readOffers();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (list == null) {
                    listener.onLoadAppSumDataFailed();
                } else {
                    listener.onLoadAppSumDataSuccess(context, list);
                }
            }
        });
    }

    /**
     * Opens the app when it is installed, else sends the user to its store page to get it.
     */
    public void openOrDownloadApp(AppSummaryObject app) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private AppSummaryObjectList readOffers() {
        try (InputStream in = DiyOfferWallManager.class.getResourceAsStream("/offers/youmi.json")) {
            JSONArray offers = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<AppSummaryObject> list = new ArrayList<>();
            for (int i = 0; i < offers.length(); i++) {
                JSONObject o = offers.getJSONObject(i);
                List<AppExtraTaskObject> extras = new ArrayList<>();
                JSONArray tasks = o.optJSONArray("extra_tasks");
                for (int j = 0; tasks != null && j < tasks.length(); j++) {
                    JSONObject t = tasks.getJSONObject(j);
                    extras.add(new AppExtraTaskObject(t.getInt("status"), t.getInt("points"), t.getString("desc")));
                }
                list.add(new AppSummaryObject(o.getString("name"), o.getString("size"), o.getString("icon"),
                        o.getString("package"), o.getString("version"), o.getString("description"),
                        o.getInt("status"), o.getInt("points"), new AppExtraTaskObjectList(extras)));
            }
            return new AppSummaryObjectList(list);
        } catch (Exception e) {
            return null;
        }
    }
}
