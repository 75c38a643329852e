// Stand-in for the Dianle offer wall's list callback (com.celeblock.GetAdListListener).
package com.celeblock;

import java.util.List;

public interface GetAdListListener {

    void getAdListSucceeded(List adList);

    void getAdListFailed(String message);
}
