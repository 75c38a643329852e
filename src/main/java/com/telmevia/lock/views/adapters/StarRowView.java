package com.telmevia.lock.views.adapters;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.bean.Star;
import com.telmevia.lock.bean.StarImagesEntity;
import com.telmevia.lock.managers.StarManager;
import com.telmevia.lock.network.EnableStarRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.utils.Log;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;

import me.xiaopan.switchbutton.SwitchButton;

import org.litepal.crud.DataSupport;

public class StarRowView {

    private static int res = R.mipmap.j;
    /**
     * The switch currently checked across all rows. setStatus unchecks it when another row is
     * turned on, so at most one tracked switch stays on.
     */
    static SwitchButton rb_set_wallpaper;

    public static View create(Context mContext) {
        // Inflated with no parent. bindView reads back the ViewHolder stored as the tag, so every
        // row passed to bindView must come from here.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_start_itme, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.iv_wallpaper_icon = (ImageView) v.findViewById(R.id.iv_wallpaper_icon);
        viewHolder.tv_number = (TextView) v.findViewById(R.id.tv_number);
        viewHolder.tv_title = (TextView) v.findViewById(R.id.tv_title);
        viewHolder.tv_wallpaper_name = (TextView) v.findViewById(R.id.tv_wallpaper_name);
        viewHolder.rb_set_wallpaper = (SwitchButton) v.findViewById(R.id.rb_set_wallpaper);
        v.setTag(viewHolder);
        return v;
    }

    public static void bindView(Star star, View view, Context context, LoaderManager loaderManager, StarAdapter starAdapter) {
        ViewHolder holder = (ViewHolder) view.getTag();
        BaseApplication.initImageLoding(star.getLogUrl(), holder.iv_wallpaper_icon);
        String name = star.getName();
        holder.tv_wallpaper_name.setText(name);
        holder.tv_title.setText(String.format(BaseApplication.getContext().getString(R.string.app_set_who_wallpaper), star.getName()));
        holder.tv_number.setText(star.getImageCount());
        wallpaperSet(star, holder, loaderManager, context, starAdapter);
    }

    private static void wallpaperSet(Star star, ViewHolder holder, LoaderManager loaderManager, Context context, StarAdapter starAdapter) {
        // The checked state and tag are set first. The listener reads the star from the button's
        // tag, so one listener serves whatever star the row now holds.
        showWallpaperSet(star, holder);
        setWallpaper(holder, context, loaderManager, starAdapter);
    }

    private static void setWallpaper( ViewHolder holder, final Context context, final LoaderManager loaderManager, final StarAdapter starAdapter) {
        holder.rb_set_wallpaper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("startag", "ischare= " + isChecked);
                Star star = (Star) buttonView.getTag();
                // Turning on enables this star and makes this switch the single tracked one.
                // Turning off clears the choice only when this row's star is the saved one and its
                // switch the tracked one; the switch setStatus unchecks sends nothing.
                if (isChecked) {
                    enableStar(star.getId(), context, loaderManager);
                    setStatus((SwitchButton) buttonView);
                } else {
                    int newID = star.getId();
                    int oldid = MySharedPre.getInstance().getStart();
                    if (newID==oldid && buttonView==rb_set_wallpaper) {
                        // Unchecking the saved star sends id 0, which enableStar turns into an empty
                        // request value.
                        enableStar(0, context, loaderManager);
                    }
                }
            }
        });
    }

    private static void enableStar(final int startId, final Context context, final LoaderManager loaderManager) {
        EnableStarRequest request = new EnableStarRequest(context, loaderManager, ViewUtils.generateViewId(), new AbstractApiCallbacks<NoResult>() {
            @Override
            protected void onSuccess(ApiResponse<NoResult> response) {
                // Local state changes only after the server accepts. All cached StarImagesEntity
                // rows are dropped, the new id is saved (0 when cleared), and screen images are
                // reloaded for it.
                if (response != null && response.isOk()) {
                    DataSupport.deleteAll(StarImagesEntity.class);
                    MySharedPre.getInstance().saveStar(startId);
                    Toaster.shortToast(context, response.getErrorMessage());
                    StarManager.getInstance().initScreanImg(context, loaderManager);
                }

            }

            @Override
            protected void onRequestFail(ApiResponse<NoResult> response) {
                super.onRequestFail(response);
                // 失败
                if (response != null) {
                    // On failure the saved id is overwritten with -1 instead of keeping the
                    // previous one.
                    MySharedPre.getInstance().saveStar(-1);
                    Toaster.shortToast(context, response.getErrorMessage());
                }
            }
        });
        // Id 0 means none and goes out as an empty string. Any other id goes out as its decimal
        // text, e.g. 12 → "12".
        if (startId == 0) {
            request.perform("");
        } else {
            request.perform("" + startId);
        }
    }

    private static void setStatus(SwitchButton buttonView) {
        // Null until some row has been checked. The new switch is tracked before the old one is
        // unchecked, so unchecking the old one does not clear the new choice.
        SwitchButton old = rb_set_wallpaper;
        rb_set_wallpaper = buttonView;
        if (old != null && old != buttonView) {
            old.setChecked(false);
        }
    }

    private static void showWallpaperSet(Star star, ViewHolder holder) {
        // A row shows checked only when its star id equals the saved id, and that switch then
        // becomes the tracked one. The earlier star's listener is dropped first, so showing the
        // state sends no request; setWallpaper sets it again.
        holder.rb_set_wallpaper.setOnCheckedChangeListener(null);
        int start = MySharedPre.getInstance().getStart();
        if (start == star.getId()) {
            holder.rb_set_wallpaper.setChecked(true);
            rb_set_wallpaper = holder.rb_set_wallpaper;
        } else {
            holder.rb_set_wallpaper.setChecked(false);
        }
        holder.rb_set_wallpaper.setTag(star);
    }

    static  class ViewHolder {
        ImageView iv_wallpaper_icon;//头像
        TextView tv_number;//总数
        TextView tv_wallpaper_name;//名字
        SwitchButton rb_set_wallpaper;//勾选框
        TextView tv_title;
    }
}
