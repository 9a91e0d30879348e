/*
 * Lays out one or more images from a url list as hand-placed children: onLayout does nothing, and
 * every child gets its bounds from a direct layout() call while notifyDataSetChanged rebuilds it.
 * setUrlList copies the list and calls notifyDataSetChanged, which clears all children and sets
 * this view's own layout params to the size it computes. A single image is sized from a width and
 * height found in its url, or shown as a square until a subclass measures it and calls
 * setOneImageLayoutParams; several images fill a grid whose rows and columns come from
 * generateChildrenLayout. Subclasses load the pictures and handle clicks through the abstract
 * methods.
 */
package com.module.basis.ui.view.widget.ninegridlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.R;
import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据图片url列表布局一张或多张图片
 *
 */
public abstract class NineGridLayout extends ViewGroup {

    protected Context mContext;

    //照片墙和图片与图片的间隙
    private float mSpacing = DEFUALT_SPACING;

    //默认为不显示所有
    private boolean mIsShowAll = false;

    /**
     * determines the row count and column count according to the length of the images.
     */
    private int mColumns;
    /**
     * Set by generateChildrenLayout before each grid pass; layoutParams and findPosition both read
     * them.
     */
    private int mRows;

    /** the width of NineGridLayout */
    private int mTotalWidth;
    /** the single image's width and height when show single image */
    private int mSingleWidth;
    private int mSquareWidth;

    /**
     * the length of nine-grid
     */
    private static final int MAX_COUNT = 9;
    /**
     * Used as pixels, not dp: getDimension returns pixels and this default is passed to it without
     * conversion.
     */
    private static final float DEFUALT_SPACING = 3f;
    private List<String> mUrlList = new ArrayList<>();

    /**
     * Layout params given to grid children (80 dp square); singleParams (165 dp square) go to the
     * child when the list holds one url. Grid cell bounds come from layoutImageView, not from
     * these.
     */
    private ViewGroup.LayoutParams params;
    private ViewGroup.LayoutParams singleParams;

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        mSpacing = array.getDimension(R.styleable.NineGridLayout_sapcing, DEFUALT_SPACING);
        array.recycle();
        init(context);
    }

    /**
     * 初始化操作
     * @param context
     */
    private void init(Context context) {
        this.mContext = context;
        this.mTotalWidth = UIUtils.dip2px(250);
        this.mSingleWidth = UIUtils.dip2px(80);
        this.mSquareWidth = UIUtils.dip2px(165);//图片的最大宽度165dp

        // mUrlList is always empty during construction, so the layout starts hidden until a
        // non-empty list arrives.
        if (getListSize(mUrlList) == 0) {
            setVisibility(GONE);
        }
        params = new ViewGroup.LayoutParams(mSingleWidth, mSingleWidth);
        singleParams = new ViewGroup.LayoutParams(mSquareWidth, mSquareWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 子view在添加时已直接确定位置，这里不做布局
     *
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * 设置图片与图片之间的间距
     *
     * @param Spacing
     */
    public void setSpacing(float Spacing) {
        this.mSpacing = Spacing;
    }

    /**
     * 是否显示所有图片，不显示所有时最多布局三行
     *
     * @param isShowAll
     */
    public void setIsShowAll(boolean isShowAll) {
        this.mIsShowAll = isShowAll;
    }

    /**
     * 根据图片url布局图片
     *
     */
    public void setUrlList(List<String> urlList) {
        // An empty or null list hides the layout and returns before touching mUrlList, so the
        // earlier children stay, only hidden.
        if (getListSize(urlList) == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        mUrlList.clear();
        mUrlList.addAll(urlList);
        notifyDataSetChanged();
    }

    /**
     * 根据url中解析出的宽高信息计算单张图片的显示宽高
     */
    private int[] getImgInfo(String[] params) {
        int[] wh = new int[2];
        // Only a url that splits into exactly four parts on "_x" is parsed, with parts 1 and 2
        // read as width and height; a non-numeric part throws NumberFormatException. The longer
        // side becomes mSquareWidth and the shorter side keeps the ratio but is at least 60 dp.
        // Example at density 3 (mSquareWidth 495): 600 by 300 gives 495 by 247, while 600 by 60
        // gives 495 by 49, raised to 180.
        if (params != null && params.length == 4) {
            int width = Integer.valueOf(params[1]);
            int height = Integer.valueOf(params[2]);

            //1.竖长图
            if (height > width) {
                wh[1] = mSquareWidth;
                wh[0] = mSquareWidth * width / height;
                wh[0] = wh[0] < UIUtils.dip2px(60) ? UIUtils.dip2px(60) : wh[0];
                return wh;

                //2.横长图
            } else if (height < width) {
                wh[0] = mSquareWidth;
                wh[1] = mSquareWidth * height / width;
                wh[1] = wh[1] < UIUtils.dip2px(60) ? UIUtils.dip2px(60) : wh[1];
                return wh;

                //3.正方形图
            } else {
                wh[0] = wh[1] = mSquareWidth;
                return wh;
            }
        }
        return null;
    }

    /**
     * The longer side must exceed the screen's matching side measured in dp and be more than 2.75
     * times the shorter side. Equal sides take the height branch and give false. Example: 400 by
     * 1500 on a screen 640 dp high counts as long, since 1500 > 640 and 1500 / 400 = 3.75.
     */
    public static boolean imgIsLong(int width,int height){
        int heightDiv = UIUtils.px2dip(UIUtils.getScreenHeight());
        int widthDiv = UIUtils.px2dip(UIUtils.getScreenWidth());
        //较长的一边超过屏幕对应边的dip值，且长短边之比大于2.75时视为长图
        if(width > height){
            if(width > widthDiv && ((double)width/height) > 2.75){
                return true;
            }else {
                return false;
            }
        }else {
            if(height > heightDiv && ((double)height/width) > 2.75){
                return true;
            }else {
                return false;
            }
        }
    }
    /**
     * 每次调用时根据图片数据重新摆放所有图片
     *
     * 1. 只有一张图片时，按url中的宽高信息确定尺寸，没有宽高信息时按正方形显示
     * 2. 多张图片时，按行列网格布局
     */
    public void notifyDataSetChanged() {
        this.removeAllViews();
        int itemCount = getListSize(mUrlList);
        if (itemCount > 0) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }

        if (itemCount == 1) {
            String url = mUrlList.get(0);
            String[] params = null;
            int[] wh = null;

            //url中带有宽高信息时解析尺寸
            if (!TextUtils.isEmpty(url) && url.contains("_x")) {
                // params keeps the split parts so the long-picture check below can reuse the
                // parsed width and height.
                params = url.split("_x");
                wh = getImgInfo(params);
            }
            RatioImageView imageView = createImageView(0, url);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (wh != null && wh.length == 2) {
                //按照解析出的尺寸显示
                layoutParams.width = wh[0];
                layoutParams.height = wh[1];
                setLayoutParams(layoutParams);
                imageView.layout(0, 0, wh[0], wh[1]);
                addView(imageView);
                displayOneImage(imageView, url, params, true);
                //如果是动图或长图,按照显示的尺寸打图标
                if (url.toLowerCase().endsWith(".gif")) {
                    addImgLogo( wh[0], wh[1], "动图");
                } else if(imgIsLong(Integer.valueOf(params[1]),Integer.valueOf(params[2]))){
                    addImgLogo( wh[0], wh[1], "长图");
                }
            } else {
                //没有尺寸信息时先按正方形显示
                layoutParams.width = mSquareWidth;
                layoutParams.height = mSquareWidth;
                setLayoutParams(layoutParams);
                imageView.layout(0, 0, mSquareWidth, mSquareWidth);
                addView(imageView);
                displayOneImage(imageView, url, params, false);
            }
        } else {//多张图
            // Grid size is decided before any child is placed, because layoutParams and
            // findPosition read mRows and mColumns.
            generateChildrenLayout(itemCount);
            layoutParams();
            for (int i = 0; i < itemCount; i++) {
                String url = mUrlList.get(i);
                // Without show-all, indexes 0 to 7 are placed and the image at index 8 is placed
                // just before the method returns, so at most nine children are added even for
                // longer lists. With show-all every url is placed.
                if (!mIsShowAll) {
                    if (i < 8) {
                        RatioImageView imageView = createImageView(i, url);
                        layoutImageView(imageView, i, url);
                    } else {
                        if (itemCount > MAX_COUNT) {
                            RatioImageView imageView = createImageView(i, url);
                            layoutImageView(imageView, i, url);
                        } else {
                            RatioImageView imageView = createImageView(i, url);
                            layoutImageView(imageView, i, url);
                        }

                        //not need to compute the other images's position, because addView one times
                        return;
                    }
                } else {
                    RatioImageView imageView = createImageView(i, url);
                    layoutImageView(imageView, i, url);
                }
            }
        }
    }

    /**
     * reset the NineGridLayout's params after the children's position has changed
     */
    private void layoutParams() {
        int mtuSingleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // Example: 3 columns of 248 px cells (density 3) with spacing 3 give 750 px. The cell size
        // is the one layoutImageView computes from mTotalWidth.
        layoutParams.width = (int) (mtuSingleWidth * mColumns + mSpacing * (mColumns - 1));
        layoutParams.height = (int) (mtuSingleWidth * mRows + mSpacing * (mRows - 1));
        this.setLayoutParams(layoutParams);
    }

    /**
     * create the ImageView
     * @param i
     * @param url
     * @return
     */
    private RatioImageView createImageView(final int i, final String url) {
        // Every child is center-cropped; its layout params depend on whether the list holds one
        // url or several. The click listener captures the index and url and passes mUrlList
        // itself, so the handler sees the list as it is at click time.
        RatioImageView imageView = new RatioImageView(mContext);
        if (mUrlList.size() == 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(singleParams);
        } else if (mUrlList.size() > 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(params);
        }

        //加载时显示的默认背景色
        imageView.setBackgroundColor(UIUtils.getColor(R.color.cirlce_img_bg));

        //注册点击事件
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickImage(i, url, mUrlList);
            }
        });
        return imageView;
    }

    /**
     * 根据索引位置布局多张图片中的一张
     */
    private void layoutImageView(RatioImageView imageView, int position, String url) {
        //we set the image's width and height is equal
        int singleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        int singleHeight = singleWidth;

        //get the row and column number of image
        int[] position1 = findPosition(position);

        // Example at density 3 with spacing 3: cells are 248 px, so index 4 in a three-column grid
        // (row 1, column 1) spans 251 to 499 on both axes.
        int left = (int) ((singleWidth + mSpacing) * position1[1]);
        int top = (int) ((singleHeight + mSpacing) * position1[0]);
        int right = left + singleWidth;
        int bottom = top + singleHeight;

        imageView.layout(left, top, right, bottom);
        this.addView(imageView);
        // The label is added after the image, so it draws above it, aligned to this cell's
        // bottom-right corner.
        if (url.toLowerCase().endsWith(".gif")) {
            addImgLogo(right,bottom, "动图");
        }
        displayImage(imageView, url);
    }

    /**
     * 只有一张图片时加载图片内容
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, String[] params, boolean needPreLoad);

    /**
     * 根据给定的索引找到需要展示的图片的位置
     */
    private int[] findPosition(int childNum) {
        // Scans every cell for row * mColumns + column == childNum; the break ends only the inner
        // loop. Example: with 4 images (2 columns), index 3 gives row 1, column 1. An index
        // outside the grid leaves {0, 0}.
        int[] position = new int[2];
        for (int i = 0; i < mRows; i++) {
            for (int j = 0; j < mColumns; j++) {
                if ((i * mColumns + j) == childNum) {
                    position[0] = i;//row
                    position[1] = j;//column
                    break;
                }
            }
        }
        return position;
    }

    /**
     * 根据图片数量确定布局的行数和列数
     *
     * determine the row and column number of the view group
     *
     * @param length
     */
    private void generateChildrenLayout(int length) {
        //1-3张图一行
        if (length <= 3) {
            // One to three images share one row, one column each; four use a 2 by 2 grid; five and
            // six use 2 by 3; more use three columns.
            mRows = 1;
            mColumns = length;
            //4-6张两行
        } else if ((length >= 4) && (length <= 6)) {
            mRows = 2;
            mColumns = 3;
            //4张图两列
            if (length == 4) {
                mColumns = 2;
            }
        } else {
            mColumns = 3;
            if (mIsShowAll) {
                //显示全部时按数量计算行数
                mRows = length / mColumns;
                // Show-all rounds the row count up: 10 images give 10 / 3 = 3 rows plus one for
                // the remainder, so 4. Otherwise three rows, matching the nine children
                // notifyDataSetChanged places.
                if ((length % mColumns) > 0) mRows++;
            } else {
                //默认显示3行
                mRows = 3;
            }
        }
    }

    /**
     * 按给定的宽高重新设置单张图片及本布局的尺寸
     */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height, boolean beyondLong,String url) {
        // Resizes the child and this layout together once a subclass knows the real size. The GIF
        // test here matches any url ending in "gif", with or without the dot.
        imageView.setLayoutParams(new LayoutParams(width, height));
        imageView.layout(0, 0, width, height);
        LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = (width);
        layoutParams.height = (height);
        setLayoutParams(layoutParams);
        if (url.toLowerCase().endsWith("gif")) {
            addImgLogo( width, height,"动图");
        } else if (beyondLong){
            addImgLogo( width, height,"长图");
        }
    }

    /**
     * Places a 28 by 16 dp white-text label whose bottom-right corner is at (right, bottom) in
     * this layout's coordinates.
     */
    private void addImgLogo(int right,int bottom,String tips){
        TextView imgPicLogo = new TextView(mContext);
        imgPicLogo.setText(tips);
        imgPicLogo.setTextColor(Color.WHITE);
        imgPicLogo.setPadding(UIUtils.dip2px(4), UIUtils.dip2px(1),
                UIUtils.dip2px(4), UIUtils.dip2px(1));
        imgPicLogo.setTextSize(10);
        imgPicLogo.setGravity(Gravity.CENTER);
        imgPicLogo.setBackgroundResource(R.drawable.shape_img_type);
        right = right - UIUtils.dip2px(28);
        bottom = bottom - UIUtils.dip2px(16);
        imgPicLogo.layout(right,bottom,
                right + UIUtils.dip2px(28),bottom + UIUtils.dip2px(16));
        addView(imgPicLogo);
    }
    /**
     * @param imageView
     * @param url
     */
    protected abstract void displayImage(RatioImageView imageView, String url);

    /**
     * 子类实现图片点击事件
     *
     * @param position
     * @param url
     */
    protected abstract void onClickImage(int position, String url, List<String> urlList);

    private int getListSize(List<String> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }
}
