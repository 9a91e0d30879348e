/*
 * Lists students as parent entries, one row per student, showing the student's xm with a fixed
 * suffix. Each row also shows the number of linked family users and an avatar chosen by whether
 * that family list exists. setData swaps in a new list and rebinds every row.
 */
package com.belnevia.wisedu.todayschool.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belnevia.wisedu.R
import com.ixsalio.http.model.StuTeacherBean

import de.hdodenhof.circleimageview.CircleImageView

class ParentAdapter2(context: Context) : RecyclerView.Adapter<ParentAdapter2.ParentViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var items: List<StuTeacherBean.DataBean.StudentListBean> = emptyList()

    fun setData(items: List<StuTeacherBean.DataBean.StudentListBean>) {
        this.items = items
        notifyDataSetChanged()
    }

    inner class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentViewHolder {

        val itemView = inflater.inflate(R.layout.layout_parent_item, parent, false)
        return ParentViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ParentViewHolder, position: Int) {

        val students = items[position]
        holder.itemView.findViewById<TextView>(R.id.tvParent).text = students.xm + "的家长"
        val tvCount = holder.itemView.findViewById<TextView>(R.id.tvCount)
        val ivAvatar = holder.itemView.findViewById<CircleImageView>(R.id.ivAvatar)
        val userFamilyList = students.userFamilyList
        // A null family list shows the unbound icon and "(0)"; an empty but non-null list shows
        // the bound icon with "(0)".
        if (userFamilyList == null) {
            ivAvatar.setImageResource(R.drawable.unbind_jiazhang)
            tvCount.text = "(0)"
        } else {
            ivAvatar.setImageResource(R.drawable.jiazhang_icon)
            // Example: two family entries give "(2)".
            tvCount.text = "(" + userFamilyList.size + ")"
        }

    }

    override fun getItemCount() = items.size
}
