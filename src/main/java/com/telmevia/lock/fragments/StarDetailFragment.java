/*
 * Paged list of one star's images. The Star arrives as a Serializable under "value", and its name
 * becomes the title. BaseListFragment gets the request from mackRequest and hands results to
 * onResponseSuccess, which records page counters and regroups the flat image list into pairs so
 * each adapter row holds two images, via addVideoData.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.telmevia.lock.base.BaseListFragment;
import com.telmevia.lock.bean.ManagerStar;
import com.telmevia.lock.bean.Star;
import com.telmevia.lock.bean.StarSing;
import com.telmevia.lock.network.GetStarImageRequest;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.views.ViewUtils;
import com.telmevia.lock.views.adapters.StarDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class StarDetailFragment extends BaseListFragment<StarSing> {
    /**
     * star stays null without arguments. Both initView and mackRequest dereference it, so this
     * fragment must be opened with a bundle holding a Star under "value".
     */
    private Star star=null;
    private StarDetailAdapter starDetailAdapter;

    public static void show(Activity context, Bundle bundle) {
        if(bundle==null){
            bundle=new Bundle();
        }
        FragmentUtils.navigateToInNewActivity(context, StarDetailFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null){
            star= (Star) bundle.get("value");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setText(star.getName());
    }

    @Override
    protected StarDetailAdapter getAdapter() {
        if(starDetailAdapter==null){
            starDetailAdapter = new StarDetailAdapter(getActivity());
        }
        return starDetailAdapter;
    }

    @Override
    protected BaseRequest<StarSing> mackRequest(BaseApiCallBack apiCallBack) {
        GetStarImageRequest request = new GetStarImageRequest(getActivity(),getLoaderManager(), ViewUtils.generateViewId(), apiCallBack);
        // Unlike StarFragment, this mackRequest also starts the request: the star id is turned
        // into a String and sent with the literal page arguments "1" and "10".
        request.perform(star.getId()+"","1","10");
        return request;
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<StarSing> t) {
        // Only an ok response changes the list; a failed or null response leaves it as it is.
        if(t!=null&&t.isOk()){
            // When the base class marks this load as a refresh, old rows are dropped before the
            // new page is shown.
            if(apiCallBack.isClearOnAdd()){
                getAdapter().clearItem();
            }
            // The base class's paging state comes from the server's pageNum and totalPage in each
            // response.
            mPage = t.getSuccessObject().getPageNum();
            mTotalPage = t.getSuccessObject().getTotalPage();
            List<StarSing.ResultListEntity> entity = t.getSuccessObject().getResultList();
            // 设置给适配器呀
            getAdapter().updateData(addVideoData(entity));
            getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Groups images two per row. Example: 5 entries give count = 2, so rows [0,2) and [2,4); 5 % 2
     * = 1 adds row [4,5), making 3 rows. An empty list gives no rows. Each ManagerStar receives a
     * subList view backed by entity, not a copy.
     */
    public List<ManagerStar> addVideoData(List<StarSing.ResultListEntity> entity) {
        List<ManagerStar> choiceDataLists = new ArrayList<>();
        int count = entity.size() / 2;
        for (int i = 0; i < count; i++) {
            choiceDataLists.add(new ManagerStar(entity.subList(i * 2, (i + 1) * 2)));
        }
        if (entity.size() % 2 > 0) {
            choiceDataLists.add(new ManagerStar(entity.subList(count * 2, entity.size())));
        }
        return choiceDataLists;
    }




}
