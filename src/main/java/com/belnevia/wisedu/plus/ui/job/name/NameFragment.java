/*
 * Lets the user type or pick a school or major name and returns it to the hosting activity. The
 * type passed to newInstance sets the title and hint. Every edit of the text field asks
 * NamePresenter for matching names, and the results come back through showNames, which refills the
 * list behind the adapter. Tapping a row writes its name into the field, which triggers a fresh
 * query. The title bar's right action finishes with the field's text as the result.
 */
package com.belnevia.wisedu.plus.ui.job.name;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.Name;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.job.name.adapter.NameAdapter;
import com.belnevia.wisedu.plus.widget.ClearEditText;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.widget.recyclerview.wrapper.EmptyWrapper;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NameFragment extends MvpFragment implements NameContract.View {
	NamePresenter presenter;
	public static final String TYPE = "type";
	/**
	 * Result extra key that holds the field's text when the activity finishes with RESULT_OK.
	 */
	public static final String NAME = "name";
	public static final int TYPE_SCHOOL = 1;
	public static final int TYPE_MAJOR = 2;
	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.et_name)
	ClearEditText etName;
	@BindView(R.id.rv_name)
	RecyclerView rvName;

	ArrayList<Name> mNameList;
	NameAdapter nameAdapter;
	Name currentTenantName, currentMajorName;

	int currentType = TYPE_SCHOOL;

	public static NameFragment newInstance(int type) {
		NameFragment fragment = new NameFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(TYPE, type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void inject() {
		presenter = new NamePresenter(this);
		mBasePresenter = presenter;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_name_choose;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mNameList = new ArrayList<>();
		currentTenantName = new Name(SystemManager.getInstance().getTenantInfo().name);
		currentMajorName = new Name(SystemManager.getInstance().getLoginUserInfo().major);
		// A missing argument falls back to TYPE_SCHOOL, and any value other than TYPE_SCHOOL is
		// handled as a major lookup.
		currentType = getArguments().getInt(TYPE,
				TYPE_SCHOOL);
		if (currentType == TYPE_SCHOOL) {
			titleBar.setTitleName("选择学校");
			etName.setHint(R.string.input_or_choose_school);
		} else {
			titleBar.setTitleName("选择专业");
			etName.setHint(R.string.input_or_choose_major);
		}
		etName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs a new query on every edit, including the setText done by a row tap.
				presenter.getNames(s.toString(), currentType);
			}
		});
		// The first query uses the field's current text; with an empty field the presenter's
		// pattern matches every row.
		presenter.getNames(etName.getText().toString(), currentType);
		titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
			@Override
			public void onClick(View view) {
				// The result is the raw field text, whether typed or filled from a row, even when
				// it is empty.
				getActivity().setResult(Activity.RESULT_OK,new Intent().putExtra(NAME,etName.getText().toString()));
				getActivity().finish();
			}
		});
	}


	@Override
	public void showNames(List<Name> nameList) {
		// mNameList is the same list the adapter holds, so it is cleared and refilled in place
		// rather than replaced.
		mNameList.clear();
		mNameList.addAll(nameList);
		// The adapter, empty-view wrapper, layout manager and divider are set up only on the first
		// result; later results just notify the wrapper returned by getAdapter.
		if (nameAdapter == null) {
			nameAdapter = new NameAdapter(mNameList);
			nameAdapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					etName.setText(mNameList.get(position).getName());
					// Moves the cursor to the end of the filled-in text.
					etName.setSelection(etName.length());
				}
			});
			EmptyWrapper mEmptyWrapper = new EmptyWrapper<>(nameAdapter);
			mEmptyWrapper.setEmptyView(R.layout.item_record_empty_name);
			rvName.setAdapter(mEmptyWrapper);
			rvName.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
			rvName.addItemDecoration(
					new HorizontalDividerItemDecoration.Builder(mActivity)
							.color(getResources().getColor(R.color.contact_divider))
							.sizeResId(R.dimen.contact_divider)
							.marginResId(R.dimen.contact_space, R.dimen.contact_space)
							.build());
		} else {
			rvName.getAdapter().notifyDataSetChanged();
		}
	}


}
