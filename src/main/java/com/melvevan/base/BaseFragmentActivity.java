package com.melvevan.base;

/**
 * 带 Fragment 界面的基类，与 BaseActivity 相同（BaseActivity 已是 FragmentActivity）。
 */
public class BaseFragmentActivity extends BaseActivity {
}
