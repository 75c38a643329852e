// Stand-in for the Youmi offer wall's list of an offer's extra tasks (ad.tasks.AppExtraTaskObjectList).
package ad.tasks;

import java.io.Serializable;
import java.util.List;

public class AppExtraTaskObjectList implements Serializable {

    private final List<AppExtraTaskObject> list;

    AppExtraTaskObjectList(List<AppExtraTaskObject> list) {
        this.list = list;
    }

    public int size() {
        return list.size();
    }

    public AppExtraTaskObject get(int index) {
        return list.get(index);
    }
}
