/*
 * Builds the "mine" tab: a header showing the signed-in user's nickname or phone, plus eight entry
 * rows whose ids, titles and icons come from three parallel arrays. onCreateView inflates the
 * layout, fills each row from those arrays and makes this fragment the single click listener for
 * every row and the settings link. onResume re-reads the stored login flag so the header and
 * settings link follow sign-in changes made on other screens. Each click first needs a network
 * connection, then routes on the view id to another screen, the feedback activity or an update
 * check.
 */
package com.telmevia.lock.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.utils.NetworkUtil;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.widgets.CustomLinearLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import org.litepal.crud.DataSupport;

public class TabMineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout. Every findViewById here goes through it, so initView and
     * setOnClickListener only work after onCreateView has assigned it.
     */
    private View view;

    /**
     * Parallel arrays: index i of titleIds, titleValue and titleIcon describe the same row, so all
     * three must keep the same length and order. For example, index 4 pairs include_my_wallpaper
     * with app_my_wallpaper and the app_my_wallpaper icon.
     */
    private int[] titleIds = {R.id.include_my_account, R.id.include_new_message,
            R.id.include_red_statistics, R.id.include_total_record,
            R.id.include_my_wallpaper, R.id.include_common_problem,
            R.id.include_feedback, R.id.include_check_updates};
    private int[] titleValue = {R.string.app_my_account, R.string.app_new_message,
            R.string.app_red_statistics, R.string.app_total_record,
            R.string.app_my_wallpaper, R.string.app_common_problem,
            R.string.app_feedback, R.string.app_check_updates};
    private int[] titleIcon = {R.mipmap.app_my, R.mipmap.app_new_message,
            R.mipmap.app_red_count, R.mipmap.app_total_record,
            R.mipmap.app_my_wallpaper, R.mipmap.app_common_problem,
            R.mipmap.app_feedback, R.mipmap.app_check_updates};
    private CustomLinearLayout include_check_updates;
    private TextView tv_set, tv_phone;
    /**
     * Last User row read from the local database. The same reference is also published to
     * BaseApplication.user.
     */
    private User user;

    public TabMineFragment() {
        isBack = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab_mine, container, false);
        // Must run before setOnClickListener, which attaches a listener to tv_set, and tv_set is
        // only looked up inside initView.
        initView();
        setOnClickListener();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        initTitleValue();
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_set = (TextView) view.findViewById(R.id.tv_set);
        include_check_updates = (CustomLinearLayout) view.findViewById(R.id.include_check_updates);
        // The check-updates row uses the same row layout as the others, but its tv_message child
        // shows the app version string.
        TextView tvVersion = (TextView) include_check_updates.findViewById(R.id.tv_message);
        tvVersion.setText(StringUtils.getVersion());
    }

    /**
     * 设置控件点击事件
     */
    private void setOnClickListener() {
        // Attaches this same listener to all eight rows; onClick tells them apart only by view id.
        for (int i = 0; i < titleIds.length; i++) {
            view.findViewById(titleIds[i]).setOnClickListener(this);
        }
        tv_set.setOnClickListener(this);
    }

    /**
     * 判断是否已登录
     */
    private void isLogin() {
        // A stored value of 0 means signed out; any other value is treated as signed in.
        int isLogin = MySharedPre.getInstance().getIsLogin();
        if (isLogin == 0) {
            tv_phone.setText(getString(R.string.app_mine));
            // INVISIBLE rather than GONE keeps the settings link's space in the layout, so the
            // header does not shift.
            tv_set.setVisibility(View.INVISIBLE);
        } else {
            setTextValue();
        }
    }

    /**
     * 设置TextView值
     */
    private void setTextValue() {
        // findFirst gives the first stored User or null when the table is empty. A null result is
        // still written to BaseApplication.user, which clears it.
        user = DataSupport.findFirst(User.class);
        BaseApplication.user = user;
        if (user != null) {
            // Nickname takes priority, then mobile, then an empty string. If user is null the
            // header keeps its previous text, but the settings link is still made visible.
            if (StringUtils.isNotEmpty(user.getNickName()))
                tv_phone.setText(user.getNickName());
            else
                tv_phone.setText(StringUtils.isNotEmpty(user.getMobile()) ? user.getMobile() : "");
        }
        tv_set.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化布局文件显示的值
     */
    private void initTitleValue() {
        for (int i = 0; i < titleIds.length; i++) {
            // Each included row has its own tv_title_name and iv_icon, so the lookup is scoped to
            // that row first; searching the whole view would only find the first row's children.
            TextView tv = (TextView) view.findViewById(titleIds[i]).findViewById(R.id.tv_title_name);
            ImageView iv = (ImageView) view.findViewById(titleIds[i]).findViewById(R.id.iv_icon);
            iv.setImageResource(titleIcon[i]);
            tv.setText(titleValue[i]);
        }
    }

    @Override
    public void onClick(View v) {
        // Checked before the switch, so with no connection no item reacts at all, including the
        // settings link and the login-gated account row.
        if (!NetworkUtil.checkConnection()) {
            Toaster.shortToast(BaseApplication.getContext(), "请检查网络");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login://登录页
                LoginFragment.show(getActivity());
                break;
            case R.id.tv_set://设置页
                SetFragment.show(getActivity());
                break;
            case R.id.include_my_account://我的账户
                // Reads the login flag again at click time, so the account row opens login or the
                // account screen based on the current state, not on the state seen at the last
                // onResume.
                int isLogin = MySharedPre.getInstance().getIsLogin();
                if (isLogin == 0) {
                    LoginFragment.show(getActivity());
                } else {
                    MyAccountFragment.show(getActivity());
                }
                break;
            case R.id.include_new_message://最新消息
                LatestNewsFragment.show(getActivity());
                break;
            case R.id.include_red_statistics://红包统计
                RedStatisticsFragment.show(getActivity());
                break;
            case R.id.include_total_record://总兑换记录
                TotalRecordFragment.show(getActivity());
                break;
            case R.id.include_my_wallpaper://我的壁纸
                StarFragment.show(getActivity());
                break;
            case R.id.include_common_problem://常见问题
                CommonProblemFragment.show(getActivity());
                break;
            case R.id.include_feedback://意见反馈
                FeedbackAgent agent = new FeedbackAgent(getActivity());
                agent.startFeedbackActivity();
                break;
            case R.id.include_check_updates://检查更新
                UmengUpdateAgent.forceUpdate(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login or settings refreshes the header without
        // recreating the view.
        isLogin();
        // Page-start here and page-end in onPause must stay paired under the same page name for
        // the analytics agent to time the page.
        MobclickAgent.onPageStart("TabMineFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TabMineFragment");
    }

}
