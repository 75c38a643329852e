// Stand-in for one extra task of a Youmi offer (ad.tasks.AppExtraTaskObject): status, points, text.
package ad.tasks;

import java.io.Serializable;

public class AppExtraTaskObject implements Serializable {

    private final int status;
    private final int points;
    private final String adText;

    AppExtraTaskObject(int status, int points, String adText) {
        this.status = status;
        this.points = points;
        this.adText = adText;
    }

    public int getStatus() {
        return status;
    }

    public int getPoints() {
        return points;
    }

    public String getAdText() {
        return adText;
    }
}
