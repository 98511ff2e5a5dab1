/*
 * Wraps an inflated title layout into a top bar that shows either a single title or a two-item
 * switch, together with back, right-button and right-icon controls. The two-argument constructor
 * inflates the layout, finds its views and wires the clicks, then applies the XML attributes to
 * those views, so the attribute step must come second. Tapping a switch item slides an indicator
 * view between the items, restyles both and forwards the tap to the listener. isShowMenu and
 * isShowRight change the same visibilities at run time.
 */
package com.cybevex.crm.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Constraints;
import android.support.constraint.Group;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybevex.crm.R;

/**
 * 渐短顶部栏组合式
 */
public class WithMenuTopBar extends ConstraintLayout {
    private TextView leftTextView, rightTextView, titleTv;
    private View transView;
    private TopbarClickListener topbarClickListener;
    private ImageView rightIconImageView;
    private Group group;

    /**
     * Builds nothing, so every view field stays null and the public methods cannot be used on an
     * instance made this way.
     */
    public WithMenuTopBar(Context context) {
        super(context);
    }


    public WithMenuTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, which then shows the bar without its inflated
        // content.
        if(!isInEditMode()){
            initView(context, attrs);
            initAttrs(context, attrs);
        }
    }
    /**
     * 初始化
     */
    private void initView(Context context, AttributeSet attrs){
        // Inflated without a parent, so the root's own layout params are replaced below with
        // MATCH_PARENT in both directions.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.title_note, null);
        addView(rootView);

        Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

        rootView.setLayoutParams(layoutParams);

        ConstraintSet set = new ConstraintSet();

        set.connect(rootView.getId(), ConstraintSet.START,getId(),ConstraintSet.START);
        set.connect(rootView.getId(), ConstraintSet.END,getId(),ConstraintSet.END);
        set.connect(rootView.getId(), ConstraintSet.TOP,getId(),ConstraintSet.TOP);
        set.connect(rootView.getId(), ConstraintSet.BOTTOM,getId(),ConstraintSet.BOTTOM);
        leftTextView = rootView.findViewById(R.id.group_tv);
        rightTextView = rootView.findViewById(R.id.personal_tv);
        Button leftBackButton = rootView.findViewById(R.id.back_btn);
        Button rightButton = rootView.findViewById(R.id.right_button);
        ImageView backImg = rootView.findViewById(R.id.back_img);
        rightIconImageView = rootView.findViewById(R.id.right_icon);
        transView = rootView.findViewById(R.id.tans_view);
        group = rootView.findViewById(R.id.group_switch_group);

        titleTv = rootView.findViewById(R.id.title_text_view);

        /**
         * 左item点击事件
         */
        leftTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the indicator from an offset equal to its own width back to its start.
                // With a width of 120 px, it moves from x 120 to 0.
                animation(rightTextView, leftTextView, transView.getWidth(), 0, 0, 0, transView);
                topbarClickListener.leftContentClick();
            }
        });
        /**
         * 右item点击事件
         */
        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides the indicator from its start to an offset equal to the left item's width,
                // which puts it over the right item when both items have the same width.
                animation(leftTextView, rightTextView, 0, leftTextView.getWidth(), 0, 0, transView);
                topbarClickListener.rightContentClick();
            }
        });
        /**
         * 左边返回按钮点击事件
         */
        leftBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topbarClickListener.leftClick();
            }
        });
        /**
         * 右边按钮点击事件
         */
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topbarClickListener.rightClick();
            }
        });
    }
    /**
     * 初始化属性
     */
    private void initAttrs(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WithMenuTopBar);
        // 0 shows only the title text and 1 shows the switch group with its two labels. Any other
        // value, including the -1 default, keeps the layout's own visibilities.
        int menuMode = array.getInteger(1, -1);
        switch (menuMode){
            //title
            case 0:
                titleTv.setVisibility(VISIBLE);
                group.setVisibility(GONE);
                String titleText = array.getString(0);
                titleTv.setText(titleText);
                break;
            //menu
            case 1:
                titleTv.setVisibility(GONE);
                group.setVisibility(VISIBLE);
                transView.setVisibility(VISIBLE);
                String groupText = array.getString(2);
                String personalText = array.getString(3);
                leftTextView.setText(groupText);
                rightTextView.setText(personalText);
                break;
        }
        //右边按钮显示
        int rightBar = array.getInteger(4, -1);
        switch (rightBar){
            case 0:
                rightIconImageView.setVisibility(VISIBLE);
                break;
            case  1:
                rightIconImageView.setVisibility(GONE);
                break;
        }
        array.recycle();
    }

    /**
     * 开启动画
     */
    private void  animation(TextView oldItem, TextView newItem, float fromX , float toX, float fromY, float toY, View transView){
        // Offsets are in pixels relative to the indicator's laid-out position, and the animation
        // does not move the view itself.
        TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, fromY, toY);
        translateAnimation.setDuration(300);
        transView.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onAnimationStart(Animation animation) {
                // At the start the indicator becomes the visible highlight: the old item loses its
                // background and the new item gets the selected text color.
                transView.setVisibility(VISIBLE);
                oldItem.setBackground(null);
                newItem.setTextColor(0xff008ad8);
            }
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the new item takes over the white background drawable and the
                // indicator hides, so the selection stays shown after the animation is over.
                oldItem.setTextColor(0xffffffff);
                newItem.setBackgroundResource(R.drawable.shape_white_16dp);
                transView.setVisibility(INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 设置toolbar是否显示菜单
     */
    public void isShowMenu(boolean isShow, String left, String right, String titleText){
        // Mirrors the two menu modes of initAttrs, but also hides the indicator when switching to
        // the title, which initAttrs does not do.
        if(isShow){
            titleTv.setVisibility(GONE);
            group.setVisibility(VISIBLE);
            transView.setVisibility(VISIBLE);
            leftTextView.setText(left);
            rightTextView.setText(right);
        }else {
            titleTv.setVisibility(VISIBLE);
            group.setVisibility(GONE);
            transView.setVisibility(GONE);
            titleTv.setText(titleText);
        }
    }

    /**
     * 右边按钮显示
     */
    public void isShowRight(boolean isShow){
        if(isShow){
            rightIconImageView.setVisibility(VISIBLE);
        }else {
            rightIconImageView.setVisibility(GONE);
        }
    }

    /**
     * 监听接口
     */
    public interface TopbarClickListener{
        void leftClick();
        void rightClick();
        void leftContentClick();
        void rightContentClick();
    }

    public void setTopbarClickListener(TopbarClickListener topbarClickListener) {
        this.topbarClickListener = topbarClickListener;
    }
}
