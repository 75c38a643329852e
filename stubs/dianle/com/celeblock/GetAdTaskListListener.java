// Stand-in for the Dianle offer wall's task list callback (com.celeblock.GetAdTaskListListener).
package com.celeblock;

import java.util.List;

public interface GetAdTaskListListener {

    void getAdListSucceeded(List adList);

    void getAdListFailed(String message);
}
