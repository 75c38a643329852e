// Stand-in for the Youmi offer wall's list of offers (ad.tasks.AppSummaryObjectList).
package ad.tasks;

import java.util.List;

public class AppSummaryObjectList {

    private final List<AppSummaryObject> list;

    AppSummaryObjectList(List<AppSummaryObject> list) {
        this.list = list;
    }

    public int size() {
        return list.size();
    }

    public AppSummaryObject get(int index) {
        return list.get(index);
    }
}
