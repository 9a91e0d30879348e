/*
 * Shows a tree of school members to pick for a new group, loading one of three hierarchies picked
 * by the "position" argument. onViewCreated first builds the empty root and TreeView, then starts
 * a single OkHttp request. The background callback parses the JSON with Gson, posts one
 * main-thread task per top-level entry to build that entry's subtree, and then posts one more task
 * that adds the tree view to the container. All of these posts come from the same callback thread
 * in order, so the view is attached only after every subtree task has run. Whenever
 * MyNodeViewFactory invokes its callback, the host activity's setSelected runs 100 ms later.
 */
package com.belnevia.wisedu.todayschool.view.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.module.basis.system.cache.db.CacheFactory
import com.belnevia.wisedu.R
import com.belnevia.wisedu.todayschool.view.activity.AddMemberTeacherParam
import com.belnevia.wisedu.todayschool.view.activity.CreateGroupAddMemberActivity
import com.belnevia.wisedu.utils.HttpUtils
import com.belnevia.wisedu.utils.MyNodeViewFactory
import com.belnevia.wisedu.utils.getCookkie
import com.ixsalio.http.model.AllPeopleResult
import com.ixsalio.http.model.DepartmentStructure3Result
import com.ixsalio.http.model.TeachingGroupResult
import java.io.IOException
import me.texy.treeview.TreeNode
import me.texy.treeview.TreeView
import me.texy.treeview.base.BaseNodeViewFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class CreateGroupAddMemberFragment : BaseFragment() {

    /**
     * Found in initTreeView; it receives the tree view only after a successful load.
     */
    private lateinit var container: ViewGroup
    /**
     * Invisible root from TreeNode.root(); each loader attaches its level-0 nodes here.
     */
    private lateinit var root: TreeNode
    /**
     * Built once over root in initTreeView; its view is not shown until a load succeeds.
     */
    lateinit var treeView: TreeView

    override fun getLayoutRes() = R.layout.fragment_create_group_add_member

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any loader, because the loaders' callbacks read the lateinit root,
        // treeView and container.
        initTreeView(view)
        findViews(view)
        // A missing argument gives null, which falls into the else branch. For example,
        // newInstance(0) loads all people, 1 loads the department structure, and 2 or any other
        // value loads teaching groups.
        val position = arguments?.getInt("position")
        when(position){
            0 -> {
                initAllPeople()
            }
            1 -> {
                initDepartmentStructure()
            }
            else -> {
                initTeachingGroup()
            }
        }
    }

    /**
     * Builds four levels, and only level-3 nodes are marked isPeople.
     */
    private fun initTeachingGroup() {
        // 这里是加载教研 数据
        val schoolId: Int = CacheFactory.loadSpCache("school_id", Int::class.java, 10075)
        // Each load builds its own client and sends the session cookie from getCookkie().
        val client = OkHttpClient()
        val request = Request.Builder()
                .url(HttpUtils.getBaseUrl() + "datacenter/mgr/departmentPeople/getSubjectTeacherList?schId="+schoolId)
                .header("Cookie", getCookkie())
                .build()
        //发起请求
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("onFailure", e.toString())
                activity?.runOnUiThread { this@CreateGroupAddMemberFragment.toast("网络错误") }
            }
            override fun onResponse(call: Call, response: Response) {
                val body = response.body()
                val string = body?.string()
                val teachingGroupResult = Gson().fromJson(string, TeachingGroupResult::class.java)
                // Any code other than 1 counts as failure; the server message is shown and no tree
                // is built.
                if (teachingGroupResult.code != 1) {
                    activity?.runOnUiThread { this@CreateGroupAddMemberFragment.toast(teachingGroupResult.message!!) }
                    return
                }
                val home = teachingGroupResult.data

                val homeNodes = mutableListOf<TreeNode>()
                for (homeBean in home) {
                    // Each grade gets its own main-thread task. The grade node is attached to root
                    // before its children are checked, so return@runOnUiThread leaves an empty
                    // grade node in the tree and ends only this grade's task.
                    activity?.runOnUiThread {
                        val gradeNode = TreeNode(AddMemberTeacherParam(homeBean.id.toString()?:"", homeBean.xqmc?:""))//level0,子节点
                        gradeNode.level = 0
                        homeNodes.add(gradeNode)
                        root!!.addChild(gradeNode)
                        val one = homeBean.jcxxVOList
                        if (one==null || one.isEmpty()) {
                            return@runOnUiThread
                        }
                        for (oneBean in one) {
                            val clazzNode = TreeNode(AddMemberTeacherParam(oneBean.id.toString()?:"", oneBean.xqmc?:""))//level1,子节点
                            clazzNode.level = 1
                            gradeNode.addChild(clazzNode)
                            val zxjxVOList = oneBean.zxjxVOList
                            // A level-1 node with no zxjxVOList stays in the tree without
                            // children.
                            if (zxjxVOList==null || zxjxVOList.isEmpty()) {
                                continue
                            }
                            for (two in zxjxVOList) {
                                val studentNod2 = TreeNode(AddMemberTeacherParam(two.id.toString() ?: "", two.kcmc ?: ""))//level2,子节点
                                studentNod2.level = 2
                                clazzNode.addChild(studentNod2)
                                val zxjzVOList = two.zxjzVOList
                                if (zxjzVOList==null || zxjzVOList.isEmpty()) {
                                    continue
                                }
                                for (h in zxjzVOList) {
                                    // Unlike the other levels, leaf ids are used as they arrive
                                    // rather than through toString(), and no userId is passed.
                                    val studentNod3 = TreeNode(AddMemberTeacherParam(h.id ?: "", h.xm ?: "", isPeople = true))//level3,叶子节点
                                    studentNod3.level = 3
                                    studentNod2.addChild(studentNod3)
                                }

                            }
                        }
                    }
                }
                // Runs after all per-grade tasks queued above, so the view is attached with the
                // whole tree built.
                activity?.runOnUiThread {
                    val treeNodeView = treeView.view
                    treeNodeView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    container.addView(treeNodeView)
                }
            }
        })

    }

    /**
     * Builds level-0 departments. Under each one come its sub-departments (level 1, holding their
     * people at level 2), followed by the people placed directly in it (level 1). Every people
     * node here carries teachId as userId, or an empty string when teachId is null.
     */
    private fun initDepartmentStructure() {
        // 这里是加载组织 数据
        val schoolId: Int = CacheFactory.loadSpCache("school_id", Int::class.java, 10075)
        val client = OkHttpClient()
        val request = Request.Builder()
                .url(HttpUtils.getBaseUrl() + "backend-web/mgr/departmentPeople/selectAllPeopleList?schoolId="+schoolId)
                .header("Cookie", getCookkie())
                .build()
        //发起请求
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("onFailure", e.toString())
                activity?.runOnUiThread { this@CreateGroupAddMemberFragment.toast("网络错误") }
            }
            override fun onResponse(call: Call, response: Response) {
                val body = response.body()
                val string = body?.string()
                // A failed code is reported the same way as the teaching-group load, but without
                // runOnUiThread (see the comment below).
                val departmentStructure3Result = Gson().fromJson(string, DepartmentStructure3Result::class.java)
                if (departmentStructure3Result.code != 1) {
                    // No runOnUiThread is needed here, because toast() posts to the main thread.
                    this@CreateGroupAddMemberFragment.toast(departmentStructure3Result.message!!)
                    return
                }
                // The department list is read from datas.departmentpeoples rather than from data.
                val home = departmentStructure3Result.datas.departmentpeoples
                val homeNodes = mutableListOf<TreeNode>()
                for (homeBean in home) {
                        activity?.runOnUiThread {
                            // This node is attached to root only after all of its children are
                            // added, unlike the teaching-group load, which attaches the grade
                            // first.
                            val homeNode = TreeNode(AddMemberTeacherParam(homeBean.id.toString() ?: "", homeBean.name ?: ""))//level0,子节点
                            homeNode.level = 0

                            // level 1
                            if (homeBean.childDepartment!=null && !homeBean.childDepartment.isEmpty()) {
                                for (childDepartment in homeBean.childDepartment) {
                                    val childDepartmentNode = TreeNode(AddMemberTeacherParam(childDepartment.id.toString() ?: "", childDepartment.name ?: ""))//level1,子节点
                                    childDepartmentNode.level = 1
                                    homeNode.addChild(childDepartmentNode)

                                    // level 2
                                    if (childDepartment.childPeoples!=null && !childDepartment.childPeoples.isEmpty()) {
                                        for (childPeopleChildDepartment in childDepartment.childPeoples) {
                                            // Here teachId becomes userId, which is separate from
                                            // the node id taken from the same record.
                                            val childPeopleChildDepartmentNod = TreeNode(AddMemberTeacherParam(childPeopleChildDepartment.id.toString() ?: "", childPeopleChildDepartment.xm ?: "", isPeople = true, userId = childPeopleChildDepartment.teachId ?: ""))//level2,叶子节点
                                            childPeopleChildDepartmentNod.level = 2
                                            childDepartmentNode.addChild(childPeopleChildDepartmentNod)
                                        }
                                    }
                                }
                            }

                            // level 1
                            if (homeBean.childPeoples!=null && !homeBean.childPeoples.isEmpty()) {
                                for (childPeople in homeBean.childPeoples) {
                                    val childPeopleNod = TreeNode(AddMemberTeacherParam(childPeople.id.toString() ?: "", childPeople.xm ?: "", isPeople = true, userId = childPeople.teachId ?: ""))//level1,子节点
                                    childPeopleNod.level = 1
                                    homeNode.addChild(childPeopleNod)
                                }
                            }
                            homeNodes.add(homeNode)
                            root!!.addChild(homeNode)

                        }
                }
                // Queued after every department task, so the tree view shows the full structure.
                activity?.runOnUiThread {
                    val treeNodeView = treeView.view
                    treeNodeView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    container.addView(treeNodeView)
                }

            }
        })

    }

    /**
     * Builds three levels from areasList, and only level-2 people nodes are marked isPeople.
     */
    private fun initAllPeople() {
        // 这里是加载全部 数据
        val schoolId: Int = CacheFactory.loadSpCache("school_id", Int::class.java, 10075)
        val client = OkHttpClient()
        val request = Request.Builder()
                .url(HttpUtils.getBaseUrl() + "datacenter/mgr/area/areasPeopleList?idSchool=" + schoolId + "&queryTea=1")
                .header("Cookie", getCookkie())
                .build()
        //发起请求
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d("onFailure", e.toString())
                activity?.runOnUiThread { this@CreateGroupAddMemberFragment.toast("网络错误") }
            }
            override fun onResponse(call: Call, response: Response) {
                val body = response.body()
                val string = body?.string()
                val allPeopleResult = Gson().fromJson(string, AllPeopleResult::class.java)
                if (allPeopleResult.code != 1) {
                    // This result type exposes its error text as msg, not message; toast() posts
                    // to the main thread on its own.
                    this@CreateGroupAddMemberFragment.toast(allPeopleResult.msg!!)
                    return
                }
                val home = allPeopleResult.data.areasList
                val homeNodes = mutableListOf<TreeNode>()
                for (homeBean in home) {
                    activity?.runOnUiThread {
                        val homeNode = TreeNode(AddMemberTeacherParam(homeBean.id.toString() ?: "", homeBean.xqmc ?: ""))//level0,子节点
                        homeNode.level = 0
                        // If `two` is null or empty, the top-level area is still added, with no
                        // children.
                        if (homeBean.two!=null && !homeBean.two.isEmpty()) {
                            for (two in homeBean.two) {
                                val twoNode = TreeNode(AddMemberTeacherParam(two.id.toString() ?: "", two.xqmc ?: ""))//level1,子节点
                                twoNode.level = 1
                                homeNode.addChild(twoNode)

                                //level2数据
                                if (two.childPeoples!=null && !two.childPeoples.isEmpty()) {
                                    for (people in two.childPeoples) {
                                        // The people id is used as it arrives and no userId is
                                        // passed, unlike the department load.
                                        val peopleNode = TreeNode(AddMemberTeacherParam(people.id ?: "", people.xm ?: "", isPeople = true))//叶子节点
                                        peopleNode.level = 2
                                        twoNode.addChild(peopleNode)
                                    }
                                }
                            }
                        }
                        homeNodes.add(homeNode)
                        root!!.addChild(homeNode)

                    }
                }
                // The last post from this callback, so it runs after every area task.
                activity?.runOnUiThread {
                    val treeNodeView = treeView.view
                    treeNodeView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    container.addView(treeNodeView)
                }
            }
        })
    }


    private fun initTreeView(view: View) {
        // The cast requires the layout's createGroupAddMemberTreeViewContainer to be a ViewGroup.
        container =
                view.findViewById<View>(R.id.createGroupAddMemberTreeViewContainer) as ViewGroup



        /*
        根结点
         */
        root = TreeNode.root()


        val factory: BaseNodeViewFactory = MyNodeViewFactory{
            // The 100 ms delay postpones setSelected until after MyNodeViewFactory's callback
            // returns. The cast requires the host activity to be CreateGroupAddMemberActivity, and
            // the call fails otherwise.
            Handler().postDelayed({
                (activity as CreateGroupAddMemberActivity).setSelected()
            }, 100)
        }

        // requireContext() succeeds here because this runs from onViewCreated, while the fragment
        // is attached.
        treeView = TreeView(root, requireContext() ,factory)


    }

    private fun findViews(view: View) {


    }

    companion object {
        /**
         * The position is stored in the arguments Bundle, which Android keeps when it re-creates
         * the fragment, and onViewCreated reads it to pick the loader.
         */
        fun newInstance(position: Int) =
                CreateGroupAddMemberFragment().apply {
                    arguments = Bundle().apply {
                        putInt("position", position)
                    }
                }
    }
}
