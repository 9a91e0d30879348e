/*
 * Hosts one resume-editing fragment, chosen at launch by its class name. getIntent stores the
 * target fragment's class name in the Intent. onCreate reads it back, builds the matching fragment
 * and adds it to R.id.container; some kinds also get a parcelable "data" extra or int extras. The
 * fragment field is shared with onKeyDown, which hands the back key to the fragment's own
 * onBackPressed for nine of the kinds. An empty or unrecognised name closes the activity without
 * showing anything.
 */
package com.belnevia.wisedu.plus.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.Option;
import com.belnevia.wisedu.plus.model.ResumeCampusDuty;
import com.belnevia.wisedu.plus.model.ResumeCampusEvent;
import com.belnevia.wisedu.plus.model.ResumeCampusReward;
import com.belnevia.wisedu.plus.model.ResumeCert;
import com.belnevia.wisedu.plus.model.ResumeEduExp;
import com.belnevia.wisedu.plus.model.ResumeIntern;
import com.belnevia.wisedu.plus.model.ResumeLang;
import com.belnevia.wisedu.plus.model.ResumeProject;
import com.belnevia.wisedu.plus.model.ResumeSkill;
import com.belnevia.wisedu.plus.ui.job.jbxx.JbxxFragment;
import com.belnevia.wisedu.plus.ui.job.jyjl.JyjlFragment;
import com.belnevia.wisedu.plus.ui.job.name.NameFragment;
import com.belnevia.wisedu.plus.ui.job.option.OptionFragment;
import com.belnevia.wisedu.plus.ui.job.qzyx.QzyxFragment;
import com.belnevia.wisedu.plus.ui.job.scjn.ScjnFragment;
import com.belnevia.wisedu.plus.ui.job.sxjl.SxjlFragment;
import com.belnevia.wisedu.plus.ui.job.xmjy.XmjyFragment;
import com.belnevia.wisedu.plus.ui.job.xnhd.XnhdFragment;
import com.belnevia.wisedu.plus.ui.job.xnjl.XnjlFragment;
import com.belnevia.wisedu.plus.ui.job.xnzw.XnzwFragment;
import com.belnevia.wisedu.plus.utils.SoftKeyboardHideUtil;

import java.util.ArrayList;

/**
 * 容器
 */
public class ResumeContainerActivity extends MvpActivity {
    /**
     * Intent extra key; its value is a fully qualified class name that onCreate compares against
     * each fragment class.
     */
    public static final String FRAGMENT_NAME = "FRAGMENT_NAME";
    /**
     * Either the fragment restored by the fragment manager or one built in onCreate. It stays null
     * when the activity finishes early, and onKeyDown reads it to route the back key.
     */
    private Fragment fragment;

    /**
     * The caller adds any "data", "option_type" or "type" extras to the returned Intent. For
     * example, getIntent(ctx, JbxxFragment.class) stores JbxxFragment.class.getName(); a class not
     * listed in onCreate makes the activity finish at once.
     */
    public static Intent getIntent(Context from, Class to) {
        return new Intent(from, ResumeContainerActivity.class).putExtra(FRAGMENT_NAME, to.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        SoftKeyboardHideUtil.assistActivity(this);
        // After a configuration change the fragment manager has already restored the fragment into
        // the container. Looking it up first avoids adding a second copy, so the Intent is read
        // only when the container is empty.
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            String fragName = getIntent().getStringExtra(FRAGMENT_NAME);
            if (TextUtils.isEmpty(fragName)) {
                finish();
            } else {
                // Matching ignores case, but the extra must be the full class name as getName()
                // returns it.
                if (fragName.equalsIgnoreCase(QzyxFragment.class.getName())) {
                    fragment = QzyxFragment.newInstance();
                } else if(fragName.equalsIgnoreCase(JbxxFragment.class.getName())){
                    fragment = JbxxFragment.newInstance();
                }else if(fragName.equalsIgnoreCase(JyjlFragment.class.getName())){
                    // When "data" is absent, getParcelableExtra returns null and newInstance
                    // receives null.
                    fragment = JyjlFragment.newInstance((ResumeEduExp) getIntent().getParcelableExtra("data"));
                }else if(fragName.equalsIgnoreCase(SxjlFragment.class.getName())){
                    fragment = SxjlFragment.newInstance((ResumeIntern) getIntent().getParcelableExtra("data"));
                }else if(fragName.equalsIgnoreCase(OptionFragment.class.getName())){
                    // option_type defaults to 0, so an Intent without it takes the ResumeLang
                    // branch.
                    int type = getIntent().getIntExtra("option_type",0);
                    // Stays null when "data" is absent or the type is neither 0 nor 1, and
                    // OptionFragment.newInstance then receives null rather than an empty list.
                    ArrayList<Option> seleted = null;
                    if(type == 0){//语言
                        ResumeLang resumeLang = getIntent().getParcelableExtra("data");
                        if(resumeLang != null){
                            seleted = new ArrayList<>();
                            // Copies code, parent code, name, parent name and seqNum of the
                            // existing entry, so the list holds exactly one preselected Option.
                            Option option = new Option(resumeLang.getCode(),resumeLang.getPcode(),resumeLang.getName(),resumeLang.getPname());
                            option.setSeqNum(resumeLang.getSeqNum());
                            seleted.add(option);
                        }
                    }else if(type == 1){//证书
                        ResumeCert resumeCert = getIntent().getParcelableExtra("data");
                        if(resumeCert != null){
                            seleted = new ArrayList<>();
                            Option option = new Option(resumeCert.getCode(),resumeCert.getPcode(),resumeCert.getName(),resumeCert.getPname());
                            option.setSeqNum(resumeCert.getSeqNum());
                            seleted.add(option);
                        }
                    }

                    fragment = OptionFragment.newInstance(seleted,type);
                }else if(fragName.equalsIgnoreCase(XmjyFragment.class.getName())){
                    fragment = XmjyFragment.newInstance((ResumeProject) getIntent().getParcelableExtra("data"));
                }else if(fragName.equalsIgnoreCase(XnzwFragment.class.getName())){
                    fragment = XnzwFragment.newInstance((ResumeCampusDuty) getIntent().getParcelableExtra("data"));
                }else if(fragName.equalsIgnoreCase(XnjlFragment.class.getName())){
                    fragment = XnjlFragment.newInstance((ResumeCampusReward) getIntent().getParcelableExtra("data"));
                }else if(fragName.equalsIgnoreCase(XnhdFragment.class.getName())){
                    fragment = XnhdFragment.newInstance((ResumeCampusEvent) getIntent().getParcelableExtra("data"));
                }else if(fragName.equalsIgnoreCase(ScjnFragment.class.getName())){
                    fragment = ScjnFragment.newInstance((ResumeSkill) getIntent().getParcelableExtra("data"));
                }else if(fragName.equals(NameFragment.class.getName())){
                    fragment = NameFragment.newInstance(getIntent().getIntExtra("type",1));
                }
                // Still null when no branch matched the name, and the activity closes instead of
                // showing an empty container.
                if(fragment == null){
                    finish();
                }else {
                    getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the nine listed kinds the event is consumed (true), so default back handling does
        // not close the activity; closing is left to the fragment's onBackPressed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(fragment instanceof QzyxFragment){
                ((QzyxFragment)fragment).onBackPressed();
                return true;
            }else if(fragment instanceof JbxxFragment){
                ((JbxxFragment)fragment).onBackPressed();
                return true;
            }else if(fragment instanceof JyjlFragment){
                ((JyjlFragment)fragment).onBackPressed();
                return true;
            }else if(fragment instanceof SxjlFragment){
                ((SxjlFragment)fragment).onBackPressed();
                return true;
            }else if(fragment instanceof XmjyFragment){
                ((XmjyFragment)fragment).onBackPressed();
                return true;
            }else if(fragment instanceof XnzwFragment){
                ((XnzwFragment)fragment).onBackPressed();
                return true;
            }else if(fragment instanceof XnjlFragment){
                ((XnjlFragment)fragment).onBackPressed();
                return true;
            }else if(fragment instanceof XnhdFragment){
                ((XnhdFragment)fragment).onBackPressed();
                return true;
            }else if(fragment instanceof ScjnFragment){
                ((ScjnFragment)fragment).onBackPressed();
                return true;
            }
        }
        // OptionFragment, NameFragment and all other keys fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
