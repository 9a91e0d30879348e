/*
 * Shows a full-screen dialog that promotes a module with an image and a button. The image, the
 * button's colours and its label come from a ModelView passed in the arguments under "data".
 * onCreateView configures the window and inflates the layout; onActivityCreated then reads the
 * argument and binds the views. Because of that order, onActivityCreated depends on mRootView
 * having been set. Both the close area and the button simply dismiss the dialog.
 */
package com.belnevia.wisedu.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.ModelView;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

/**
 * @description 首页模块弹窗
 */
public class HomeModelViewDialog extends DialogFragment {
    /**
     * Set in onCreateView; child views are looked up in it later, in onActivityCreated.
     */
    private View mRootView;
    private ModelView mModelView;
    private ImageView mModel_view_iv;
    private Button mClickBtn;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Overrides the WRAP_CONTENT height set in onCreateView, so the window fills the screen in
        // both directions.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mModelView = getArguments().getParcelable("data");
        mRootView.findViewById(R.id.close_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss variant keeps a click that arrives after onSaveInstanceState from
                // throwing.
                dismissAllowingStateLoss();
            }
        });

        mClickBtn = mRootView.findViewById(R.id.clickBtn);
        mClickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        mModel_view_iv = mRootView.findViewById(R.id.model_view_iv);
        try {
            ((GradientDrawable) mClickBtn.getBackground()).setColor(Color.parseColor("#" + mModelView.getBtnColor()));
            mClickBtn.setTextColor(Color.parseColor("#" + mModelView.getBtnTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mClickBtn.setText(mModelView.getBtnText());
        // Loads the large variant of the image URL into the image view.
        ImageLoaderUtil.displayOriginImg(ImageLoaderUtil.getBigImageUrl(mModelView.getImg()), mModel_view_iv, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // Touches outside the dialog do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        mRootView = inflater.inflate(R.layout.dialog_home_model_view, container, false);
        //去掉Dialog的背景和padding
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        //设置Dialog的显示位置和宽高
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        return mRootView;
    }
}
