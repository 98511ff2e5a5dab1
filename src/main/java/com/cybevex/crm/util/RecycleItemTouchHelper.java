/*
 * Lets RecyclerView rows in a LinearLayoutManager list be swiped left but never dragged, and
 * reports each completed swipe to an ItemTouchHelperCallback as a delete of that adapter position.
 * While a row is swiped left, onChildDraw paints a white band behind it, draws a scaled delete
 * icon near its right edge once it has moved more than 80 px, and fades the row as it moves.
 * clearView then restores full opacity.
 */
package com.cybevex.crm.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import com.cybevex.crm.CRMApplication;
import com.cybevex.crm.R;
import com.orhanobut.logger.Logger;

/**
 * RecyclerView的拖动滑动帮助类
 */
public class RecycleItemTouchHelper extends ItemTouchHelper.Callback {

    private static final String TAG = "RecycleItemTouchHelper";
    private final ItemTouchHelperCallback helperCallback;

    public RecycleItemTouchHelper(ItemTouchHelperCallback callback){
        this.helperCallback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Log.e(TAG, "getMovementFlags: " );
        int dragFlag = 0;
        // GridLayoutManager extends LinearLayoutManager and also passes this check; any other
        // layout manager gets no swipe direction.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            dragFlag = ItemTouchHelper.LEFT;
        }
        // The first argument holds the drag directions and the second the swipe directions, so
        // drag is off and only a left swipe is allowed.
        return makeMovementFlags(0, dragFlag);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return super.isItemViewSwipeEnabled();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder tarViewHolder) {
        Log.e(TAG, "onMove: " );
        helperCallback.onMove(srcViewHolder.getAdapterPosition(), tarViewHolder.getAdapterPosition());
        // Returning false tells ItemTouchHelper that no move took place.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Log.e(TAG, "onSwiped: " );
        // The receiver must update the adapter for this position, because the helper leaves the
        // swiped row off-screen.
        helperCallback.onItemDelete(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Called when a swipe is put back or its row leaves the list: onChildDraw fades the row, so
     * its full opacity is restored here with the translation the default resets.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
    }

	/**
	 * 在这里透明item的背景
	 *
	 * @param c           当前桌面的canvas
	 * @param dx          当前的X偏移量
	 * @param dy          当前的Y偏移量
	 */
	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx, float dy,
			int actionState, boolean isActive)
	{
		super.onChildDraw(c, recyclerView, viewHolder, dx, dy, actionState, isActive);
		if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
		{
			View itemView = viewHolder.itemView;
			//绘制取消按钮相关
			Resources resources = CRMApplication.getmInstance().getResources();
			// The bitmap is decoded again for every frame drawn during a swipe.
			Bitmap deleteBitmap = BitmapFactory.decodeResource(resources, R.mipmap.delete_red);
			int rightIconWidth = deleteBitmap.getWidth();//获取bitmap的宽度
			// For example, a 100 px icon gives 260, and leftWidth is the smaller of this and the
			// swiped distance; leftWidth is used only in the log line.
			rightIconWidth += 160;//间隔多大才显示关闭按钮（到达关闭按钮需要的间隔即按钮和文字的间隔）
			Paint deletePaint = new Paint();
			deletePaint.setColor(resources.getColor(R.color.color_white));

			int right = Math.round(Math.abs(dx)); //右侧可见区域的距离（一直变化）
			int leftWidth = Math.min(right, rightIconWidth);//两者最小的距离（关闭按钮的大小可变）
			// This equals the row's top edge in RecyclerView coordinates.
			int top = itemView.getBottom() - itemView.getHeight();
			if (dx < 0)//左划
			{
				Logger.d("left:"+ String.valueOf(itemView.getWidth() - leftWidth)+";"+
						"top:"+top+";"+"right:"+itemView.getWidth()+";bottom:"+itemView.getBottom());
				//绘制背景色
				c.drawRect(0, top, itemView.getWidth(), itemView.getBottom(), deletePaint);
				//绘制图标
				if (right > 80)
				{
					Rect ltSrc = null;
					Rect ltDst = new Rect();
					// The target is a square one third of the bitmap's height, ending 50 px inside
					// the right edge and centred vertically; a 90 px bitmap gives a 30 px box
					// spanning right-80 to right-50.
					ltDst.left = itemView.getRight() - deleteBitmap.getHeight() / 3-50;
					ltDst.top = top + (itemView.getHeight() - deleteBitmap.getHeight() / 3) / 2;
					ltDst.right = itemView.getRight()-50;
					ltDst.bottom = ltDst.top + deleteBitmap.getHeight() / 3;
					//显示区域小于最大距离的时候
					if (right < deleteBitmap.getWidth())
					{
						// While the swipe is shorter than the bitmap width, only the first
						// right-80 columns are stretched into the box; for example, width 100 and
						// a 90 px swipe give 10 columns.
						ltSrc = new Rect();
						ltSrc.left = 0;
						ltSrc.top = 0;
						ltSrc.bottom = deleteBitmap.getHeight();
						ltSrc.right = right-80;
					}
					// A null source draws the whole bitmap scaled into ltDst.
					c.drawBitmap(deleteBitmap, ltSrc, ltDst, deletePaint);
				}
				//渐变item内容
				float alpha = 1.0f - Math.abs(dx) / (float) itemView.getWidth();//透明度设置（1<->0）表示从完全不透明到完全透明
				// For example, a 540 px swipe on a 1080 px row gives alpha 0.5, which falls to 0
				// at full width.
				itemView.setAlpha(alpha);
				itemView.setTranslationX(dx);
			} else
				{
				// A dx of 0 or more, including the resting position, falls back to default
				// drawing.
				super.onChildDraw(c, recyclerView, viewHolder, dx, dy, actionState, isActive);
			}
		} else {
			// Drag and idle states also use default drawing.
			super.onChildDraw(c, recyclerView, viewHolder, dx, dy, actionState, isActive);
		}
	}

    /**
     * Positions come from getAdapterPosition and may be RecyclerView.NO_POSITION when the row's
     * position is not known.
     */
    public interface ItemTouchHelperCallback {
        void onMove(int fromPosition, int toPosition);

        void onItemDelete(int position);
    }
}
