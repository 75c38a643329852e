/*
 * Shows one image full screen. The URL comes from the "value" argument, is loaded with
 * BaseApplication.initImageLoding, and a PhotoViewAttacher on the ImageView adds pinch zoom and
 * panning, starting with a centered scale type.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.utils.FragmentUtils;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SingleImageFragment extends BaseFragment {
    private String url;
    private View view;
    private PhotoViewAttacher mAttacher;

    public static void show(Activity context, Bundle bundle) {
        // A null bundle is swapped for an empty one so the fragment has arguments. In that case
        // "value" is absent and url is null.
        if(bundle==null){
            bundle=new Bundle();
        }
        FragmentUtils.navigateToInNewActivity(context, SingleImageFragment.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image URL is read once here, before onCreateView uses it.
        url = getArguments().getString("value");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_star_detail, container, false);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        initActionBar(view);
        setText("浏览");
        BaseApplication.initImageLoding(url, iv);
        // The attacher is kept in a field, and the scale type is set on it rather than on the
        // ImageView, because the attacher controls the image matrix.
        mAttacher = new PhotoViewAttacher(iv);
        mAttacher.setScaleType(ImageView.ScaleType.CENTER);
        return view;
    }


}
