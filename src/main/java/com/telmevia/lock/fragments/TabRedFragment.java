/*
 * Hosts two ViewPager pages: ordinary tasks at index 0 and depth tasks at index 1. Each page is
 * driven by its own RedManager, built over that page's view. Two header labels and two indicator
 * views mirror the selected page. A swipe reaches setColorValue through onPageSelected, and a tap
 * on a label goes through tvOne or tvDepth, which also move the pager. Both paths write the static
 * loadType, keeping it at 0 or 1 to match the visible page.
 */
package com.telmevia.lock.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.managers.RedManager;
import com.telmevia.lock.views.adapters.ViewPagerAdapter;

import java.util.ArrayList;

public class TabRedFragment extends BaseFragment {


    private View view;
    /**
     * Stored so intiView can inflate the pager pages with the same inflater that onCreateView
     * received.
     */
    private LayoutInflater inflater;
    private ViewPager myViewPager;
    private ViewPagerAdapter pagerAdapter;
    private View view_one;
    private View view_two;
    private ArrayList<View> arrayList;
    private View pageOne;
    private View pageTwo;

    private RedManager redManager;
    private RedManager depthManager;

    /**
     * Static, so one value is shared across all instances and outlives any single fragment view.
     */
    public static int loadType = 0;
    @Bind(R.id.tv_demo)
    TextView tvDemo;
    @Bind(R.id.tv_depth_demo)
    TextView tvDepthDemo;


    public TabRedFragment() {
        isBack = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab_red, container, false);
        this.inflater = inflater;
        intiView();
        // Binding runs after intiView, so tvDemo and tvDepthDemo are null until this line.
        // setColorValue is only reached from later page or click events, by which time they are
        // bound.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 初始化控件
     */
    private void intiView() {
        myViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        view_one = view.findViewById(R.id.view_one);
        view_two = view.findViewById(R.id.view_two);

        arrayList = new ArrayList<View>();
        // Both pages are inflated without a parent. Their order in arrayList fixes the page index:
        // pageOne is 0 and pageTwo is 1.
        pageOne = inflater.inflate(R.layout.view_pager,null);
        pageTwo = inflater.inflate(R.layout.view_pager,null);
        arrayList.add(pageOne);
        arrayList.add(pageTwo);
        pagerAdapter = new ViewPagerAdapter(arrayList);
        myViewPager.setAdapter(pagerAdapter);
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any index other than 0 is treated as the depth page; with two pages, only 1
                // reaches the else branch.
                if(position == 0){
                    setColorValue(0);
                    loadType = 0;
                }else{
                    setColorValue(1);
                    loadType = 1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each manager receives its own page view and this fragment. The two are then started with
        // different list request codes and different loading calls, each beginning at 0.
        redManager = new RedManager(pageOne,this);

        depthManager = new RedManager(pageTwo,this);
        redManager.requestList(4);
        depthManager.requestList(101);

        redManager.loadingAdListData(0);
        depthManager.loadingReopenListData(0);

        redManager.showOrUpdateDianjoyOffer();
        depthManager.showDepthTask();

    }

    /**
     * 普通任务
     */
    @OnClick(R.id.tv_demo)
    public void tvOne(){

        loadType = 0;
        setColorValue(0);
        // When the page actually changes, setCurrentItem also fires onPageSelected, which repeats
        // the same color and loadType update, so the end state is the same.
        myViewPager.setCurrentItem(0);
    }

    /**
     * 深度任务
     */
    @OnClick(R.id.tv_depth_demo)
    public  void tvDepth(){

        setColorValue(1);
        loadType = 1;
        myViewPager.setCurrentItem(1);
    }

    /**
     * 0 shows view_one and gives the ordinary label the highlight color while the depth label
     * turns white. Any other value does the reverse.
     */
    private void setColorValue(int i){
        if(i == 0){
            view_one.setVisibility(View.VISIBLE);
            view_two.setVisibility(View.INVISIBLE);
            tvDemo.setTextColor(Color.parseColor("#ffd101"));
            tvDepthDemo.setTextColor(getResources().getColor(R.color.white));

        }else{
            view_one.setVisibility(View.INVISIBLE);
            view_two.setVisibility(View.VISIBLE);
            tvDemo.setTextColor(getResources().getColor(R.color.white));
            tvDepthDemo.setTextColor(Color.parseColor("#ffd101"));

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound label fields through the binder's unbind, so the fragment keeps no
        // views after its view is destroyed.
        ButterKnife.unbind(this);
    }
}
