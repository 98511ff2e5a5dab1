/*
 * Builds a title bar from layout attributes. The constructor reads the topbar styleable, adds
 * optional left and right controls, sets the background, and then adds a centered title, either as
 * plain text or as a clickable row of text plus an arrow image. Taps on the left control, the
 * right button and the title row go to listeners that are read at tap time, so they may be set
 * after construction or left null. setTitle and setUpOrDown change the title text and the arrow
 * image afterwards; both rely on views that only the one- and two-argument constructors create.
 */
package com.cybevex.crm.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.cybevex.crm.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class Topbar extends PercentRelativeLayout {

    /**
     * Left-side settings read by the init methods. Dimensions are in pixels, as returned by
     * getDimension, and zero means keep the default size or margin.
     */
    private float leftHeight, leftWidth, leftTextSize, leftMargin;
    private ColorStateList leftTextColor;
    private Drawable leftBackground;
    private String leftText;

    /**
     * Arrow image next to the title. It is created only when the title-menu mode is chosen and
     * otherwise stays null.
     */
    private ImageView moveIv;
    private TextView tvTitle;
    /**
     * Layout rules for the left and right icons. rightParams is only built when a right icon
     * drawable is given.
     */
    private LayoutParams leftParams, rightParams;

    private float rightHeight, rightWidth, rightTextSize,rightMargin;
    private ColorStateList rightTextColor;
    private Drawable rightBackground;
    private String rightText;
    private Button leftButton, rightButton;
    private TopbarLeftClickListener leftListener;
    private TopbarRightClickListener rightListener;
    private TitleMenuClickListener titleMenuClickListener;
    private LayoutParams titleParams;

    /**
     * title 点击事件
     */
    public void setTitleClickListener(TitleMenuClickListener titleMenuClickListener) {
        this.titleMenuClickListener = titleMenuClickListener;
    }

    public void setOnTopbarLeftClickListener(TopbarLeftClickListener listener) {
        this.leftListener = listener;
    }

    public void setOnTopbarRightClickListener(TopbarRightClickListener listener) {
        this.rightListener = listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Topbar(Context context) {
        this(context,null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the one-argument constructor attrs is null, so every read falls back to its
        // default. menu_style and left_right are then -1, which adds no side controls and a plain
        // title, and the title text is null.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.topbar);
        // getDimension gives pixels, so the default is 18sp in pixels as well.
        float title_text_size = array.getDimension(21,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics()));
        int title_text_color = array.getColor(20, 0xffffff);
        String title = array.getString(18);
        // Selects the side controls: 0 adds both, 1 only the left, 2 only the right. Any other
        // value, including the -1 default, adds neither.
        int menu_style = array.getInteger(0, -1);
        Drawable topbar_top_background = array.getDrawable(22);
        int left_right = array.getInteger(19, -1);

        switch (menu_style) {
            case 0:     //左&右
                initLeftBackButton(context, array);
                initRightButton(context, array);
                break;
            case 1:   //左
                initLeftBackButton(context, array);
                break;
            case 2:   //右
                initRightButton(context, array);
                break;
        }
        // Recycled only after the init methods, because they read their attributes from this same
        // array.
        array.recycle();

        //背景
        setBackgroundDrawable(topbar_top_background);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_text_size);
        tvTitle.setTextColor(title_text_color);
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        // The title is as wide as its content, fills the bar's height and sits in the center, so
        // it stays centered whatever side controls were added.
        titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // Picks the title form: 1 wraps the title and an arrow in one clickable row, while 0, -1
        // and any other value add the title alone.
        switch (left_right) {
            case 1:
                moveIv = new ImageView(context);
                moveIv.setImageResource(R.mipmap.show_more_white);
                // 85 by 85 is in raw pixels, so the arrow's size on screen varies with display
                // density.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(85, 85);
                moveIv.setLayoutParams(layoutParams);

                LinearLayout layout = new LinearLayout(context);
                layout.setHorizontalGravity(Gravity.NO_GRAVITY);
                layout.setGravity(Gravity.CENTER);
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                layout.addView(tvTitle);
                layout.addView(moveIv);

                // The whole row, text and arrow together, forms the tap target, and the listener
                // field is read only when a tap happens.
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (titleMenuClickListener != null) {
                            titleMenuClickListener.titleClick();
                        }
                    }
                });
                addView(layout, titleParams);

                break;
            case 0://文字
            default:
                addView(tvTitle, titleParams);
                break;
        }

    }

    private void setMenu(Context context, int number){
        int width = getWidth();
        LayoutParams params = new LayoutParams(width / 2,
                SizeUtils.dp2px(32));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.shape_color_1c6ab3);
    }

    /**
     * This constructor calls only the superclass, so no title or side controls are created, and
     * setTitle or setUpOrDown would find null views.
     */
    public Topbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initLeftBackButton(Context context, TypedArray array) {
        leftBackground = array.getDrawable(1);
        leftWidth = array.getDimension(9, 0);
        leftHeight = array.getDimension(2, 0);
        leftMargin = array.getDimension(4, 0);

        // Width of the tap area rather than of the icon. Zero keeps the button at its content
        // width.
        float leftParamsWidth = array.getDimension(5, 0);

        ImageView leftBackButton = new ImageView(context);

        // Like the right icon, the tint needs a given icon; without one the button has no image.
        if (null != leftBackground) {
            leftBackground.setTint(0xffffffff);
        }

        leftBackButton.setBackgroundDrawable(leftBackground);

        // Zero from an attribute leaves the icon at its content size. A nonzero width, height or
        // left margin overrides it; for example, a 48-pixel width sets leftParams.width to 48.
        leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        leftParams.addRule(CENTER_VERTICAL);
        //修改宽度
        if (0 != leftWidth) {
            leftParams.width = (int) leftWidth;
        }
        //修改高度
        if (0 != leftHeight) {
            leftParams.height = (int) leftHeight;
        }
        //设置 Margin
        if (0 != leftMargin) {
            leftParams.setMargins((int)leftMargin, 0, 0, 0); //子View的四个margin
        }
        addView(leftBackButton, leftParams);

        Button backButton = new Button(context);
        // The color 0xffffff has a zero alpha byte, so the button draws nothing and serves only as
        // the touch area.
        backButton.setBackgroundColor(0xffffff);
        LayoutParams backButtonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backButtonParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        if (0 != leftParamsWidth) {
            backButtonParams.width = (int) leftParamsWidth;
        }

        // Added after the icon, so it lies above it and receives the taps that land on the icon.
        addView(backButton, backButtonParams);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.leftClick();
                }
            }
        });
    }

    private void initRightTextButton(Context context, TypedArray array) {
        float rightParamsWidth = array.getDimension(13, 0);
        Button backButton = new Button(context);
        backButton.setBackgroundColor(0xffffff);
        LayoutParams backButtonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backButtonParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        if (0 != rightParamsWidth) {
            backButtonParams.width = (int) rightParamsWidth;
        }

        addView(backButton, backButtonParams);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.leftClick();
                }
            }
        });
    }

    private void initLeftButton(Context context, TypedArray array) {
        leftTextColor = array.getColorStateList(7);
        leftTextSize = array.getDimension(8, 0);
        leftBackground = array.getDrawable(1);
        leftText = array.getString(6);
        leftWidth = array.getDimension(9, 0);
        leftHeight = array.getDimension(2, 0);
        leftMargin = array.getDimension(4, 0);

        leftButton = new Button(context);
        if (null != leftTextColor) {
            leftButton.setTextColor(leftTextColor);
        }
        leftButton.setBackgroundDrawable(leftBackground);
        leftButton.setText(leftText);
        if (0 != leftTextSize) {
            leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        }

        leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        leftParams.addRule(CENTER_VERTICAL);
        //修改宽度
        if (0 != leftWidth) {
            leftParams.width = (int) leftWidth;
        }
        //修改高度
        if (0 != leftHeight) {
            leftParams.height = (int) leftHeight;
        }
        //设置 Margin
        if (0 != leftMargin) {
            leftParams.setMargins((int)leftMargin, 0, 0, 0); //子View的四个margin
        }
        addView(leftButton, leftParams);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.leftClick();
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initRightButton(Context context, TypedArray array) {
        rightTextColor = array.getColorStateList(15);
        rightTextSize = array.getDimension(16, 0);
        rightBackground = array.getDrawable(10);
        rightText = array.getString(14);
        rightWidth = array.getDimension(17, 0);
        rightHeight = array.getDimension(11, 0);
        rightMargin = array.getDimension(12, 0);


        // Without a right icon drawable, no icon view is added and rightParams stays unset; only
        // the text button follows.
        if(null != rightBackground){
            ImageView rightIcon = new ImageView(context );

            rightBackground.setTint(0xffffffff);

            rightIcon.setBackgroundDrawable(rightBackground);

            rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rightParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            rightParams.addRule(CENTER_VERTICAL);
            //修改宽度
            if (0 != rightWidth) {
                rightParams.width = (int) rightWidth;
            }
            //修改高度
            if (0 != rightHeight) {
                rightParams.height = (int) rightHeight;
            }
            //设置 Margin
            if (0 != rightMargin) {
                // The margin is applied on the right side, mirroring the left margin of the left
                // icon.
                rightParams.setMargins(0, 0, (int)rightMargin, 0); //子View的四个margin
            }
            addView(rightIcon, rightParams);
        }

        rightButton = new Button(context);
        // Transparent like the left tap button, so only its text, if any, is visible.
        rightButton.setBackgroundColor(0xffffff);
        if(null != rightTextColor){
            rightButton.setTextColor(rightTextColor);
        }
        if (0 != rightTextSize) {
            rightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }
        rightButton.setText(rightText);

        // Unlike the icon, the button fills the bar's height and takes no width, height or margin
        // from the attributes.
        LayoutParams buttonLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buttonLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
        addView(rightButton, buttonLayoutParams);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.rightClick();
                }
            }
        });
    }

    /**
     * 左边按钮的点击事件
     */
    public interface TopbarLeftClickListener {
        public void leftClick();
    }

    /**
     * 右边按钮的点击事件
     */
    public interface TopbarRightClickListener {
        public void rightClick();
    }

    /**
     * 标题菜单的点击事件
     */
    public interface TitleMenuClickListener {
        /**
         * 标题的点击事件
         */
        public void titleClick();
    }

    /**
     * 这个方法作用是对外公布设置TitleBar中TextView的方法
     */
    public void setTitle(String titleName) {
        tvTitle.setText(titleName);
    }

    public void setTitle(int titleId) {
        tvTitle.setText(titleId);
    }

    /**
     * Shows the arrow for the expanded or collapsed state. It needs the title-menu mode, since
     * moveIv is only created there.
     */
    public void setUpOrDown(boolean isUp) {
        if (isUp) {
            moveIv.setImageResource(R.mipmap.show_more_white);
        } else {
            moveIv.setImageResource(R.mipmap.show_less_white);
        }
    }
}
