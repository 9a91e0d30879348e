/*
 * Lets the user choose teachers for a group and hands them back to the calling screen as a
 * Serializable under the "data" extra with RESULT_OK. A three-tab ViewPager holds tree-view
 * fragments, and setSelected rebuilds the shared selecteds list from the checked leaf nodes of
 * every attached fragment. A name search runs on each text change and shows its results in a popup
 * under the search bar. Confirming in that popup appends the checked teachers to selecteds and
 * finishes at once. searchSubscription keeps only the latest request alive, and initSearch must
 * build the popup before any text event can reach it.
 */
package com.belnevia.wisedu.todayschool.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.module.basis.system.cache.db.impl.getSchoolId
import com.module.basis.system.cache.db.impl.getUserId
import com.belnevia.wisedu.R
import com.belnevia.wisedu.todayschool.view.fragment.CreateGroupAddMemberFragment
import com.belnevia.wisedu.utils.makeInvisiable
import com.belnevia.wisedu.utils.makeVisible
import com.ixsalio.http.model.SchoolDistrictTeacherListResult
import com.ixsalio.http.rxjava.RetrofitManage
import com.ixsalio.http.rxjava.TransformUtils

import java.io.Serializable

import kotlin.math.roundToInt

import me.texy.treeview.TreeNode

import rx.Subscriber
import rx.Subscription

class CreateGroupAddMemberActivity : BaseActivity() {

    /**
     * Shared result list: setSelected clears and rebuilds it, popup confirm appends to it, and
     * goCreateGroupActivity sends it back.
     */
    private val selecteds = AddMemberTeachersParam(ArrayList())
    private val tabs by lazy { listOf("全部人员","部门架构","教学分组") }
    /**
     * Index i serves tab i, so this list must match tabs in size and order.
     */
    private val fragments by lazy { listOf(CreateGroupAddMemberFragment.newInstance(0), CreateGroupAddMemberFragment.newInstance(1), CreateGroupAddMemberFragment.newInstance(2)) }

    override fun getLayoutRes(): Int = R.layout.activity_create_group_add_member

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initViewPager()
        initSearch()
    }

    override fun onDestroy() {
        // Cancels an in-flight search so its callbacks do not reach the popup after the activity
        // is gone.
        searchSubscription?.unsubscribe()
        super.onDestroy()
    }

    private fun initViews(){
        findViewById<Button>(R.id.addMemberConfirmButton).setOnClickListener { goCreateGroupActivity() }
    }

    /**
     * 跳转到创建分组页面
     */
    private fun goCreateGroupActivity(){
        val intent = Intent()
        // The cast picks the Serializable overload of putExtra, so the whole list travels under
        // the "data" key.
        intent.putExtra("data", selecteds as Serializable)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    fun initSelectedMember(){
        findViewById<TextView>(R.id.addMemberSelectedNumberText)
    }

    /**
     * 刷新已选择人员
     */
    fun setSelected(){
        val nodes = arrayListOf<TreeNode>()
        // Keeps selected nodes without children from each attached fragment, and reduce joins the
        // per-tab lists. For example, 2 leaves in one tab and 1 in another give 3 nodes. reduce
        // needs at least one such fragment in the manager.
        nodes.addAll(supportFragmentManager.fragments.filterIsInstance<CreateGroupAddMemberFragment>().map {
            it.treeView.selectedNodes.filter { !it.hasChild() && it.isSelected }
        }.reduce { a, b ->
            ArrayList<TreeNode>().apply { addAll(a); addAll(b) }
        })

        // An empty selection clears the result list. Otherwise it is built anew, and only values
        // flagged isPeople are added.
        if(nodes.isEmpty()){
            //删除没有选中的
            selecteds.params.clear()
        }else{
            // Rebuilt from scratch each call, so nodes unchecked since the last call drop out.
            selecteds.params.clear()
            nodes.forEach {
                val value = it.value
                if(value is AddMemberTeacherParam){
                    if(value.isPeople){
                        selecteds.params.add(value)
                    }
                }
            }
        }

        // The label counts every selected leaf node, including ones not added to selecteds.
        findViewById<TextView>(R.id.addMemberSelectedNumberText).apply { text="已选择${nodes.size}人" }
    }



    private lateinit var popupWindow : PopupWindow
    private lateinit var addMemberSearchAdapter : AddMemberSearchAdapter
    private var searchSubscription : Subscription? = null
    private fun initSearch(){
        // Must run before the watcher is added, because afterTextChanged uses the lateinit
        // popupWindow.
        initPopupWindow()
        val addMemberSearch = findViewById<View>(R.id.addMemberSearch)

        findViewById<EditText>(R.id.addMemberSearchEdit).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Clearing the text restores the pager and the OK view, drops any pending search
                // and closes the popup.
                if (text.isEmpty()){
                    findViewById<View>(R.id.createGroupAddMemberViewPager).makeVisible()
                    findViewById<View>(R.id.createGroupOk).makeVisible()
                    searchSubscription?.unsubscribe()
                    popupWindow.dismiss()
                }else{
                    findViewById<View>(R.id.createGroupAddMemberViewPager).makeInvisiable()
                    findViewById<View>(R.id.createGroupOk).makeInvisiable()
                    // Every non-empty edit starts a new search with the full current text.
                    goSearchTeacher(text,addMemberSearch)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

    }

    /**
     * 搜索老师
     */
    private fun goSearchTeacher(input: String, addMemberSearch: View) {
        val params = mapOf( Pair("schoolId", getSchoolId()), Pair("teacherXm", input))
        // Only the newest query may update the popup, so an older, slower response cannot
        // overwrite newer results.
        searchSubscription?.unsubscribe()
        searchSubscription = RetrofitManage.getInstance().getTeacherList(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(object : Subscriber<SchoolDistrictTeacherListResult>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        Toast.makeText(this@CreateGroupAddMemberActivity, "搜索失败", Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(result: SchoolDistrictTeacherListResult) {
                        // Only code 1 is treated as success; any other code shows the server
                        // message and leaves the popup unchanged.
                        if (result.code != 1) {
                            Toast.makeText(this@CreateGroupAddMemberActivity,result.msg,Toast.LENGTH_SHORT).show()
                            return
                        }
                        val list = result.data.list
                        // A null or empty list swaps the result list for the empty view, and the
                        // popup is still shown.
                        if (list == null || list.isEmpty()) {
                            popupWindow.contentView.findViewById<View>(R.id.addMemberSearchContent).makeInvisiable()
                            popupWindow.contentView.findViewById<View>(R.id.addMemberSearchEmtpy).makeVisible()
                        } else {
                            if (::addMemberSearchAdapter.isInitialized) {
                                addMemberSearchAdapter.setData(list)
                            }
                            popupWindow.contentView.findViewById<View>(R.id.addMemberSearchContent).makeVisible()
                            popupWindow.contentView.findViewById<View>(R.id.addMemberSearchEmtpy).makeInvisiable()
                        }

                        // Places the popup's top edge at the search bar's bottom edge. A bar at
                        // screen y 200 with height 48 puts the popup at y 248.
                        if(!popupWindow.isShowing) {
                            val location = IntArray(2)
                            addMemberSearch.getLocationOnScreen(location)
                            popupWindow.showAtLocation(addMemberSearch, Gravity.NO_GRAVITY, location[0], location[1] + addMemberSearch.height)
                        }
                    }
                })
    }

    private fun dpToPx(dp: Int): Int {
        // Scales by the logical display density over the 160 dpi baseline. For example, at density
        // 2.0, 340 dp becomes 680 px.
        return (dp * resources.displayMetrics.density).roundToInt()
    }

    private fun initPopupWindow() {
        val layout = View.inflate(this, R.layout.layout_group_member_search_popupwindow,null)

        val addMemberSearchList = layout.findViewById<RecyclerView>(R.id.addMemberSearchList)
        addMemberSearchList.layoutManager = LinearLayoutManager(this)
        addMemberSearchAdapter = AddMemberSearchAdapter(this)
        addMemberSearchList.adapter = addMemberSearchAdapter

        layout.findViewById<View>(R.id.addMemberCancel).setOnClickListener { popupWindow.dismiss() }
        layout.findViewById<View>(R.id.addMemberSearchConfirmButton).setOnClickListener {
            // Appends to the existing selection rather than replacing it, then returns the result
            // right away.
            val selectedTeachers = addMemberSearchAdapter.items.filter { it.isSelected }
            getUserId()
            selectedTeachers.forEach {
                selecteds.params.add(AddMemberTeacherParam(it.id,it.xm))
            }
            popupWindow.dismiss()
            goCreateGroupActivity()
        }

        // Height is 340 dp converted by dpToPx. A non-focusable popup leaves focus and typing in
        // the search EditText.
        popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(340)).apply {
            isFocusable = false;
            isOutsideTouchable = false
            // Lets the popup stay usable while the soft keyboard is up.
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        }
    }



    private fun initViewPager(){
        val viewPager = findViewById<ViewPager>(R.id.createGroupAddMemberViewPager)
        // With three pages, this keeps every fragment attached, so setSelected can read all tabs
        // and not just the visible one.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = object: FragmentPagerAdapter(supportFragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

            override fun getCount(): Int = tabs.size
            // getItem hands back the cached lazy instances; setSelected reads the attached pages
            // from the fragment manager. tabs and fragments must stay in the same order and have the same size.
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getPageTitle(position: Int): CharSequence = tabs[position]
        }
        // Tab labels come from getPageTitle, so they follow the order of tabs.
        findViewById<TabLayout>(R.id.createGroupAddMemberTabLayout).setupWithViewPager(viewPager)
    }
}
