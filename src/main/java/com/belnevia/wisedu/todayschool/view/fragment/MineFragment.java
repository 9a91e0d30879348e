/*
 * Hosts the personal page, whose whole content is a MineHolder that the base class obtains through
 * getContentHolder. The fragment opts into EventBus and turns each event it receives on the main
 * thread into one call on that holder: a refresh, a teacher insert, a class removal, a work-time
 * change, or a reload of user info. Each handler checks the holder for null, so events that arrive
 * before the holder exists are dropped. The lifecycle overrides only call the superclass.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.basis.ui.fragment.impl.BaseHolderFragment;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.wisedu.todayschool.event.ChangeHeadEvent;
import com.belnevia.wisedu.todayschool.event.InsertTeacherEvent;
import com.belnevia.wisedu.todayschool.event.LogoutClassEvent;
import com.belnevia.wisedu.todayschool.event.SetWorkTimeEvent;
import com.belnevia.wisedu.todayschool.event.SwitchIdEvent;
import com.belnevia.wisedu.todayschool.holder.MineHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zzxx.event.RefreshEvent;

//个人
public class MineFragment extends BaseHolderFragment
{
    /**
     * Assigned only in getContentHolder, so it stays null until the base class asks for content,
     * and every subscriber below checks it first.
     */
    private MineHolder mineHolder;

    /** 获取实例 */
    public static MineFragment newInstance()
    {
        return new MineFragment();
    }

    @Override
    protected BaseHolder getContentHolder()
    {
        // Each call builds a new holder and overwrites the field, so later events always go to the
        // most recently created holder.
        mineHolder = new MineHolder(getNonNullActivity());
        return mineHolder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onRefresh(RefreshEvent refreshEvent){
        // The event carries no data the holder uses; it only triggers the holder's own refresh.
        if ( mineHolder != null ) mineHolder.onRefresh();
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onInsertTeacher(InsertTeacherEvent insertTeacherEvent){
        if ( mineHolder != null ) mineHolder.onInsertTeacher(insertTeacherEvent);
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onDeleteClassEvent(LogoutClassEvent logoutClassEvent){
        if ( mineHolder != null ) mineHolder.onDeleteClassEvent(logoutClassEvent);
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onSetWorkTime(SetWorkTimeEvent setWorkTimeEvent){
        if ( mineHolder != null ) mineHolder.onSetWorkTime(setWorkTimeEvent);
    }

    /**
     * The event's contents are ignored; a head change simply reloads user info.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onChangeHead(ChangeHeadEvent changeHeadEvent){
        if ( mineHolder != null ) mineHolder.loadUserInfo();
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onSwitchId( SwitchIdEvent switchIdEvent )
    {
        // A SwitchIdEvent whose isSwitchId() is false is ignored even when the holder exists.
        if ( mineHolder != null && switchIdEvent.isSwitchId() ) {
            mineHolder.loadUserInfo();
        }

    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }
}
