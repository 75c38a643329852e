// Stand-in for the Youmi offer wall's list callback (ad.tasks.AppSummaryDataInterface).
package ad.tasks;

import android.content.Context;

public interface AppSummaryDataInterface {

    void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList adList);

    void onLoadAppSumDataFailed();

    void onLoadAppSumDataFailedWithErrorCode(int errorCode);
}
