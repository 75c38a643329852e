/*
 * Shows the detail page for one offer whose id arrives in the fragment arguments. show opens it in
 * a new activity, onCreate reads the id, and onCreateView inflates the layout, requests the offer
 * detail from the DAOW singleton and registers a download listener. When the detail map arrives,
 * setData fills the header, screenshots, task list and description. The download button hands the
 * offer's id and package name back to DAOW, whose progress callbacks update the button text. The
 * listener is unregistered in onDestroy, while the bound views are released in onDestroyView.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.aow.android.DAOW;
import cn.aow.android.DListener;
import cn.aow.android.listener.DownloadListener;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.Log;
import com.telmevia.lock.utils.Toaster;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailFragment extends BaseFragment {
    /**
     * Offer id from the arguments, or -1 when none was passed; the progress listener compares each
     * callback's id against it.
     */
    private int id;
    private static final String TAG = "AppDetailFragment";
    @Bind(R.id.actionbar_back)
    TextView actionbarBack;
    @Bind(R.id.actionbar_text)
    TextView actionbarText;
    @Bind(R.id.actionbar_right)
    TextView actionbarRight;
    @Bind(R.id.actionbar)
    RelativeLayout actionbar;
    @Bind(R.id.appdetail_iv_gameIcon)
    ImageView appdetailIvGameIcon;
    @Bind(R.id.dm_layout_offer_detail_tv_name)
    TextView dmLayoutOfferDetailTvName;
    @Bind(R.id.dm_layout_offer_detail_size)
    TextView dmLayoutOfferDetailSize;
    @Bind(R.id.dm_layout_offer_detail_version)
    TextView dmLayoutOfferDetailVersion;
    @Bind(R.id.dm_layout_offer_detail_btn_download)
    Button dmLayoutOfferDetailBtnDownload;
    @Bind(R.id.headerInfo)
    LinearLayout headerInfo;
    @Bind(R.id.fengexian)
    View fengexian;
    @Bind(R.id.dm_layout_offer_detail_tv_task_pointInfo)
    TextView dmLayoutOfferDetailTvTaskPointInfo;
    @Bind(R.id.dm_layout_offer_detail_taskInfo)
    TextView dmLayoutOfferDetailTaskInfo;
    @Bind(R.id.taskInfo)
    LinearLayout taskInfo;
    @Bind(R.id.dm_layout_offer_detail_tv_other_info)
    TextView dmLayoutOfferDetailTvOtherInfo;
    @Bind(R.id.otherInfo)
    LinearLayout otherInfo;
    /**
     * Detail map taken from the first element of the DAOW response; it stays null until that
     * arrives, and download checks for this before using it.
     */
    private Map<String, Object> mData;
    private View view;
    /**
     * Filled in initView with findViewById rather than by ButterKnife; the first thumbnail goes to
     * iv_one and every later one to iv_two.
     */
    private ImageView iv_one;
    private ImageView iv_two;//介绍的两张图片

    /**
     * Stores the id under the same "id" key that onCreate reads back.
     */
    public static void show(Activity context, int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        FragmentUtils.navigateToInNewActivity(context, AppDetailFragment.class, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // getArguments must be non-null here, which show guarantees by always passing a Bundle; a
        // missing key yields -1.
        id = getArguments().getInt("id", -1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // setData writes to the fields bound at the end of this method, so it expects the detail
        // response to come back after this method has returned.
        view = inflater.inflate(R.layout.dm_layout_offer_detail, null);
        initView();
        initPane();
        getData();
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        iv_one = (ImageView) view.findViewById(R.id.iv_one);
        iv_two = (ImageView) view.findViewById(R.id.iv_two);
    }

    private void initPane() {
        initActionBar(view);
    }

    private void getData() {
        DAOW.getInstance(getActivity()).getAdDetail(getActivity(), id, new DListener() {
            @Override
            public void onResponse(Object... response) {
                // A null or empty response leaves the page unchanged; otherwise the first element
                // is cast to the detail map and rendered at once.
                if (response != null && response.length > 0) {
                    mData = (Map<String, Object>) response[0];
                    setData();
                }
            }

            @Override
            public void onError(String errMsg) {
                Toaster.shortToast(getActivity(), errMsg);
            }
        });
        // The same listener instance is passed to unRegisterDownloadListener in onDestroy.
        DAOW.getInstance(getActivity()).registerDownLoadListener(mDownloadListener);
    }

    private void setData() {
        if (mData != null) {
            // logo, name, button_text, thumbnail and tasks are read with toString, so they must be
            // present. size, ver, point and description are joined with string concatenation and
            // would print as null if absent.
            BaseApplication.initImageLoding(mData.get("logo").toString(), appdetailIvGameIcon);
            dmLayoutOfferDetailTvName.setText(mData.get("name").toString());
            dmLayoutOfferDetailTvName.setText(mData.get("name").toString());
            dmLayoutOfferDetailSize.setText("大小：" + mData.get("size"));
            dmLayoutOfferDetailVersion.setText("版本：" + mData.get("ver"));
            // The total is the point value followed by DAOW's unit name, after a fixed prefix.
            dmLayoutOfferDetailTaskInfo.setText("共" + mData.get("point") + DAOW.getInstance(getActivity()).getUnitName());
            String button_text = mData.get("button_text").toString();
            String thumbnail = mData.get("thumbnail").toString();
            Gson gosn = new Gson();
            // thumbnail holds a JSON array of image strings. With three entries, index 0 loads
            // into iv_one and indexes 1 and 2 both load into iv_two, so the last one is what
            // stays.
            JsonArray thumbnails = gosn.fromJson(thumbnail, JsonArray.class);
            for (int i = 0; i < thumbnails.size(); i++) {
                String itme = thumbnails.get(i).getAsString();
                if (i == 0) {
                    BaseApplication.initImageLoding(itme, iv_one);
                } else {
                    BaseApplication.initImageLoding(itme, iv_two);
                }
            }

            // An empty button_text keeps the label the layout already has.
            if (!TextUtils.isEmpty(button_text)) {
                dmLayoutOfferDetailBtnDownload.setText(button_text);
            }

            try {
                // tasks is parsed as a JSON array. Entries {desc "A", point 5} and {desc "B",
                // point 10} give the lines "1.A5" and "2.B10", each followed by the unit name and
                // a newline. Any exception while parsing is caught and dropped, and the task text
                // is left as it was.
                JSONArray ja = new JSONArray(mData.get("tasks").toString());
                StringBuffer task_desc = new StringBuffer();
                if (ja != null && ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject obj = ja.getJSONObject(i);
                        String desc = obj.optString("desc");
                        int point = obj.optInt("point");
                        task_desc.append((i + 1) + "." + desc + point + DAOW.getInstance(getActivity()).getUnitName());
                        task_desc.append("\n");
                    }
                }
                dmLayoutOfferDetailTvTaskPointInfo.setText(task_desc.toString());
            } catch (Exception e) {
            }
            dmLayoutOfferDetailTvOtherInfo.setText("应用简介===" + mData.get("description"));
        }
    }

    @OnClick(R.id.dm_layout_offer_detail_btn_download)
    public void onDownloadClick() {
        download();
    }

    private void download() {
        // Nothing to download until the detail has arrived.
        if (mData == null) {
            return;
        }
        // The id comes from the detail map, not from the field set in onCreate. It is unboxed with
        // a cast, so the map must hold it as an Integer.
        int id = (int) mData.get("id");
        DAOW.getInstance(getActivity()).download(getActivity(), id, mData.get("pack_name").toString());
    }

    /**
     * DAOW reports every download through this listener; only onProgressChange touches the UI, and
     * the other callbacks just log the ad id.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onProgressChange(int adid, long total_bytes, long downlaod_bytes) {
            // Only this page's offer shows its progress on the button.
            if (adid != id) {
                return;
            }
            // Multiplying before dividing keeps the whole percent in long arithmetic: 512 of 2048
            // bytes gives 512 * 100 / 2048 = 25, and the button shows "25%".
            dmLayoutOfferDetailBtnDownload.setText((downlaod_bytes * 100 / total_bytes) + "%");
        }

        @Override
        public void onInstallSuccess(int adid) {
            Log.v(TAG, "onInstallSuccess id:" + adid);
        }

        @Override
        public void onDownloadSuccess(int adid) {
            Log.v(TAG, "onDownloadSuccess id:" + adid);
        }

        @Override
        public void onDownloadStart(int adid) {
            Log.v(TAG, "onDownloadStart id:" + adid);
        }

        @Override
        public void onDownloadFailed(int adid, String errMsg) {
            Log.v(TAG, "onDownloadFailed id:" + adid);
        }

    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        DAOW.getInstance(getActivity()).unRegisterDownloadListener(mDownloadListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView so they no longer point at the destroyed views.
        ButterKnife.unbind(this);
    }
}
