/*
 * Creates a discussion group, or, with isGroupDetail, renames an existing one and adds members.
 * Members come from the intent's members extra and from CreateGroupAddMemberActivity results, and
 * all of them are kept in members, which the adapter shows. existing snapshots the starting
 * members so that an edit submits only newcomers. save validates the name, then sends either one
 * create request or an update followed by an optional add-member request. saveSubscriber finishes
 * the screen only if every result reported code 1.
 */
package com.belnevia.wisedu.todayschool.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.module.basis.system.cache.db.impl.getUserId as getCachedUserId
import com.belnevia.wisedu.R
import com.belnevia.wisedu.plus.widget.TitleBar
import com.belnevia.wisedu.todayschool.event.RefreshGroupListEvent
import com.belnevia.wisedu.todayschool.event.UpdateGroupInfoEvent
import com.belnevia.wisedu.todayschool.view.adapter.NewGroupMemberAdapter
import com.ixsalio.http.model.DeleteGroupResult
import com.ixsalio.http.model.GroupDetailBean
import com.ixsalio.http.model.UpdateGroupInfoResult
import com.ixsalio.http.rxjava.RetrofitManage
import com.ixsalio.http.rxjava.TransformUtils

import org.greenrobot.eventbus.EventBus

import rx.Observable
import rx.Subscriber

/**
 * 新建讨论组（群名 + 从 CreateGroupAddMemberActivity 选人），或在 isGroupDetail 时编辑已有讨论组：
 * 改名、加人；删人由 NewGroupMemberAdapter 直接提交
 */
class CreateGroupActivity : BaseActivity() {

    private val members = ArrayList<AddMemberTeacherParam>()
    /** 已在组内的成员，编辑时只提交新加的人 */
    private val existing = HashSet<AddMemberTeacherParam>()
    private lateinit var adapter: NewGroupMemberAdapter
    private lateinit var etName: EditText
    private var isGroupDetail = false
    private var groupId = 0

    override fun getLayoutRes(): Int = R.layout.activity_create_group

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isGroupDetail = intent.getBooleanExtra("isGroupDetail", false)
        groupId = intent.getIntExtra("id", 0)
        etName = findViewById(R.id.createGroupName)
        etName.setText(intent.getStringExtra("groupName"))
        // A missing extra adds nothing. Each member becomes an admin when its role is 1 and is
        // tied to this groupId.
        intent.getParcelableArrayListExtra<GroupDetailBean.DatasBean.MembersBean>("members")?.forEach {
            members.add(AddMemberTeacherParam(it.id.toString(), it.nameUser, isAdmin = it.role == 1,
                    userId = it.userId, idGroup = groupId.toString(), isPeople = true))
        }
        // The snapshot is taken before any additions, so contains checks against it rely on
        // AddMemberTeacherParam equality.
        existing.addAll(members)

        findViewById<TitleBar>(R.id.title_bar).apply {
            setTitleName(if (isGroupDetail) "讨论组成员" else "创建讨论组")
            setRightActionName("完成")
            setRightActionClickListener { save() }
        }
        adapter = NewGroupMemberAdapter(this, isGroupDetail)
        adapter.setData(members)
        findViewById<RecyclerView>(R.id.createGroupMembers).apply {
            layoutManager = LinearLayoutManager(this@CreateGroupActivity)
            adapter = this@CreateGroupActivity.adapter
        }
        findViewById<TextView>(R.id.createGroupAddMember).setOnClickListener {
            startActivityForResult(Intent(this, CreateGroupAddMemberActivity::class.java), REQUEST_ADD_MEMBER)
        }
        findViewById<TextView>(R.id.createGroupBatchDelete).setOnClickListener {
            // The first press enters batch mode; the second removes ticked members and leaves it.
            // The label follows the new mode.
            if (adapter.isBatchDeleting) {
                // 退出批量删除时移除勾选的成员
                members.removeAll { it.isSelected }
            }
            adapter.toggleBatchDelete()
            (it as TextView).text = if (adapter.isBatchDeleting) "删除所选" else "批量删除"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADD_MEMBER && resultCode == Activity.RESULT_OK) {
            // Null data, or a data extra of another type, returns without change.
            val selected = data?.getSerializableExtra("data") as? AddMemberTeachersParam ?: return
            // Picks already in members are skipped, so adding the same person twice keeps one
            // entry.
            selected.params.filter { !members.contains(it) }.forEach { members.add(it) }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Prefers userId and falls back to id when userId is empty: a member with userId u7 and one
     * with an empty userId and id 12 give "u7,12".
     */
    private fun memberIds(list: Collection<AddMemberTeacherParam>) =
            list.joinToString(",") { if (it.userId.isEmpty()) it.id else it.userId }

    private fun save() {
        val name = etName.text.toString().trim()
        if (name.isEmpty()) {
            toast("请输入讨论组名称")
            return
        }
        if (isGroupDetail) {
            val params = hashMapOf<String, String>("id" to groupId.toString(), "nameGroup" to name)
            // Only members absent from the starting snapshot are sent.
            val added = members.filter { !existing.contains(it) }
            var request: Observable<Any> = RetrofitManage.getInstance().updateGroup(params).map { it as Any }
            if (added.isNotEmpty()) {
                // concatWith subscribes to the add request only after the rename completes, so a
                // rename error skips it. Both results reach the same onNext.
                request = request.concatWith(RetrofitManage.getInstance().addGroupMember(groupId, memberIds(added)).map { it as Any })
            }
            request.compose(TransformUtils.defaultSchedulers<Any>())
                    .subscribe(saveSubscriber { EventBus.getDefault().post(UpdateGroupInfoEvent(true, name)) })
        } else {
            // New groups need at least two chosen members; a single member is rejected with a
            // toast.
            if (members.size < 2) {
                toast("请至少选择两位成员")
                return
            }
            val params = hashMapOf<String, String>("nameGroup" to name, "createUserId" to getCachedUserId(), "userId" to memberIds(members))
            RetrofitManage.getInstance().createGroup(params).map { it as Any }
                    .compose(TransformUtils.defaultSchedulers<Any>())
                    .subscribe(saveSubscriber { })
        }
    }

    private fun saveSubscriber(onSaved: () -> Unit) = object : Subscriber<Any>() {
        private var failed = false

        override fun onNext(t: Any) {
            // Only these two result types carry a code. Any other type counts as 0 and so as a
            // failure.
            val code = when (t) {
                is DeleteGroupResult -> t.code
                is UpdateGroupInfoResult -> t.code
                else -> 0
            }
            if (code != 1) {
                // A failure is remembered but does not stop the stream, so a later request in the
                // chain still runs.
                failed = true
                toast((t as? DeleteGroupResult)?.message ?: (t as? UpdateGroupInfoResult)?.message ?: "保存失败")
            }
        }

        // In RxJava onCompleted never follows onError, so an error only shows the toast and leaves
        // the screen open.
        override fun onError(e: Throwable?) {
            toast("保存失败")
        }

        override fun onCompleted() {
            // Only a fully successful chain runs the caller's callback, asks the group list to
            // refresh and closes the screen.
            if (!failed) {
                onSaved()
                EventBus.getDefault().post(RefreshGroupListEvent())
                finish()
            }
        }
    }

    companion object {
        private const val REQUEST_ADD_MEMBER = 1
    }
}
