/*
 * Displays the fixed fragment_unknown layout with no data and no behaviour of its own. inject
 * pairs it with an UnknownPresenter and stores that presenter as mBasePresenter, as the other MVP
 * fragments do.
 */
package com.belnevia.wisedu.plus.ui.unknown;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;

public class UnknownFragment extends MvpFragment implements UnknownContract.View {

    UnknownPresenter presenter;

    public static UnknownFragment newInstance() {
        return new UnknownFragment();
    }

    @Override
    public void inject() {
        presenter = new UnknownPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unknown;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
