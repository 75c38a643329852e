// Stand-in for the Dianle offer wall's offer kinds (com.celeblock.AdType): the plain list and the
// sign-in, timed and install task lists.
package com.celeblock;

public enum AdType {
    ADLIST, ADSIGNTASKLIST, ADTIMETASKLIST, ADINSTALLTASKLIST
}
