// Stand-in for the Dianle offer wall's reward callback (com.celeblock.OnAddPointsListener).
package com.celeblock;

public interface OnAddPointsListener {

    void addPointsSucceeded(String key, String message, int points);

    void addPointsFailed(String error);
}
