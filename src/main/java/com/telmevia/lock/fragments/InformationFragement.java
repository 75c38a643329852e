/*
 * Shows a profile form for nickname, birthday, sex and four hobby check boxes, prefills it from
 * the first locally stored User row, and sends it to the server on submit. The sex value is kept
 * in a field that the radio group listener updates. The birthday text is both what is shown and
 * what the date picker reopens from. Hobbies travel as a semicolon-joined string of the codes 1 to
 * 4, built by getHobby and parsed back in setTextValue. An ok response stores the returned user
 * through MySharedPre and finishes the hosting activity.
 */
package com.telmevia.lock.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseFragment;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.ImproveInformatinRequest;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.utils.FragmentUtils;
import com.telmevia.lock.utils.Log;
import com.telmevia.lock.utils.MySharedPre;
import com.telmevia.lock.utils.StringUtils;
import com.telmevia.lock.utils.Toaster;
import com.telmevia.lock.views.ViewUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.litepal.crud.DataSupport;

public class InformationFragement extends BaseFragment implements View.OnClickListener {
    private View view;
    private RadioGroup rg_sex;
    /**
     * Starts as the rb_man value and changes only through the radio group listener, so this is
     * what perform receives even if no button was touched.
     */
    private String sex = "男"; //性别
    private CheckBox cb_software; //软件
    private CheckBox cb_play_game; //游戏
    private CheckBox cb_online_shopping; //购物
    private CheckBox cb_see_info; // 看资讯
    private Button btn_submit;
    private TextInputLayout text_input;
    private EditText etNickName;
    private LinearLayout include_nickname;
    private TextView tv_birthday;

    /**
     * The date last shown or picked, with a 0-based month as DatePickerDialog expects. onClick
     * fills it before opening the dialog, and dateListener fills it after a date is set.
     */
    private int year;
    private int month;
    private int day;

    private RadioButton rb_girl;
    private RadioButton rb_man;

    /**
     * Opens this fragment in a new hosting activity with an empty argument bundle.
     */
    public static void show(final Activity context) {
        Bundle bundle = new Bundle();
        FragmentUtils.navigateToInNewActivity(context, InformationFragement.class, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the XML root are not applied.
        view = inflater.inflate(R.layout.fragment_information, null);
        // The order matters: initView must find the views before listeners are attached and before
        // setTextValue fills them.
        initView();
        setOnClickListener();
        setTextValue();
        return view;
    }

    /**
     * 设置用户信息
     */
    private void setTextValue() {
        // Only the first stored User row is read. With none, the form keeps its layout defaults.
        User user = DataSupport.findFirst(User.class);
        if (user != null) {
            Log.i("nie", user.toString());
            etNickName.setText(user.getNickName());
            tv_birthday.setText(user.getBirthday());
            String hobbies = user.getHobbies();
            if (StringUtils.isNotEmpty(hobbies)) {
                // Empty tokens, such as the leading one in ";2;3", match no code and are skipped.
                // Unknown codes are ignored the same way.
                String temp[] = hobbies.split(";");
                for (int i = 0; i < temp.length; i++) {
                    String tempValue = temp[i];
                    if (tempValue.equals("1")) {
                        cb_software.setChecked(true);
                    } else if (tempValue.equals("2")) {
                        cb_play_game.setChecked(true);
                    } else if (tempValue.equals("3")) {
                        cb_online_shopping.setChecked(true);
                    } else if( tempValue.equals("4")){
                        cb_see_info.setChecked(true);
                    }
                }
            }
            // Any stored sex other than the rb_girl value, including null or empty, checks rb_man.
            // Checking a button fires the group listener, so the sex field follows the stored
            // value.
            if (StringUtils.isNotEmpty(user.getSex()) && user.getSex().equals("女")) {
                rb_girl.setChecked(true);
            } else {
                rb_man.setChecked(true);
            }
        }
    }

    private void initView() {
        include_nickname = (LinearLayout) view.findViewById(R.id.include_nickname);
        // The nickname row is an included layout, so its input and title are looked up inside it
        // rather than from the root view.
        text_input = (TextInputLayout) include_nickname.findViewById(R.id.text_input);
        text_input.setHint(getString(R.string.app_input_nickname));
        TextView tv_title = (TextView) include_nickname.findViewById(R.id.tv_title);
        tv_title.setText("呢称:");
        tv_title.setPadding(0, 0, 25, 0);
        // Returns the EditText wrapped by the TextInputLayout. The layout must contain one, or the
        // setSingleLine call throws on null.
        etNickName = text_input.getEditText();
        etNickName.setSingleLine();
        tv_birthday = (TextView) view.findViewById(R.id.tv_birthday);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        rg_sex = (RadioGroup) view.findViewById(R.id.rg_sex);
        cb_software = (CheckBox) view.findViewById(R.id.cb_software);
        cb_play_game = (CheckBox) view.findViewById(R.id.cb_play_game);
        cb_online_shopping = (CheckBox) view.findViewById(R.id.cb_online_shopping);
        cb_see_info = (CheckBox) view.findViewById(R.id.cb_see_info);
        rb_man = (RadioButton) view.findViewById(R.id.rb_man);
        rb_girl = (RadioButton) view.findViewById(R.id.rb_girl);
        initActionBar(view);
        setText(getString(R.string.app_improve_information));
    }

    private void setOnClickListener() {
        btn_submit.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        // Keeps sex in step with the checked button. Any id other than the two buttons leaves it
        // unchanged.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_girl) {
                    sex = "女";
                } else if (checkedId == R.id.rb_man) {
                    sex = "男";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_birthday:
                // 日期控件
                String bir = tv_birthday.getText().toString();

                // The text is expected in the "year-month-day" form that updateDate writes, with
                // the calendar month, which goes back to the picker's 0-based month, so the dialog
                // reopens on the date it last set. Any other non-empty text fails here at parse or
                // index time.
                if (StringUtils.isNotEmpty(bir)) {
                    String temp[] = bir.split("-");
                    year = Integer.valueOf(temp[0]);
                    month = Integer.valueOf(temp[1]) - 1;
                    day = Integer.valueOf(temp[2]);
                } else {
                    Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
                    Date mydate = new Date(); // 获取当前日期Date对象
                    mycalendar.setTime(mydate);// 为Calendar对象设置时间为当前日期
                    year = mycalendar.get(Calendar.YEAR); // 获取Calendar对象中的年
                    month = mycalendar.get(Calendar.MONTH);// 获取Calendar对象中的月
                    day = mycalendar.get(Calendar.DAY_OF_MONTH);// 获取这个月的第几天
                }
                // Example: the text "1990-5-20" opens the picker on year 1990, month index 4, day
                // 20. With empty text it opens on today's date.
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        dateListener, year, month, day);// 创建DatePickerDialog对象
                dpd.show();// 显示DatePickerDialog组件
                break;
            case R.id.btn_submit:
                // All three values are read at click time, so whatever is on screen is sent,
                // including an empty nickname or birthday.
                String hobby = getHobby();
                String name = etNickName.getText().toString();
                String birthday = tv_birthday.getText().toString();
                ImproveInformatinRequest info = new ImproveInformatinRequest(getActivity(), getLoaderManager(),
                        ViewUtils.generateViewId(), new AbstractApiCallbacks<User>() {
                    @Override
                    protected void onSuccess(ApiResponse<User> response) {
                        // Only an ok response toasts, stores the user and finishes. A non-ok
                        // response passed here leaves the screen open with no message.
                        if (response != null && response.isOk()) {
                            // The message comes from the response's error-message field even on
                            // success.
                            Toaster.shortToast(getActivity(), response.getErrorMessage());
                            User user = response.getSuccessObject();
                            // Only the copy held by MySharedPre is updated here. The LitePal User
                            // row read in setTextValue is not written.
                            MySharedPre.getInstance().updataUserInfo(user);
                            getActivity().finish();
                        }
                    }
                    @Override
                    protected void onRequestFail(ApiResponse<User> response) {
                        super.onRequestFail(response);
                        // On failure the screen stays open and only the message is toasted.
                        Toaster.shortToast(getActivity(), response.getErrorMessage());
                    }
                });
                // Sex comes from the field that the listener maintains, not from a fresh read of
                // the radio group.
                info.perform(name, sex, birthday, hobby);
                break;
        }

    }

    /**
     * Stores the chosen date with its month still 0-based, then writes it into the birthday text,
     * which onClick parses the next time the dialog opens.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();
        }

        // 选择日期后，更新日期显示
        private void updateDate() {
            // The picker's month is 0-based; the calendar month is shown and sent.
            tv_birthday.setText(year + "-" + (month + 1) + "-" + day);
        }
    };

    /**
     * Appends the codes in fixed order 1 to 4, and each code after "1" is prefixed with ";". For
     * example, play and shopping checked gives ";2;3", all four gives "1;2;3;4", and none gives
     * "".
     */
    public String getHobby() {
        StringBuffer sb = new StringBuffer();
        if (cb_software.isChecked()) {
            sb.append("1");
        }
        if (cb_play_game.isChecked()) {
            sb.append(";").append("2");
        }
        if (cb_online_shopping.isChecked()) {
            sb.append(";").append("3");
        }
        if (cb_see_info.isChecked()) {
            sb.append(";").append("4");
        }
        return sb.toString();
    }

}
