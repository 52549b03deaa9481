/*
 * Grid adapter for the images of one folder. Each position gets one cell, built on first request
 * and kept in a sparse array, with its thumbnail decoded once in the background. getItemViewType
 * opts out of recycling and getView ignores convertView, so a position's cell and checkbox stay
 * the same objects for the adapter's life. Clicks pass the cell, the position and that checkbox to
 * the OnItemClickClass listener.
 */
package com.melvevan.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dorvalio.zhuzhounews.R;

import java.util.List;

/**
 * 一个文件夹中的图片格子：缩略图加勾选框，点击交给OnItemClickClass
 */
public class ImgsAdapter extends BaseAdapter {

	public interface OnItemClickClass {
		void OnItemClick(View v, int Position, CheckBox checkBox);
	}

	private Context context;
	private List<String> data;
	private OnItemClickClass onItemClickClass;
	private ImagesMoreChooseUtil util;
	/**
	 * A cache keyed by position that is never emptied, so it holds one cell for every position
	 * shown so far.
	 */
	private SparseArray<View> cells = new SparseArray<View>();

	public ImgsAdapter(Context context, List<String> data, OnItemClickClass onItemClickClass) {
		this.context = context;
		this.data = data;
		this.onItemClickClass = onItemClickClass;
		util = new ImagesMoreChooseUtil(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 格子不交给GridView复用：每个位置始终是同一个格子和勾选框，勾选状态随之保留，
	 * ImgsActivity记下的勾选框也始终对应这个位置
	 */
	@Override
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View cell = cells.get(position);
		if (cell == null) {
			cell = LayoutInflater.from(context).inflate(R.layout.images_grid_item, parent, false);
			final CheckBox checkBox = (CheckBox) cell.findViewById(R.id.images_grid_item_check);
			// The decode runs only when the cell is first created, so scrolling back to a cell
			// does not reload its image.
			util.imgExcute((ImageView) cell.findViewById(R.id.images_grid_item_img), imgCallBack, data.get(position));
			cell.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured when the cell is built. It stays correct because a cell
					// is never moved to another position.
					onItemClickClass.OnItemClick(v, position, checkBox);
				}
			});
			cells.put(position, cell);
		}
		return cell;
	}

	ImgCallBack imgCallBack = new ImgCallBack() {
		@Override
		public void resultImgCall(ImageView iv, Bitmap bitmap) {
			iv.setImageBitmap(bitmap);
		}
	};
}
