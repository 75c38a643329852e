/*
 * Shows the FAQ page from the API base URL in a WebView inside its own activity, and makes the
 * back key step back through the page history first. show opens it with empty arguments, and
 * onCreateView binds the action bar and the WebView and starts the page load. isInterceptBack
 * decides on each back press whether the WebView used it.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.interfaces.OnBackListener;
import com.telmevia.lock.network.base.ApiClient;
import com.telmevia.lock.utils.FragmentUtils;

public class CommonProblemFragment extends BaseFragment implements View.OnClickListener,OnBackListener {

    public static void show(Activity activity) {
        Bundle args = new Bundle();
        FragmentUtils.navigateToInNewActivity(activity, CommonProblemFragment.class, args);
    }

    private View view;
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.common_problem_fragment, null);
        initView();
        setOnClickListener();
        setWebViewValue();
        return view;
    }

    private void setWebViewValue() {
        // Links followed after this load stay in the WebView, because the override loads them
        // there and returns true.
        webView.loadUrl(ApiClient.getBaseUrl() + "faq/faqView");
        webView.setWebViewClient(new WebViewClient(){// 点击链接仍在webview内部打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void initView() {
        initActionBar(view);
        webView=((WebView)view.findViewById(R.id.web_view));
        setText(getString(R.string.app_common_problem));

    }

    private void setOnClickListener() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean isInterceptBack() {
        boolean isIntercepted = false;

        // Returns true only when the WebView went back one page. Otherwise it finishes the
        // activity itself and returns false.
        if (webView.canGoBack()){
            webView.goBack();
            isIntercepted=true;
        }else{
            getActivity().finish();
        }
        return  isIntercepted;
    }
}
