/*
 * Shows every image of one folder in a grid and lets the user pick some; the folder arrives as a
 * Parcelable FileTraversal. A pick checks the cell's box, adds a thumbnail to the bottom strip and
 * appends the path to filelist. Unpicking from the grid, or tapping a thumbnail, undoes all three.
 * hashImage maps a grid position to its thumbnail so that a grid tap can find the view to remove.
 * sendImageFiles returns filelist under "listfile" with result code 4, the code
 * ImgFileListActivity checks for.
 */
package com.melvevan.widget.image;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseActivity;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一个文件夹中的多张图片页面
 * 
 */
public class ImgsActivity extends BaseActivity{

	public static final String ACTION = ImgsActivity.class.getName();
	public static final String TEN = "确定";
	public static final String PIECE = "拼碎片";

	ImgsAdapter imgsAdapter;
	Bundle bundle;
	LinearLayout select_layout;
	RelativeLayout botom_relative;
	TextView choise_num;
	HashMap<Integer, View> hashImage;
	ImagesMoreChooseUtil util;
	GridView imgGridView;
	FileTraversal fileTraversal;
	ArrayList<String> filelist;

	@Override
	@SuppressLint("UseSparseArrays")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.images_show_main);
		Button btOk = (Button) findViewById(R.id.images_preview_ok);
		// TYPE_TEN shows the confirm label; any other type shows the piece label.
		int type = getIntent().getIntExtra(ImagesChooseMainActivity.TYPE, ImagesChooseMainActivity.TYPE_TEN);
		if (type == ImagesChooseMainActivity.TYPE_TEN) {
			btOk.setText(ImgsActivity.TEN);
		} else {
			btOk.setText(ImgsActivity.PIECE);
		}
		
		imgGridView = (GridView) findViewById(R.id.images_show_grid);
		bundle = getIntent().getExtras();
		// The intent must carry the folder under DATA; its file list backs the grid adapter.
		fileTraversal = (FileTraversal) bundle
				.getParcelable(ImgFileListActivity.DATA);
		imgsAdapter = new ImgsAdapter(this, fileTraversal.filecontent,
				onItemClickClass);
		imgGridView.setAdapter(imgsAdapter);
		select_layout = (LinearLayout) findViewById(R.id.selected_image_layout);
		
		botom_relative = (RelativeLayout) findViewById(R.id.bottom_relative_layout);
		choise_num = (TextView) findViewById(R.id.choise_num);
		hashImage = new HashMap<Integer, View>();
		filelist = new ArrayList<String>();
		util = new ImagesMoreChooseUtil(this);
	}

	/**
	 * 适配器监听
	 */
	ImgsAdapter.OnItemClickClass onItemClickClass = new ImgsAdapter.OnItemClickClass() {

		@Override
		public void OnItemClick(View v, int Position, CheckBox checkBox) {
			// Position indexes the folder's file list, the same list given to the adapter.
			String filapath = fileTraversal.filecontent.get(Position);
			// The box's current state decides the direction: a checked box means this tap removes
			// the pick.
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
				select_layout.removeView(hashImage.get(Position));
				filelist.remove(filapath);
				// The count comes from the strip's children, so it matches the thumbnails shown.
				choise_num.setText("已添加了"
						+ select_layout.getChildCount() + "张照片");
			} else {
				try {
					checkBox.setChecked(true);
					// The box is checked before the thumbnail is built, and the path and thumbnail
					// are recorded only if a view comes back.
					View iconviews = iconImage(filapath, Position, checkBox);
					if (iconviews != null) {
						hashImage.put(Position, iconviews);
						filelist.add(filapath);
						select_layout.addView(iconviews);
						choise_num.setText("已添加了"
								+ select_layout.getChildCount()
								+ "张照片");
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 底部预览照片事件
	 */
	@SuppressLint("NewApi")
	public View iconImage(String filepath, final int Position,
			CheckBox checkBox) throws FileNotFoundException {
		View view = LayoutInflater.from(this).inflate(
				R.layout.images_preview_item, null);
		final ImageView icon = (ImageView) view
				.findViewById(R.id.images_preview_item_image);
		 // The bitmap is set through imgCallBack when util delivers it.
		 util.imgExcute(icon, imgCallBack,filepath);
		// The listener keeps the grid cell's CheckBox so that a thumbnail tap can uncheck it.
		view.setOnClickListener(new ImgOnclick(filepath, checkBox));
		return view;
	}

	/**
	 * 选取的图片 内部监听点击
	 */
	class ImgOnclick implements View.OnClickListener {
		String filepath;
		CheckBox checkBox;

		public ImgOnclick(String filepath, CheckBox checkBox) {
			super();
			this.filepath = filepath;
			this.checkBox = checkBox;
		}

		@Override
		public void onClick(View v) {
			checkBox.setChecked(false);
			select_layout.removeView(v);
			choise_num.setText("已添加了"
					+ select_layout.getChildCount() + "张照片");
			filelist.remove(filepath);
		}
	}

	ImgCallBack imgCallBack = new ImgCallBack() {
		@Override
		public void resultImgCall(ImageView iv, Bitmap bitmap) {
			iv.setImageBitmap(bitmap);
		}
	};

	/**
	 * 确定返回到主界面
	 */
	public void sendImageFiles(View view) {
		// The explicit target class does not change who receives this result; it goes back to the
		// activity that started this screen.
		Intent intent = new Intent(this, ImagesChooseMainActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putStringArrayList("listfile", filelist);
		intent.putExtras(bundle);
		setResult(4, intent);
		this.finish();
	}

}
