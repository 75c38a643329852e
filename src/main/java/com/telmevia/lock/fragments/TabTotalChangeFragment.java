/*
 * Shows a page in an embedded WebView, using an address fetched from the server. initView starts a
 * TotalChangeRequest each time the view is created. Its success callback configures the WebView
 * and loads the address only when the response is ok and the returned result string is not empty.
 * isInterceptBack steps back through the WebView's history before reporting that back is not
 * consumed.
 */
package com.telmevia.lock.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.interfaces.OnBackListener;
import com.telmevia.lock.network.TotalChangeRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.views.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public class TabTotalChangeFragment extends BaseFragment implements OnBackListener {

    private View view;
    /**
     * Stays null until a successful response arrives, which is why isInterceptBack checks it for
     * null.
     */
    private WebView webview;

    public TabTotalChangeFragment() {
        isBack = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab_total_change, container, false);
        initView();
        return view;
    }

    private void initView() {
        // generateViewId supplies the loader id given to the loader manager, so this request gets
        // its own loader slot.
        TotalChangeRequest total = new TotalChangeRequest(getActivity(),
                getLoaderManager(), ViewUtils.generateViewId(),
                new AbstractApiCallbacks<NoResult>() {
                    @Override
                    protected void onSuccess(ApiResponse<NoResult> response) {
                        // A null or non-ok response, or an empty address, leaves the page blank
                        // without any message.
                        if (response != null && response.isOk()) {
                            String url = response.getSuccessObject().getResult();
                            if (StringUtils.isNotEmpty(url)) {
                                webview = (WebView) view.findViewById(R.id.webview);
                                WebSettings setting = webview.getSettings();
                                setting.setJavaScriptEnabled(true);
                                // Sets the encoding used for pages that do not declare their own
                                // text encoding.
                                setting.setDefaultTextEncodingName("GBK");
                                webview.loadUrl(url);
                                setting.setUseWideViewPort(true);
                                // Loading each clicked link in this same WebView and returning
                                // true keeps navigation inside the tab instead of handing it to an
                                // outside browser. It also builds the history that isInterceptBack
                                // walks.
                                webview.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        view.loadUrl(url);
                                        return true;
                                    }
                                });
                            }
                        }
                    }
                });
        total.perform();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TabTotalChangeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TabTotalChangeFragment");
    }

    @Override
    public boolean isInterceptBack() {
        // Returns false right after stepping back one history entry. Returns true when there is no
        // WebView yet or no history left.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return false;
        }
        return true;
    }

}
