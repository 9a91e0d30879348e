/*
 * Shows teacher records as RecyclerView rows, each with a checkbox, the record's xm as the title,
 * and its department names in full-width parentheses. Selection state lives in the teacher objects
 * themselves, because each checkbox writes straight into its record's isSelected.
 */
package com.belnevia.wisedu.todayschool.view.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belnevia.wisedu.R
import com.ixsalio.http.model.SchoolDistrictTeacherListResult

class AddMemberSearchAdapter(val context: Context) : RecyclerView.Adapter<AddMemberSearchAdapter.AddMemberSearchViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var items: List<SchoolDistrictTeacherListResult.Data.Teacher> = emptyList()


    class AddMemberSearchViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddMemberSearchViewHolder {
        val menuItemView = inflater.inflate(R.layout.layout_add_member_search_list_item, parent, false)
        return AddMemberSearchViewHolder(menuItemView)
    }

    override fun onBindViewHolder(holder: AddMemberSearchViewHolder, position: Int) {
        val element = items[position]
        holder.itemView.apply {
            // The new listener replaces the recycled row's old one before isChecked is set, so the
            // previous element is not overwritten. The new listener then only stores the same
            // value back.
            findViewById<CheckBox>(R.id.treeViewItemCheckBox).setOnCheckedChangeListener { compoundButton, b ->
                element.isSelected = b
            }
            findViewById<CheckBox>(R.id.treeViewItemCheckBox).isChecked = element.isSelected
            findViewById<TextView>(R.id.titleText).text = element.xm
            // An empty string clears the text, so a recycled row keeps no stale department label.
            if (element.departmentNames.isNotEmpty()) {
                findViewById<TextView>(R.id.numberOfPeopleText).text = "（${element.departmentNames}）"
            } else {
                findViewById<TextView>(R.id.numberOfPeopleText).text = ""
            }
        }
    }
    /**
     * Replaces the whole list and redraws every row; assigning items directly redraws nothing.
     */
    internal fun setData(members: List<SchoolDistrictTeacherListResult.Data.Teacher>) {
        items = members
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return items.size
    }
}
