/*
 * A title bar with a back icon on the left, a title in the middle and a right-hand frame that
 * takes views supplied by the caller. Both constructors inflate the navigationbar layout into the
 * bar itself and attach one touch listener to the back icon and the right frame. When a finger
 * lifts on either one, the touch is forwarded to the optional OnNaigationBarListener. Setters
 * change the title text, font, size and color, the bar's visibility, and the enabled state of both
 * sides.
 */
package com.belnevia.wisedu.todayschool.alilive.live.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.wisedu.R;

/**
 * 标题试图
 */

public class UINavigationBar extends RelativeLayout implements View.OnTouchListener {

    private Context mContext;
    /**
     * inflate returns the bar itself here, because the bar is passed as the root.
     */
    private View mContentView;
    private TextView mTextViewTitle;
    private ImageView mImageViewBack;
    private FrameLayout flNavigationRight;
    /**
     * May be null; touches on the back icon or right frame are then ignored.
     */
    private OnNaigationBarListener barListener;

    /**
     * Both methods are called on ACTION_UP from onTouch.
     */
    public interface OnNaigationBarListener{

        public void OnNaigationViewBack();

        public void OnRightClick();
    }

    public UINavigationBar(Context context) {
        super(context);
        mContext = context;
        initView(mContext);
    }

    public UINavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(mContext);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children directly to the bar and returns
        // the bar.
        mContentView = LayoutInflater.from(context).inflate(R.layout.navigationbar,this);
        if (mContentView != null){
            mImageViewBack = (ImageView) mContentView.findViewById(R.id.iv_navigation_left_back);
            mTextViewTitle = (TextView) mContentView.findViewById(R.id.tv_navigation_title);
            flNavigationRight = (FrameLayout) mContentView.findViewById(R.id.fl_navigation_right);
            mImageViewBack.setOnTouchListener(this);
            flNavigationRight.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger lift triggers a callback. Returning true for every event consumes the down
        // and move events too, which keeps the rest of the gesture, and so the lift, coming to
        // this listener.
        if (event.getAction() == MotionEvent.ACTION_UP){
            if (v == mImageViewBack){
                onBack();
            }else  if (v == flNavigationRight){
                onRightClick();
            }
        }
        return true;
    }

    public String getmTextViewTitle() {
        return mTextViewTitle.getText().toString();
    }

    public void setmTextViewTitle(String title) {
        if (mTextViewTitle!=null){
            mTextViewTitle.setText(title);
        }
    }

    public void setmTextViewTypeface(Typeface typeface) {
        if (mTextViewTitle!=null){
            mTextViewTitle.setTypeface(typeface);
        }
    }

    public void setmTextViewSize(float size) {
        mTextViewTitle.setTextSize(size);
    }

    public void setmTextViewColor(String mTextViewColor) {
        // The string is parsed as a decimal color int. For example, "-16777216" is 0xFF000000,
        // which is opaque black.
        mTextViewTitle.setTextColor(Integer.parseInt(mTextViewColor));
    }

    public void setNavigationBarHide(boolean isHideStatus){
        if (isHideStatus){
            // GONE also gives up the bar's layout space, unlike INVISIBLE.
            this.setVisibility(View.GONE);
        }else {
            this.setVisibility(View.VISIBLE);
        }
    }

    //返回
    private void onBack(){
        if (barListener!=null){
            barListener.OnNaigationViewBack();
        }
    }

    //点击扩展按钮
    private void onRightClick(){
        if (barListener!=null){
            barListener.OnRightClick();
        }
    }

    /**
     * Views are added on top of any already in the frame; call RightRemoveView first to replace
     * them.
     */
    public void setRightView(View view){
        if (null != view){
            if (flNavigationRight != null){
                flNavigationRight.addView(view);
            }
        }
    }

    /**
     * Which overload runs depends on the argument's static type; both add the view in the same
     * way.
     */
    public void setRightView(ViewGroup view){
        if (null != view){
            if (flNavigationRight != null){
                flNavigationRight.addView(view);
            }
        }
    }

    public void setLeftViewEnable(boolean canClick){
        // A disabled view does not pass touches to its touch listener, so this also stops the back
        // callback.
        mImageViewBack.setEnabled(canClick);
    }

    public void RightRemoveView(){
        if (null != flNavigationRight){
            flNavigationRight.removeAllViews();
        }
    }

    public void setRightCanEnable(boolean canClick){
        if (null != flNavigationRight){
            // Disabling the frame likewise stops OnRightClick from being called.
            flNavigationRight.setEnabled(canClick);
        }
    }

    public void setBarListener(OnNaigationBarListener barListener) {
        this.barListener = barListener;
    }
}
