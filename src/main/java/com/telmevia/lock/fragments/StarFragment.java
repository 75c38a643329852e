/*
 * Star list for phone wallpapers. BaseListFragment calls mackRequest to build a StarRequest and
 * passes the response to onResponseSuccess, which appends the stars to a StarAdapter, clearing it
 * first on a refresh. Tapping a row opens StarDetailFragment with that Star under "value", the key
 * StarDetailFragment reads.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseListFragment;
import com.telmevia.lock.bean.Star;
import com.telmevia.lock.bean.StarList;
import com.telmevia.lock.network.StarRequest;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.BaseRequest;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;
import com.telmevia.lock.views.adapters.AbstractAdapter;
import com.telmevia.lock.views.adapters.StarAdapter;
import com.telmevia.lock.views.widgets.xlistview.XListView;

public class StarFragment extends BaseListFragment<StarList> implements AdapterView.OnItemClickListener {
    private StarAdapter starAdapter;
    private XListView listView;

    public static void show(Activity context) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewActivity(context, StarFragment.class,bundle);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        listView = (XListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        setText("明星手机墙纸");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The adapter is created on first use and reused after that, so every call works on the same
     * item list.
     */
    @Override
    protected AbstractAdapter<Star> getAdapter() {
        if(starAdapter==null){
            starAdapter = new StarAdapter(getActivity(),getLoaderManager());
        }
        return starAdapter;
    }

    @Override
    protected BaseRequest<StarList> mackRequest(BaseApiCallBack apiCallBack) {
        // This only builds the request; unlike StarDetailFragment, no perform call is made here.
        return new StarRequest(getActivity(),  getLoaderManager(), ViewUtils.generateViewId(),apiCallBack);
    }

    @Override
    protected void onResponseSuccess(BaseApiCallBack apiCallBack, ApiResponse<StarList> t) {
        // A response with a success object fills the list, one without it shows its error message
        // as a long toast, and a null response is ignored.
        if(t!=null&&t.getSuccessObject()!=null){
            if (apiCallBack.isClearOnAdd()) {
                getAdapter().clearItem();
            }
            getAdapter().addAllItem(t.getSuccessObject().getStarList());
            getAdapter().notifyDataSetChanged();
        }else if (t != null) {
            Toaster.longToast(getActivity(), t.getErrorMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by id, not position. position counts any header rows the list adds,
        // while id comes from the adapter.
        Star star = getAdapter().getItem((int) id);
        // A null item adds nothing and opens no detail screen.
        if(star!=null){
            Bundle bundle=new Bundle();
            bundle.putSerializable("value",star);
            StarDetailFragment.show(getActivity(),bundle);
        }
    }
}
