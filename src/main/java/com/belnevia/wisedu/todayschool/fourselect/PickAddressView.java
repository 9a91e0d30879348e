/*
 * Shows a four-level cascading picker (school, campus, grade, class) over a nested
 * ClassBean.DataBean list, using four WheelViews and OK/cancel text buttons from R.layout.address.
 * setData fills each wheel from the first entry at each level and must run before any wheel is
 * scrolled, since the listeners read what it sets. Each wheel's endSelect listener rebuilds the
 * wheels below it and stores the chosen level's lists in the shared campusBeans, gradeBeans and
 * classBeans fields, which lower listeners index into. schId and classId track the selection, and
 * OK passes a joined label and both ids to the registered PickAddressInterface.
 */
package com.belnevia.wisedu.todayschool.fourselect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belnevia.wisedu.R;
import com.ixsalio.http.model.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class PickAddressView extends LinearLayout {
    private WheelView mSchoolPicker;
    private WheelView mCampusPicker;
    private WheelView mGradePicker;
    private WheelView mClassPicker;
    private TextView cancel;
    private TextView ok;

    protected String mCurrentSchoolName;
    protected String mCurrentCampusName;
    protected String mCurrentGradeName;
    protected String mCurrentClassName;
    /**
     * School names, index-aligned with schIdList and schoolBeanList, so one school-wheel position
     * picks the name, the id and the bean at once.
     */
    protected ArrayList<String> mProvinceDatas = new ArrayList<String>();
    protected ArrayList<Integer> schIdList = new ArrayList<>();
    private Context mContext;
    /**
     * Schid of the school last chosen, set from schIdList on every school selection and from the
     * first school in setData.
     */
    private int schId;
    /**
     * Id of the selected class, or -1 whenever the current grade has no class or the first class
     * entry is blank.
     */
    private int classId = -1;
    private PickAddressInterface pickAddressInterface;
    /**
     * 所有 学校的信息
     */
    List<ClassBean.DataBean> schoolBeanList;
    /**
     * 某一所学校的所有校区
     */
    List<ClassBean.DataBean.Jcxx0102ListBean> campusBeans = new ArrayList<>();
    /**
     * 某一个校区下的所有年级信息
     */
    List<ClassBean.DataBean.Jcxx0102ListBean.Zxxx0200ListBean> gradeBeans = new ArrayList<>();

    /**
     * 某一个年级下的所有班级信息
     */
    List<ClassBean.DataBean.Jcxx0102ListBean.Zxxx0200ListBean.Zxxx0300ListBean> classBeans = new ArrayList<>();

    /**
     * Every constructor ends in init, so the view is inflated and wired the same way however it is
     * created.
     */
    public PickAddressView(Context context) {
        super(context);
        init(context);
    }


    public PickAddressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PickAddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation has to come before initData, because initData finds the wheels and buttons among
     * the children inflated into this view.
     */
    protected void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.address, this);
        initData();
    }

    private void initData() {
        // The layout ids province, city, county and street hold the school, campus, grade and
        // class wheels respectively.
        mSchoolPicker = (WheelView) findViewById(R.id.province);
        mCampusPicker = (WheelView) findViewById(R.id.city);
        mGradePicker = (WheelView) findViewById(R.id.county);
        mClassPicker = (WheelView) findViewById(R.id.street);
        cancel = (TextView) findViewById(R.id.box_cancel);
        ok = (TextView) findViewById(R.id.box_ok);


        mSchoolPicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int pos, String text) {
                // Name and id are both read at pos before the null check, so schId follows the
                // wheel even when the name is null.
                String mNewSchoolName = mProvinceDatas.get(pos);
                schId = schIdList.get(pos);
                if (mNewSchoolName == null) {
                    return;
                } else {
                    // Lower wheels are rebuilt only when the chosen school's name differs from
                    // mCurrentSchoolName, otherwise the else branch leaves them as they are.
                    if (!mCurrentSchoolName.equals(mNewSchoolName)) {
                        mCurrentSchoolName = mNewSchoolName;
                        ArrayList<String> mNewCampusList = new ArrayList<>();
                        campusBeans = schoolBeanList.get(pos).getJcxx0102List();
                        for (int i = 0; i < campusBeans.size(); i++) {
                            // A null campus name becomes an empty entry, keeping wheel positions
                            // aligned with campusBeans indices.
                            if (campusBeans.get(i).getXqmc() == null) {
                                mNewCampusList.add("");
                            } else {
                                mNewCampusList.add(campusBeans.get(i).getXqmc());
                            }
                        }
                        // A school with no campuses gets one blank entry and one new empty bean,
                        // so campusBeans.get(0) below has something to read.
                        if (campusBeans.size() == 0) {
                            //当学校的校区为0的时候，保证校区有一个值，年级和班级也为空，
                            mNewCampusList.add("");
                            ClassBean.DataBean.Jcxx0102ListBean campusBean = new ClassBean.DataBean.Jcxx0102ListBean();
                            campusBeans.add(campusBean);
                        }
                        mCampusPicker.resetData(mNewCampusList);
                        mCampusPicker.setDefault(0);
                        mCurrentCampusName = mNewCampusList.get(0);

                        // Null grades give one blank entry, and an empty grade list gets one at
                        // the later size check, so mNewGradeList.get(0) always has an element.
                        ArrayList<String> mNewGradeList = new ArrayList<>();
                        if (campusBeans != null) {
                            gradeBeans = campusBeans.get(0).getZxxx0200List();
                        }
                        //只有校区有值，校区没值，就没有年级，班级
                        if (gradeBeans == null) {
                            mNewGradeList.add("");
                        } else {
                            for (int i = 0; i < gradeBeans.size(); i++) {
                                if (gradeBeans.get(i).getGradeName() == null) {
                                    mNewGradeList.add("");
                                } else {
                                    mNewGradeList.add(gradeBeans.get(i).getGradeName());
                                }
                            }
                        }
                        if (gradeBeans != null && gradeBeans.size() == 0) {
                            mNewGradeList.add("");
                        }
                        mGradePicker.resetData(mNewGradeList);
                        mGradePicker.setDefault(0);
                        mCurrentGradeName = mNewGradeList.get(0);

                        ArrayList<String> mNewClassList = new ArrayList<>();
                        // Classes come from the first grade only, and with no grades classBeans is
                        // set to null so the list below falls back to a single blank entry.
                        if (gradeBeans != null && gradeBeans.size() > 0) {
                            classBeans = gradeBeans.get(0).getZxxx0300List();
                        } else {
                            classBeans = null;
                        }
                        //没有班级，就置空
                        if (classBeans == null) {
                            mNewClassList.add("");
                        } else {
                            for (int i = 0; i < classBeans.size(); i++) {
                                if (classBeans.get(i) == null) {
                                    mNewClassList.add("");
                                } else {
                                    // Each entry is the bj value followed by 班, e.g. a bj of 3
                                    // shows as 3班.
                                    mNewClassList.add(classBeans.get(i).getBj() + "班");
                                }
                            }
                        }
                        if (classBeans != null && classBeans.size() == 0) {
                            mNewClassList.add("");
                        }
                        if (mNewClassList.size() == 0 || mNewClassList.get(0).equals("")) {
                            classId = -1;
                        }
                        mClassPicker.resetData(mNewClassList);
                        mClassPicker.setDefault(0);
                        // A blank first entry means no real class, so classId is -1, otherwise it
                        // is the id of the first class, matching the wheel's default position 0.
                        if (mNewClassList.size() == 0 || mNewClassList.get(0).equals("")) {
                            mCurrentClassName = "";
                            classId = -1;
                        } else {
                            mCurrentClassName = mNewClassList.get(0);
                            classId = classBeans.get(0).getId();
                        }
                    } else {
                        //如果值未改变，各滚轮不变，班级id取班级滚轮当前选中的班级
                        mCurrentSchoolName = "";
                        // classId is re-read from the class wheel's current position, and since
                        // mCurrentSchoolName was just cleared, the next endSelect on this wheel
                        // rebuilds the lower wheels even if the same school is chosen again.
                        if (classBeans == null || classBeans.size() == 0) {
                            classId = -1;
                        } else {
                            classId = classBeans.get(mClassPicker.getSelected()).getId();
                        }
                    }

                }
            }

            @Override
            public void selecting(int pos, String text) {

            }
        });

        // Picking a campus rebuilds the grade and class wheels from campusBeans at pos, the list
        // the school listener or setData last loaded.
        mCampusPicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int pos, String text) {
                ArrayList<String> mNewGradeList = new ArrayList<>();
                gradeBeans = campusBeans.get(pos).getZxxx0200List();
                if (gradeBeans == null) {
                    mNewGradeList.add("");
                } else {
                    for (int i = 0; i < gradeBeans.size(); i++) {
                        if (gradeBeans.get(i).getGradeName() == null) {
                            mNewGradeList.add("");
                        } else {
                            mNewGradeList.add(gradeBeans.get(i).getGradeName());
                        }
                    }
                }
                mGradePicker.resetData(mNewGradeList);
                mGradePicker.setDefault(0);
                // Clearing mCurrentGradeName makes the grade listener's name comparison see a
                // change next time, so the class wheel is rebuilt even when the newly picked grade
                // has the same non-blank name as before.
                mCurrentGradeName = "";

                // classBeans is normalised to an empty list rather than null, so the loop and size
                // checks below need no null guard and the wheel then shows one blank entry.
                if (gradeBeans == null || gradeBeans.size() == 0) {
                    classBeans = new ArrayList<>();
                } else {
                    classBeans = gradeBeans.get(0).getZxxx0300List();
                }
                if (classBeans == null) {
                    classBeans = new ArrayList<>();
                }
                ArrayList<String> mNewClassList = new ArrayList<>();
                for (int i = 0; i < classBeans.size(); i++) {
                    if (classBeans.get(i).getBj() == null) {
                        mNewClassList.add("");
                    } else {
                        mNewClassList.add(classBeans.get(i).getBj() + "班");
                    }
                }
                if (classBeans.size() == 0) {
                    mNewClassList.add("");
                }
                mClassPicker.resetData(mNewClassList);
                mClassPicker.setDefault(0);

                // classId comes from the first class, matching the class wheel's default position
                // 0, or is -1 when the grade has none.
                if (mNewClassList.size() == 0) {
                    mCurrentClassName = "";
                    classId = -1;
                } else {
                    if (mNewClassList.get(0) == null) {
                        mCurrentClassName = "";
                    } else {
                        mCurrentClassName = mNewClassList.get(0);
                        if (classBeans == null || classBeans.size() == 0) {
                            classId = -1;
                        } else {
                            classId = classBeans.get(0).getId();
                        }
                    }
                }

            }

            @Override
            public void selecting(int pos, String text) {

            }
        });
        // Picking a grade reads its name from gradeBeans at pos and rebuilds the class wheel only
        // when that name differs from mCurrentGradeName.
        mGradePicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int pos, String text) {
                String mNewGradeName = "";
                if (gradeBeans == null || gradeBeans.size() == 0) {
                    mNewGradeName = "";
                } else {
                    mNewGradeName = gradeBeans.get(pos).getGradeName();
                }

                if (mCurrentGradeName == null || !mCurrentGradeName.equals(mNewGradeName)) {
                    mCurrentGradeName = mNewGradeName;
                    classBeans = gradeBeans.get(pos).getZxxx0300List();
                    // onClassIsNull tells the host whether the new grade has any class, and
                    // pickAddressInterface is used here without a null check, so
                    // setOnTopClicklistener has to be called before a grade is picked.
                    if (classBeans == null || classBeans.size() == 0) {
                        classId = -1;
                        pickAddressInterface.onClassIsNull(true);
                    }else {
                        pickAddressInterface.onClassIsNull(false);
                    }
                    ArrayList<String> mNewClassList = new ArrayList<>();
                    if (classBeans == null || classBeans.size() == 0) {
                        mNewClassList.add("");
                    } else {
                        for (int i = 0; i < classBeans.size(); i++) {
                            if (classBeans.get(i).getBj() == null) {
                                mNewClassList.add("");
                            } else {
                                mNewClassList.add(classBeans.get(i).getBj() + "班");
                            }
                        }
                    }
                    mClassPicker.resetData(mNewClassList);
                    mClassPicker.setDefault(0);
                    // The first class becomes current, as the wheel was just reset to position 0,
                    // and with no classes the blank entry is current and classId stays -1.
                    if (mNewClassList.size() > 0) {
                        mCurrentClassName = mNewClassList.get(0);
                        if (classBeans == null || classBeans.size() == 0) {
                            classId = -1;
                        } else {
                            classId = classBeans.get(0).getId();
                        }
                    } else {
                        mCurrentClassName = "";
                        classId = -1;
                    }
                }
            }

            @Override
            public void selecting(int pos, String text) {

            }
        });
        // classId follows the class wheel, with pos indexing classBeans because the wheel's
        // entries were built from it one to one, or is -1 when the grade has no class.
        mClassPicker.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int pos, String text) {
                if (classBeans == null || classBeans.size() == 0) {
                    classId = -1;
                } else {
                    classId = classBeans.get(pos).getId();
                }
            }

            @Override
            public void selecting(int pos, String text) {

            }
        });

        // OK with no schools loaded acts like cancel, otherwise the label joins the school name at
        // the school wheel's position with the other three wheels' selected texts, e.g. school A,
        // campus B, grade C and class 3班 give ABC3班, and it is passed on with schId and classId.
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickAddressInterface != null) {
                    if (mProvinceDatas.size() == 0 || mProvinceDatas == null) {
                        if (pickAddressInterface != null) {
                            pickAddressInterface.onCancelClick();
                        }
                    } else {
                        pickAddressInterface.onOkClick(mProvinceDatas.get(mSchoolPicker.getSelected())
                                        + mCampusPicker.getSelectedText() + mGradePicker.getSelectedText() + mClassPicker.getSelectedText(),
                                schId, classId);
                    }
                }

            }
        });

        // Cancel only forwards to the callback, leaving the current selection and both ids
        // untouched.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickAddressInterface != null) {
                    pickAddressInterface.onCancelClick();
                }

            }
        });
    }

    /**
     * Registers the callback for OK, cancel and the grade listener's onClassIsNull notices,
     * replacing any earlier one.
     */
    public void setOnTopClicklistener(PickAddressInterface pickAddressInterface) {
        this.pickAddressInterface = pickAddressInterface;
    }

    /**
     * Loads the school list and preselects the first entry at every level, and since each level is
     * read with get(0) unchecked, the list, the first school's campuses, that campus's grades and
     * that grade's classes must all be non-empty. E.g. one school with one campus, one grade and
     * classes 1 and 2 shows 1班 and 2班 and sets classId to class 1's id.
     */
    public void setData(List<ClassBean.DataBean> schoolBeans) {
        schoolBeanList = schoolBeans;
        // The lists are emptied in place and refilled below, so mProvinceDatas and schIdList are
        // rebuilt together in the same order.
        campusBeans.clear();
        mProvinceDatas.clear();
        schIdList.clear();
        schId = schoolBeanList.get(0).getSchid();
        for (int i = 0; i < schoolBeanList.size(); i++) {
            mProvinceDatas.add(schoolBeanList.get(i).getXqmc());
            schIdList.add(schoolBeanList.get(i).getSchid());
        }
        mSchoolPicker.setData(mProvinceDatas);
        mSchoolPicker.setDefault(0);
        mCurrentSchoolName = mProvinceDatas.get(0);
        // campusBeans receives the first school's campus elements added into its own list here,
        // whereas the school listener later points campusBeans at the list getJcxx0102List
        // returns.
        campusBeans.addAll((schoolBeanList.get(0).getJcxx0102List()));
        ArrayList<String> schoolList = new ArrayList<>();
        // Unlike the listeners, setData puts null names into the wheels as they are, with no blank
        // substitution and no placeholder entries.
        for (int i = 0; i < campusBeans.size(); i++) {
            schoolList.add(campusBeans.get(i).getXqmc());
        }
        mCampusPicker.setData(schoolList);
        mCampusPicker.setDefault(0);
        mCurrentCampusName = schoolList.get(0);


        gradeBeans = campusBeans.get(0).getZxxx0200List();
        ArrayList<String> gradeList = new ArrayList<>();
        for (int i = 0; i < gradeBeans.size(); i++) {
            gradeList.add(gradeBeans.get(i).getGradeName());
        }
        mGradePicker.setData(gradeList);
        mGradePicker.setDefault(0);
        mCurrentGradeName = gradeList.get(0);

        classBeans = gradeBeans.get(0).getZxxx0300List();
        classId = classBeans.get(0).getId();
        ArrayList<String> classList = new ArrayList<>();
        for (int i = 0; i < classBeans.size(); i++) {
            classList.add(classBeans.get(i).getBj() + "班");
        }
        mClassPicker.setData(classList);
        mClassPicker.setDefault(0);
        mCurrentClassName = classList.get(0);

    }


    /**
     * Resets every bean list and empties all four wheels, while mProvinceDatas, schIdList, schId
     * and classId keep their values.
     */
    public void onDistory() {
        schoolBeanList = new ArrayList<>();
        campusBeans = new ArrayList<>();
        gradeBeans = new ArrayList<>();
        classBeans = new ArrayList<>();
        mSchoolPicker.resetData(new ArrayList<String>());
        mGradePicker.resetData(new ArrayList<String>());
        mClassPicker.resetData(new ArrayList<String>());
        mCampusPicker.resetData(new ArrayList<String>());
    }
}
