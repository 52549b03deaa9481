/*
 * Adapter for the folder list: each row shows a folder name, an image count and a thumbnail, all
 * taken from a map of strings. The thumbnail is decoded by ImagesMoreChooseUtil and set when its
 * task finishes. convertView is ignored, so each getView inflates a new row.
 */
package com.melvevan.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;

import java.util.HashMap;
import java.util.List;

/**
 * 图片文件夹列表：缩略图、文件夹名、图片数
 */
public class ImgFileListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Each map supplies the keys filename, filecount and imgpath. A missing key gives null text or
	 * a null path.
	 */
	private List<HashMap<String, String>> listdata;
	private ImagesMoreChooseUtil util;

	public ImgFileListAdapter(Context context, List<HashMap<String, String>> listdata) {
		this.context = context;
		this.listdata = listdata;
		util = new ImagesMoreChooseUtil(context);
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 每次新建行，异步缩略图不会落到复用的行上
		View view = LayoutInflater.from(context).inflate(R.layout.images_file_item, parent, false);
		HashMap<String, String> map = listdata.get(position);
		((TextView) view.findViewById(R.id.images_file_item_name)).setText(map.get("filename"));
		((TextView) view.findViewById(R.id.images_file_item_count)).setText(map.get("filecount"));
		// Starts a new decode every time a row is built, including when the list rebinds a
		// position it has already shown.
		util.imgExcute((ImageView) view.findViewById(R.id.images_file_item_img), imgCallBack, map.get("imgpath"));
		return view;
	}

	/**
	 * Runs on the main thread after decoding and sets the result, possibly null, on the row's own
	 * ImageView.
	 */
	ImgCallBack imgCallBack = new ImgCallBack() {
		@Override
		public void resultImgCall(ImageView iv, Bitmap bitmap) {
			iv.setImageBitmap(bitmap);
		}
	};
}
