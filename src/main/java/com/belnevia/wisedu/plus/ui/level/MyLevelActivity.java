package com.belnevia.wisedu.plus.ui.level;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.model.Statistic;
import com.belnevia.wisedu.plus.widget.TitleBar;

import java.util.Locale;

/**
 * My level: the level, its experience and the score from the statistic handed over as "data".
 */
public class MyLevelActivity extends MvpActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_level);
        ((TitleBar) findViewById(R.id.title_bar)).setTitleName("我的等级");
        Statistic statistic = getIntent().getParcelableExtra("data");
        if (statistic == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_my_level)).setText(String.format(Locale.CHINA, "Lv.%d", statistic.getLevel()));
        ((TextView) findViewById(R.id.tv_my_experience)).setText(String.format(Locale.CHINA, "当前经验 %d", statistic.getCurrentLevelExperience()));
        ((TextView) findViewById(R.id.tv_my_score)).setText(String.format(Locale.CHINA, "积分 %d", statistic.getScore()));
    }
}
