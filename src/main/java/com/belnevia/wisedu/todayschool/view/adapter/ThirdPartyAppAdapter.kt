/*
 * Fills a draggable grid of third-party apps from a shared mutable list in which type 1 marks the
 * add tile and type 0 marks real apps. getView chooses each tile's corner badge by mode. In
 * add-to-my-apps mode, an app not yet in the favourite adapter gets an add badge; otherwise, an
 * admin in editing mode gets a delete badge. Dragging reorders the list in place and reports the
 * new order of real apps as comma-joined ids. Adding, editing and deleting go to the server first
 * and change the local list only when the reply's returnCode is 1.
 */
package com.belnevia.wisedu.todayschool.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.belnevia.wisedu.R
import com.belnevia.wisedu.user.widget.DialogUtils
import com.belnevia.wisedu.widget.draggridview.view.DragAdapterInterface
import com.ixsalio.http.model.NoDataAppBean
import com.ixsalio.http.model.ThirdPartyAppBean2
import com.ixsalio.http.rxjava.RetrofitManage
import com.ixsalio.http.rxjava.TransformUtils

import rx.Subscriber

/**
 * 服务页的第三方（通用）应用宫格。type 1 的一项是管理员的“添加”格；
 * 管理员在编辑状态下点应用可修改，点角标可删除；编辑“我的应用”时（isAddMyApp）角标把应用加入我的应用
 */
class ThirdPartyAppAdapter(
    private val context: Activity,
    private val apps: MutableList<ThirdPartyAppBean2.Data>,
    private val favAppAdapter: FavAppAdapter?,
    private val defRoleName: String
) : BaseAdapter(), DragAdapterInterface {

    /** 编辑状态下被点击、正在修改的应用 */
    @JvmField
    var clickedEditApp: ThirdPartyAppBean2.Data? = null
    var isEditing = false
    var isAddMyApp = false
    private var dragAdapterListener: DragAdapterListener? = null

    interface DragAdapterListener {
        fun onReorder(ids: String?, apps: List<ThirdPartyAppBean2.Data>?)
        fun onCancelFavourite(removeAdapter: FavAppAdapter?, app: ThirdPartyAppBean2.Data?)
    }

    fun setDragAdapterListener(listener: DragAdapterListener) {
        dragAdapterListener = listener
    }

    override fun getCount() = apps.size

    override fun getItem(position: Int): Any = apps[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Views are reused through convertView, so every branch below resets the visibility and
        // badge state a view may carry over from another tile.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.layout_service_item, null)
        val app = apps[position]
        val iconImg = view.findViewById<ImageView>(R.id.icon_img)
        val nameTv = view.findViewById<TextView>(R.id.name_tv)
        val deleteImg = view.findViewById<ImageView>(R.id.delete_img)
        view.findViewById<View>(R.id.recommend_icon).visibility = View.GONE
        if (app.type == 1) {
            iconImg.setImageResource(android.R.drawable.ic_input_add)
            nameTv.text = "添加"
            // INVISIBLE keeps the add tile's grid cell while adding to my apps, so other tiles do
            // not shift.
            view.visibility = if (isAddMyApp) View.INVISIBLE else View.VISIBLE
            deleteImg.visibility = View.GONE
            return view
        }
        // Needed because a recycled view may come from the add tile hidden above.
        view.visibility = View.VISIBLE
        iconImg.setImageResource(R.drawable.default_app)
        nameTv.text = app.appName
        val normalApp = app.toNormalApp()
        when {
            // The add-badge case is checked first, so in add-to-my-apps mode an app not yet a
            // favourite gets the add badge even for an editing admin; an app already a favourite
            // falls through to the editing check.
            isAddMyApp && favAppAdapter != null && !favAppAdapter.favApps.contains(normalApp) -> {
                deleteImg.setImageResource(android.R.drawable.ic_input_add)
                deleteImg.visibility = View.VISIBLE
                deleteImg.setOnClickListener {
                    favAppAdapter.favApps.add(normalApp)
                    // Both adapters refresh, so the favourite grid shows the app and this tile
                    // loses its add badge on rebind.
                    favAppAdapter.notifyDataSetChanged()
                    notifyDataSetChanged()
                }
            }
            isEditing && "学校管理员" == defRoleName -> {
                deleteImg.setImageResource(android.R.drawable.ic_delete)
                deleteImg.visibility = View.VISIBLE
                deleteImg.setOnClickListener { deleteThirdPartyApp(app) }
            }
            else -> deleteImg.visibility = View.GONE
        }
        return view
    }

    override fun reOrder(oldPosition: Int, newPosition: Int) {
        // 末尾的“添加”格不参与排序
        if (newPosition >= apps.size || apps[newPosition].type == 1) {
            return
        }
        // Remove-then-insert moves the item; e.g. [A, B, C, add] moving 0 to 2 gives [B, C, A,
        // add].
        apps.add(newPosition, apps.removeAt(oldPosition))
        notifyDataSetChanged()
        // Only type 0 apps are reported, so the add tile never appears in the id string, e.g.
        // "12,5,9".
        val realApps = apps.filter { it.type == 0 }
        dragAdapterListener?.onReorder(realApps.joinToString(",") { it.id.toString() }, realApps)
    }

    /**
     * 添加（isAdd）或修改第三方应用：名称、链接、简介、安卓包名
     */
    fun addOrEditThirdPartyApp(isAdd: Boolean, app: ThirdPartyAppBean2.Data) {
        val dialog = DialogUtils.showAddThirdPartyAppDialog(context)
        val etName = dialog.findViewById<EditText>(R.id.et_app_name)
        val etLink = dialog.findViewById<EditText>(R.id.et_app_link)
        val etIntro = dialog.findViewById<EditText>(R.id.et_app_intro)
        val etPackage = dialog.findViewById<EditText>(R.id.et_package_name)
        if (!isAdd) {
            etName.setText(app.appName)
            etLink.setText(app.appLink)
            etIntro.setText(app.appIntro)
            etPackage.setText(app.packageName)
        }
        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            val name = etName.text.toString().trim()
            val link = etLink.text.toString().trim()
            // Name and link are both required after trimming; the dialog stays open when the check
            // fails.
            if (name.isEmpty() || link.isEmpty()) {
                Toast.makeText(context, "请填写应用名称和链接", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val params = hashMapOf(
                "title" to name,
                "url" to link,
                "describ" to etIntro.text.toString().trim(),
                "packageName" to etPackage.text.toString().trim()
            )
            val request = if (isAdd) {
                RetrofitManage.getInstance().addThirdPartyApp(params)
            } else {
                // Only an edit adds the app's id to the request.
                params["id"] = app.id.toString()
                RetrofitManage.getInstance().modifyThirdPartyApp(params)
            }
            request.compose(TransformUtils.defaultSchedulers())
                .subscribe(object : Subscriber<NoDataAppBean>() {
                    override fun onCompleted() {}

                    override fun onError(e: Throwable?) {
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(t: NoDataAppBean) {
                        Toast.makeText(context, t.msg, Toast.LENGTH_SHORT).show()
                        // The server message is shown whatever the code; any code other than 1
                        // leaves the list and dialog as they are.
                        if (t.returnCode != 1) {
                            return
                        }
                        if (isAdd) {
                            // 新应用排在“添加”格之前
                            val added = ThirdPartyAppBean2.Data(params["describ"]!!, 0, name, link, params["packageName"]!!, 0)
                            // indexOfFirst gives -1 when there is no add tile, and
                            // coerceAtLeast(0) then inserts at the front; with [A, B, add] the new
                            // app lands at index 2.
                            apps.add(apps.indexOfFirst { it.type == 1 }.coerceAtLeast(0), added)
                        } else {
                            // Edits change the same object the list holds, so only a redraw is
                            // needed.
                            app.appName = name
                            app.appLink = link
                            app.appIntro = params["describ"]!!
                            app.packageName = params["packageName"]!!
                        }
                        notifyDataSetChanged()
                        // Closing only after success lets the user correct the fields and resend
                        // after a failed save.
                        dialog.dismiss()
                    }
                })
        }
    }

    private fun deleteThirdPartyApp(app: ThirdPartyAppBean2.Data) {
        RetrofitManage.getInstance().deleteThirdPartyApp(app.id)
            .compose(TransformUtils.defaultSchedulers())
            .subscribe(object : Subscriber<NoDataAppBean>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable?) {
                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show()
                }

                override fun onNext(t: NoDataAppBean) {
                    Toast.makeText(context, t.msg, Toast.LENGTH_SHORT).show()
                    if (t.returnCode == 1) {
                        // List.remove drops the first element equal to app, then the grid is
                        // redrawn.
                        apps.remove(app)
                        notifyDataSetChanged()
                    }
                }
            })
    }
}
