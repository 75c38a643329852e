// Stand-in for one Youmi offer (ad.tasks.AppSummaryObject), as read from offers/youmi.json.
package ad.tasks;

import java.io.Serializable;

public class AppSummaryObject implements Serializable {

    private final String appName;
    private final String appSize;
    private final String iconUrl;
    private final String packageName;
    private final String versionName;
    private final String description;
    private final int adTaskStatus;
    private final int points;
    private final AppExtraTaskObjectList extraTaskList;

    AppSummaryObject(String appName, String appSize, String iconUrl, String packageName, String versionName,
                     String description, int adTaskStatus, int points, AppExtraTaskObjectList extraTaskList) {
        this.appName = appName;
        this.appSize = appSize;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.versionName = versionName;
        this.description = description;
        this.adTaskStatus = adTaskStatus;
        this.points = points;
        this.extraTaskList = extraTaskList;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public int getAdTaskStatus() {
        return adTaskStatus;
    }

    public int getPoints() {
        return points;
    }

    public AppExtraTaskObjectList getExtraTaskList() {
        return extraTaskList;
    }
}
