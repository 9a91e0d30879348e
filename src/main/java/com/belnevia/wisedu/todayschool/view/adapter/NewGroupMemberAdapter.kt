/*
 * Shows a group's members in a RecyclerView, with a delete button on each row and a
 * batch-selection mode. onBindViewHolder fills each row from items and wires its clicks. A single
 * delete first asks for confirmation in a dialog. It then either calls the server (group detail)
 * or only edits the local list. In batch mode a checkbox replaces the identity/delete area, and
 * its state lives in each item's isSelected. items and isBatchDeleting are shared by all rows, and
 * every change to them calls notifyDataSetChanged so all visible rows rebind.
 */
package com.belnevia.wisedu.todayschool.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.module.basis.system.cache.db.impl.getUserGroup
import com.belnevia.wisedu.R
import com.belnevia.wisedu.todayschool.event.DeleteGroupEvent
import com.belnevia.wisedu.todayschool.event.DeleteGroupTwoEvent
import com.belnevia.wisedu.todayschool.event.RefreshGroupListEvent
import com.belnevia.wisedu.todayschool.event.UpdateHeadEvent
import com.belnevia.wisedu.todayschool.view.activity.AddMemberTeacherParam
import com.belnevia.wisedu.user.widget.DialogUtils
import com.belnevia.wisedu.utils.isSubjectLeader
import com.belnevia.wisedu.utils.makeInvisiable
import com.belnevia.wisedu.utils.makeVisible
import com.belnevia.wisedu.utils.toast
import com.ixsalio.http.model.DeleteGroupResult
import com.ixsalio.http.model.QuitGroupResult
import com.ixsalio.http.rxjava.RetrofitManage
import com.ixsalio.http.rxjava.TransformUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

import rx.Subscriber

/**
 * isGroupDetail decides whether a member delete goes to the server or only edits the local list,
 * and whether the disband-group path can trigger.
 */
class NewGroupMemberAdapter(val context: Activity, private val isGroupDetail: Boolean) : RecyclerView.Adapter<NewGroupMemberAdapter.WordViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * After setData this is the caller's own list reference, so removals and isSelected toggles
     * made here are visible to the caller.
     */
    var items: ArrayList<AddMemberTeacherParam> = ArrayList()
    /**
     * When true, non-admin rows show a selection checkbox instead of the identity/delete area;
     * flipped by toggleBatchDelete.
     */
    var isBatchDeleting = false


    class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radio: CheckBox = itemView.findViewById(R.id.newGroupMemberItemRadio)
        val deleteButton: TextView = itemView.findViewById(R.id.newGroupMemberItemDelete)
        val newGroupMemberItemIdentifyAndDelete : View = itemView.findViewById(R.id.newGroupMemberItemIdentifyAndDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {

        val itemView = inflater.inflate(R.layout.layout_new_group_member_item, parent, false)
        return WordViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {

        val students = items[position]
        holder.itemView.findViewById<TextView>(R.id.newGroupMemberItemName).text = students.name

        holder.deleteButton.setOnClickListener {
            // Removing this member would leave fewer than three, so the whole group is disbanded instead
            if(items.size - 1 < 3 && isGroupDetail){
                // Example: with 3 items, 3 - 1 = 2 < 3, so this disband dialog appears; with 4
                // items, 3 is not below 3 and the single-member dialog runs instead.
                DialogUtils.showCommonDialog(context,"确定","取消","成员过少，删除将解散讨论组，确定删除吗？"){ flag ->
                    if(flag){
                        // The request names only the current group from getUserGroup(), not the
                        // tapped member; the list itself is left as is and other screens react to
                        // the posted events.
                        RetrofitManage.getInstance().deleteGroup(getUserGroup())
                                .compose(TransformUtils.defaultSchedulers())
                                .subscribe(object : Subscriber<DeleteGroupResult>() {
                                    override fun onError(e: Throwable?) {
                                        toast(context,"删除讨论组失败")
                                    }

                                    override fun onNext(t: DeleteGroupResult) {
                                        // A code of 1 marks success; in both branches the server's
                                        // message is shown.
                                        if (t.code == 1) {
                                            EventBus.getDefault().post(DeleteGroupEvent())
                                            // Follow-up refresh events are posted after a short delay
                                            GlobalScope.launch{
                                                delay(500)
                                                EventBus.getDefault().post(UpdateHeadEvent(true))
                                                EventBus.getDefault().post(RefreshGroupListEvent())
                                                EventBus.getDefault().post(DeleteGroupTwoEvent())
                                            }
                                            toast(context,t.message)
                                        }else{
                                            toast(context,t.message)
                                        }
                                    }

                                    override fun onCompleted() {
                                    }

                                })
                    }
                }
            }else {
                DialogUtils.showCommonDialog(context, "确定", "取消", "确定删除该成员？") { flag ->
                    if (flag) {
                        if (isGroupDetail) {
                            // Falls back to id when userId is empty, so the request carries one of
                            // the two.
                            val userId = if (students.userId.isEmpty()) students.id else students.userId
                            val map = hashMapOf<String, String>("userId" to userId, "idGroup" to getUserGroup())

                            RetrofitManage.getInstance().quitGroup(map)
                                    .compose(TransformUtils.defaultSchedulers())
                                    .subscribe(object : Subscriber<QuitGroupResult>() {
                                        override fun onError(e: Throwable?) {
                                            toast(context, "删除成员失败")
                                        }

                                        override fun onNext(t: QuitGroupResult) {
                                            if (t.code == 1) {
                                                toast(context, t.message)
                                                // Only a successful server reply removes the tapped
                                                // item; the whole list then rebinds.
                                                items.remove(students)
                                                notifyDataSetChanged()
                                            } else {
                                                toast(context, t.message)
                                            }
                                        }

                                        override fun onCompleted() {
                                        }

                                    })
                        } else {
                            // Outside group detail nothing is sent; the member is dropped from the
                            // local list only.
                            items.remove(students)
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        // In batch mode admins get neither checkbox nor identity/delete area, so they cannot be
        // selected; otherwise the checkbox is hidden.
        if(isBatchDeleting){
            holder.newGroupMemberItemIdentifyAndDelete.makeInvisiable()
            if(students.isAdmin){
                holder.radio.makeInvisiable()
            }else{
                holder.radio.makeVisible()
            }
        }else{
            holder.newGroupMemberItemIdentifyAndDelete.makeVisible()
            holder.radio.makeInvisiable()
        }

        // Checkbox state is restored from the item on every bind, so a recycled row never keeps
        // the previous item's tick.
        holder.itemView.findViewById<CheckBox>(R.id.newGroupMemberItemRadio).apply{
            this.isChecked = students.isSelected
            this.setSelected(students.isSelected)
        }
        holder.itemView.findViewById<CheckBox>(R.id.newGroupMemberItemRadio).setOnClickListener {
            if(isBatchDeleting){
                // The tap flips the stored flag rather than trusting the checkbox, and the rebind
                // redraws the box from it; outside batch mode the tap changes nothing.
                items[position].isSelected = !items[position].isSelected
                notifyDataSetChanged()
            }
        }

        holder.itemView.findViewById<TextView>(R.id.newGroupMemberItemIdentify).apply{
            if(students.isAdmin){
                text ="管理员"
            }else{
                text = "成员"
            }
        }
        // The delete button appears only when isSubjectLeader() holds and the row is not an admin.
        if(isSubjectLeader()){
            if(!students.isAdmin){
                holder.deleteButton.makeVisible()
            }else{
                holder.deleteButton.makeInvisiable()
            }
        }else{
            holder.deleteButton.makeInvisiable()
        }

    }

    /**
     * Each call flips the mode and redraws every row with the new visibility rules.
     */
    fun toggleBatchDelete(){
        isBatchDeleting = !isBatchDeleting
        notifyDataSetChanged()
    }

    /**
     * Stores the given list without copying it and rebinds all rows.
     */
    internal fun setData(items: ArrayList<AddMemberTeacherParam>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
}
