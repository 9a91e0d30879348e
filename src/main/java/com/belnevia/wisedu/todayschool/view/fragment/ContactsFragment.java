/*
 * Hosts the contacts screen. The base fragment inflates fragment_contacts, ButterKnife binds it,
 * and inject creates a ContactsPresenter attached to this fragment. There are no bound views, so
 * the binding only tracks the fragment. The fragment answers false to the base class's
 * isNeedEventBus check.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.todayschool.view.contract.ContactsPresenter;

public class ContactsFragment extends MvpFragment {

    Unbinder unbinder;
    private ContactsPresenter mPresenter;

    public ContactsFragment getInstance () {
        return  new ContactsFragment();
    }
    @Override
    public void inject() {
        mPresenter = new ContactsPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected boolean isNeedEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind throws, so this runs once for each view that onCreateView bound.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts;
    }



}
