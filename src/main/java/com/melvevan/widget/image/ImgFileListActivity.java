/*
 * Lists the local image folders found by ImagesMoreChooseUtil; each row shows the folder's name,
 * its image count and its first image path. Tapping a folder opens ImgsActivity with request 3 and
 * passes the folder as a Parcelable. When paths come back with result 4, return mode passes them
 * up with result 2. Open mode instead starts ImagesChooseMainActivity with request 9, then
 * forwards that screen's result to its own caller.
 */
package com.melvevan.widget.image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImgFileListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	public static final String DATA = "data";
	public static final String ACTIVITY_TYPE = "activityType";
	public static final int TYPE_OPEN = 1;
	public static final int TYPE_RETURN = 2;
	public static final String ACTION = ImgFileListActivity.class.getName();
	int type = TYPE_OPEN;
	int minNum = ImagesChooseMainActivity.DEFAULT_MIN; // 最少传递几张
	int maxNum = ImagesChooseMainActivity.DEFAULT_MAX; // 最多传递几张
	
	ListView listView;
	ImgFileListAdapter listAdapter;
	List<FileTraversal> locallist;
	ImagesMoreChooseUtil util;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.images_file_main);
		type = getIntent().getIntExtra(ACTIVITY_TYPE, TYPE_OPEN);

		Bundle bundle = getIntent().getExtras();
		// The limits are taken only when MIN_NUM is nonzero; a missing MAX_NUM then reads as 0.
		if(bundle != null && bundle.getInt(ImagesChooseMainActivity.MIN_NUM)!=0){
			minNum = bundle.getInt(ImagesChooseMainActivity.MIN_NUM);
			maxNum = bundle.getInt(ImagesChooseMainActivity.MAX_NUM);
		}
		
		listView = (ListView) findViewById(R.id.images_file_listview);
		util = new ImagesMoreChooseUtil(this);
		locallist = util.LocalImgFileList();
		List<HashMap<String, String>> listdata = new ArrayList<HashMap<String, String>>();

		if (locallist != null) {
			for (int i = 0; i < locallist.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				// Produces a count label such as "12张" for a folder holding 12 files.
				map.put("filecount", locallist.get(i).filecontent.size() + "张");
				// The row thumbnail is the folder's first image path.
				map.put("imgpath",
						locallist.get(i).filecontent.get(0) == null ? null
								: locallist.get(i).filecontent.get(0));
				map.put("filename", locallist.get(i).filename);
				listdata.add(map);
			}
		}
		listAdapter = new ImgFileListAdapter(this, listdata);
		listView.setAdapter(listAdapter);

		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(ImgsActivity.ACTION);
		Bundle bundle = new Bundle();
		// 图片集合
		bundle.putParcelable(DATA, locallist.get(position));
		// TYPE is forwarded unchanged, so ImgsActivity labels its confirm button as the caller
		// asked.
		intent.putExtra(ImagesChooseMainActivity.TYPE,
				getIntent().getIntExtra(ImagesChooseMainActivity.TYPE, ImagesChooseMainActivity.TYPE_TEN));
		intent.putExtras(bundle);
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 3 && resultCode == 4) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				if (bundle.getStringArrayList("listfile") != null) {
					// Return mode hands the result intent back unchanged under code 2, which
					// ImagesChooseMainActivity expects for request 1.
					if (type == TYPE_RETURN) {
						setResult(2, data);
						finish();
					} else if (type == TYPE_OPEN) {
						Intent intent = new Intent(
								ImagesChooseMainActivity.ACTION);
						// Starts from this screen's own extras, so the caller's settings travel on
						// together with the chosen paths.
						Bundle bundle2 = getIntent().getExtras();
						if (bundle2 == null) {
							bundle2 = new Bundle();
						}
						bundle2.putStringArrayList("listfile",
								bundle.getStringArrayList("listfile"));
						intent.putExtras(bundle2);
						
						bundle2.putInt(ImagesChooseMainActivity.MIN_NUM, minNum); // 最少传递几张
						bundle2.putInt(ImagesChooseMainActivity.MAX_NUM, maxNum); // 最多传递几张
						
						startActivityForResult(intent, 9);
					}
				} else {
					toast("请选择图片！");
				}
			}
		} else if(requestCode == 9){
			setResult(resultCode, data);
			finish();
		}
	}
}
