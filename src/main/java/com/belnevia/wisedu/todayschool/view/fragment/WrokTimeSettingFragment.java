/*
 * Lets a user pick a daily start and end hour on two cyclic wheels and tick weekday boxes, then
 * sends that work time to the server. On view creation the checkbox listeners are registered
 * first. The wheels then get their adapters, the saved setting is fetched and applied, and finally
 * the title bar's right action is wired to saveSetting. The seven isCb...Checked flags are state
 * shared between the listeners, which are the only writers, and saveSetting, which is the only
 * reader. For a save to see a box, it must therefore change through setChecked or a tap. A
 * successful save posts a SetWorkTimeEvent on the default EventBus.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.todayschool.event.SetWorkTimeEvent;
import com.ixsalio.http.model.ChatTimeBean;
import com.ixsalio.http.model.DeleteFocusBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class WrokTimeSettingFragment extends MvpFragment {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.wvTimeFrom)
    WheelView wvTimeFrom;
    @BindView(R.id.wvMid)
    WheelView wvMid;
    @BindView(R.id.wvTimeTo)
    WheelView wvTimeTo;
    @BindView(R.id.cb_ri)
    CheckBox cbRi;
    @BindView(R.id.cb_yi)
    CheckBox cbYi;
    @BindView(R.id.cb_er)
    CheckBox cbEr;
    @BindView(R.id.cb_san)
    CheckBox cbSan;
    @BindView(R.id.cb_si)
    CheckBox cbSi;
    @BindView(R.id.cb_wu)
    CheckBox cbWu;
    @BindView(R.id.cb_liu)
    CheckBox cbLiu;
    /**
     * Holds the binding made in onCreateView. onDestroyView releases it, after which every bound
     * view field is null.
     */
    Unbinder unbinder;

    /**
     * Mirrors the checked state of its day box. The flags are written only by the listeners in
     * initCheckBox and read by saveSetting when it builds the day list.
     */
    private boolean isCbRiChecked;
    private boolean isCbYiChecked;
    private boolean isCbErChecked;
    private boolean isCbSanChecked;
    private boolean isCbSiChecked;
    private boolean isCbWuChecked;
    private boolean isCbLiuChecked;
    @BindView(R.id.tvClose)
    TextView tvClose;
    /**
     * Loaded from the cache by getChatTime and sent again by saveSetting. It can be null when no
     * user id is cached.
     */
    private String userId;

    /**
     * Hour labels from R.array.dateList, shared by both time wheels so that an index means the
     * same label on either wheel. saveSetting maps a wheel index back to its label through this
     * list.
     */
    private ArrayList<String> optionItem1;

    public static WrokTimeSettingFragment newInstance() {
        return new WrokTimeSettingFragment();
    }


    @Override
    public void inject() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout and ButterKnife then fills the annotated fields, so
        // they stay null until this has run.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners come first so that the setChecked calls made when the fetch arrives also
        // update the flags and colors. Adapters come before the fetch so that setCurrentItem has
        // items to select.
        initCheckBox();
        initView();
        getChatTime();
        initListener();
    }

    private void initListener() {

        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View v) {

                saveSetting();


            }
        });
    }

    private void getChatTime() {

        // The id read here is kept in the field for the later save as well as used for this
        // request.
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        RetrofitManage.getInstance().getChatTime(userId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<ChatTimeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        alertWarn("获取工作时间失败");
                    }

                    @Override
                    public void onNext(ChatTimeBean chatTimeBean) {
                        // Only the part before the first colon is parsed, so a value such as
                        // "08:30" gives 8 and the minutes are dropped.
                        ChatTimeBean.DatasBean.ChatTime chatTime = chatTimeBean.getDatas().getChatTime();
                        int start = Integer.valueOf(chatTime.getStartTime().split(":")[0]);
                        int end = Integer.valueOf(chatTime.getEndTime().split(":")[0]);
                        List<String> days = Arrays.asList(chatTime.getWorkDays().split(","));
                        // The hour is used directly as the wheel index, so the wheel lands on item
                        // 8 of dateList for a start of "08:30".
                        wvTimeFrom.setCurrentItem(start);
                        wvTimeTo.setCurrentItem(end);
                        // Days arrive as a comma list such as "1,3,7". Values 1 to 6 check cbYi
                        // through cbLiu and 7 checks cbRi, while unknown values are ignored. Each
                        // setChecked fires that box's listener, which updates its flag and text
                        // color. Boxes are only checked here, never cleared.
                        for (int i = 0; i < days.size(); i++) {
                            if (days.get(i).equals("1")) {
                                cbYi.setChecked(true);
                            }
                            if (days.get(i).equals("2")) {
                                cbEr.setChecked(true);
                            }
                            if (days.get(i).equals("3")) {
                                cbSan.setChecked(true);
                            }
                            if (days.get(i).equals("4")) {
                                cbSi.setChecked(true);
                            }
                            if (days.get(i).equals("5")) {
                                cbWu.setChecked(true);
                            }
                            if (days.get(i).equals("6")) {
                                cbLiu.setChecked(true);
                            }
                            if (days.get(i).equals("7")) {
                                cbRi.setChecked(true);
                            }
                        }

                    }
                });
    }

    /**
     * Registers one listener per day box. Each listener stores the new state in its flag and
     * switches the box's text color between the two fixed values.
     */
    private void initCheckBox() {

        cbRi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                isCbRiChecked = isChecked;
                if (isChecked) {
                    cbRi.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    cbRi.setTextColor(Color.parseColor("#909399"));
                }
            }
        });

        cbYi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCbYiChecked = isChecked;
                if (isChecked) {
                    cbYi.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    cbYi.setTextColor(Color.parseColor("#909399"));
                }
            }
        });

        cbEr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCbErChecked = isChecked;
                if (isChecked) {
                    cbEr.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    cbEr.setTextColor(Color.parseColor("#909399"));
                }
            }
        });

        cbSan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCbSanChecked = isChecked;
                if (isChecked) {
                    cbSan.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    cbSan.setTextColor(Color.parseColor("#909399"));
                }
            }
        });

        cbSi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCbSiChecked = isChecked;
                if (isChecked) {
                    cbSi.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    cbSi.setTextColor(Color.parseColor("#909399"));
                }
            }
        });

        cbWu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCbWuChecked = isChecked;
                if (isChecked) {
                    cbWu.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    cbWu.setTextColor(Color.parseColor("#909399"));
                }
            }
        });

        cbLiu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCbLiuChecked = isChecked;
                if (isChecked) {
                    cbLiu.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    cbLiu.setTextColor(Color.parseColor("#909399"));
                }
            }
        });
    }


    /**
     * All three wheels are cyclic and start at item 0. The middle wheel holds a single separator
     * label, and both time wheels share optionItem1.
     */
    private void initView() {

        wvTimeFrom.setCyclic(true);
        wvTimeTo.setCurrentItem(0);
        wvMid.setCurrentItem(0);
        wvTimeFrom.setCurrentItem(0);

        wvMid.setTextSize(16f);
        wvTimeFrom.setTextSize(17f);
        wvTimeTo.setTextSize(17f);

        wvMid.setCyclic(true);
        wvTimeTo.setCyclic(true);

        String dateArray[] = getNotNullActivity().getResources().getStringArray(R.array.dateList);
        optionItem1 = new ArrayList<>(Arrays.asList(dateArray));
        ArrayList<String> optionItem2 = new ArrayList<>();
        optionItem2.add("至");

        wvTimeFrom.setAdapter(new ArrayWheelAdapter(optionItem1));
        wvMid.setAdapter(new ArrayWheelAdapter(optionItem2));
        wvTimeTo.setAdapter(new ArrayWheelAdapter(optionItem1));
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_work_time_setting;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. A second unbind on the same binding throws.
        unbinder.unbind();
    }


    @OnClick(R.id.tvClose)

    public void onViewClicked() {
        // Closing finishes the whole hosting activity, not only this fragment.
        getNotNullActivity().finish();
    }

    /**
     * Reads both wheel positions and turns them into labels and hours. It rejects a start later
     * than the end, builds the day list from the flags, and sends everything with the cached
     * school id.
     */
    private void saveSetting() {
        int startIndex = wvTimeFrom.getCurrentItem();
        int endIndex = wvTimeTo.getCurrentItem();
        String startTime = optionItem1.get(startIndex);
        String endTime = optionItem1.get(endIndex);
        // The same parsing as the fetch: "18:00" gives 18.
        int start = Integer.valueOf(startTime.split(":")[0]);
        int end = Integer.valueOf(endTime.split(":")[0]);

        // Equal hours pass. Only a start later than the end, for example 18 to 9, is rejected, and
        // then no request is sent.
        if (start > end) {
            alertWarn("开始时间不能大于结束时间");
            return;
        }

        // Days are appended in the order 1 to 7, with a comma after each of 1 to 6 but not after
        // 7. Ticking 1, 3 and 7 gives "1,3,7", ticking 1 and 3 gives "1,3,", and ticking nothing
        // gives an empty string.
        StringBuilder dateBuilder = new StringBuilder();
        if (isCbYiChecked) {
            dateBuilder.append(1).append(",");
        }
        if (isCbErChecked) {
            dateBuilder.append(2).append(",");
        }
        if (isCbSanChecked) {
            dateBuilder.append(3).append(",");
        }
        if (isCbSiChecked) {
            dateBuilder.append(4).append(",");
        }
        if (isCbWuChecked) {
            dateBuilder.append(5).append(",");
        }
        if (isCbLiuChecked) {
            dateBuilder.append(6).append(",");
        }
        if (isCbRiChecked) {
            dateBuilder.append(7);
        }
        String date = dateBuilder.toString();

        int schoolId = CacheFactory.loadSpCache("school_id", int.class, -1);
        // The request goes out only when a school id is cached. With the -1 default the save does
        // nothing and shows no message.
        if (schoolId != -1) {
            RetrofitManage.getInstance().setChatGroupTime(schoolId, startTime, endTime, userId, date)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<DeleteFocusBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            alertWarn("修改失败");
                        }

                        @Override
                        public void onNext(DeleteFocusBean deleteFocusBean) {
                            // Only code 1 counts as success. Any other code shows the same message
                            // as a failed request, and no event is posted.
                            if (deleteFocusBean.getCode() == 1) {
                                alertSuccess("修改成功");
                                // 通知工作时间已更新
                                SetWorkTimeEvent setWorkTimeEvent = new SetWorkTimeEvent(true);
                                EventBus.getDefault().post(setWorkTimeEvent);
                            } else {
                                alertWarn("修改失败");
                            }
                        }
                    });
        }

    }
}
