/*
 * Runs the main screen: four fragment tabs under a sliding side menu whose header shows the user's
 * avatar and nickname. onCreate launches the welcome and start pages, injects views, builds the
 * tabs from three parallel arrays and starts push. onStart, which the night-mode button also
 * replays, re-checks login, retints the status bar, updates the night icon, recolours the tab
 * labels and reloads the menu header. The inner listener keeps the selected label in the theme
 * colour and the status bar matched to the tab. A confirmed login that arrives before the Mine
 * fragment exists is parked in userFromRemotePending and delivered the next time the Mine tab is
 * selected.
 */
package com.melvevan.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.dorvalio.zhuzhounews.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.melvevan.base.BaseFragmentActivity;
import com.melvevan.main.fragment.NewsIndexFragment;
import com.melvevan.main.fragment.ServiceFragment;
import com.melvevan.main.fragment.TipoffFragment;
import com.melvevan.main.fragment.UserCenterFragment;
import com.melvevan.main.fragment.usercenter.EditUserActivity;
import com.melvevan.main.fragment.usercenter.FavActivity;
import com.melvevan.main.fragment.usercenter.LoginActivity;
import com.melvevan.main.fragment.usercenter.Setup;
import com.melvevan.main.fragment.usercenter.SetupActivity;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.main.fragment.usercenter.ibmall.IbMallActivity;
import com.melvevan.main.fragment.usercenter.push.Push;
import com.melvevan.main.fragment.usercenter.setup.StartPageActivity;
import com.melvevan.main.fragment.usercenter.setup.WelcomeFirstActivity;
import com.melvevan.utils.SystemUtils;
import com.melvevan.widget.FragmentTabHost;
import com.melvevan.widget.SlidingMenu;

public class MainActivity extends BaseFragmentActivity {
    @ViewInject(R.id.header_img)
    private ImageView ivHeaderImg;

    @ViewInject(R.id.nick)
    private TextView tvNick;

    private FragmentTabHost tabHost;

    private SlidingMenu mMenu;

    /**
     * Indexes here line up with tabItemTexts and fragments: entry i is the label drawn in
     * tab_item_icon for tab i.
     */
    private String[] tabItemIcons = {"首页", "爆料", "便民", "我的"};
    /**
     * Used both as tab tags and as the names passed to findFragmentByTag, so renaming one means
     * renaming the lookups such as "Home", "Tipoff" and "Mine" as well.
     */
    private String[] tabItemTexts = {"Home", "Tipoff", "Service", "Mine"};
    /**
     * Tab index that onStart repaints the status bar for; it is written only by
     * setTintColor(String).
     */
    private int currentTab = 0;

    OnTaoRuiYunTabChangeListener tabChangeListener;

    @ViewInject(R.id.theme_night)
    private ImageButton ibThemeNight;

    private Class[] fragments = {NewsIndexFragment.class, TipoffFragment.class, ServiceFragment.class,
            UserCenterFragment.class};

    /**
     * Runs on every return to the screen and is also called directly after the night-mode toggle,
     * so each step here has to work when repeated: login re-check, status-bar tint, night icon,
     * tab label colours and menu header.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loginStatus();

        setTintColor(currentTab);
        setThemeNight();
        if (tabChangeListener != null)
            tabChangeListener.changeTextColor();

        User.displayUserSlider(this, ivHeaderImg, tvNick, null, bitmapUtils);
    }

    @Override
    public boolean isGesture() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The welcome and start pages are launched before this activity's layout is even set, so
        // they come up over the main screen while it builds.
        showStartPage();
        setContentView(R.layout.activity_main);
        ShareSDK.initSDK(this);
        // Must follow setContentView, since the @ViewInject fields and @OnClick handlers are
        // looked up in the inflated layout.
        ViewUtils.inject(this);
        mMenu = (SlidingMenu) findViewById(R.id.sliding_menu);

        initTabWeiget();
        loginStatus();

        bitmapUtils = new BitmapUtils(this);
        push = new Push(this);
        push.startPush();
    }

    private Push push;

    /**
     * Without the super call nothing is written to outState at all, including the fragment
     * manager's state, so a recreated activity rebuilds its tabs from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    protected void showStartPage() {
        if (Setup.isFirstRun(this)) {
            Intent welcomeIntent = new Intent(WelcomeFirstActivity.ACTION);
            startActivity(welcomeIntent);
        }
        Intent intent = new Intent(StartPageActivity.ACTION);
        startActivity(intent);
    }

    /**
     * 得到tab条目的View 用到了自定义View
     *
     * @param idx
     * @return View
     */
    protected View createTabItem(int idx) {
        View tabItemLayout = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null);

        TextView tabItemIcon = (TextView) tabItemLayout.findViewById(R.id.tab_item_icon);
        tabItemIcon.setText(tabItemIcons[idx]);

        TextView tabItemText = (TextView) tabItemLayout.findViewById(R.id.tab_item_text);
        tabItemText.setText(tabItemTexts[idx]);

        return tabItemLayout;
    }

    protected void initTabWeiget() {

        // The tab host must carry the id android.R.id.tabhost in activity_main; tab fragments are
        // placed into realcontent.
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realcontent);

        // Tab i pairs tag tabItemTexts[i], indicator labels i and class fragments[i]; the three
        // arrays must keep the same length and order.
        for (int i = 0; i < fragments.length; i++) {
            tabHost.addTab(tabHost.newTabSpec(tabItemTexts[i]).setIndicator(createTabItem(i)),
                    fragments[i], null);
        }

        // 设置主页边框的颜色
        tabHost.getTabWidget().setBackgroundResource(R.drawable.rectange_top_line);
        // 去掉竖线
        tabHost.getTabWidget().setDividerDrawable(null);


        // 标签更改事件监听器
        tabChangeListener = new OnTaoRuiYunTabChangeListener();
        tabHost.setOnTabChangedListener(tabChangeListener);
        // The listener is attached only after the tabs are added, so the first tab's selected
        // colour is set here directly.
        tabChangeListener.setTabItemTextColor(0, Setup.getRealColor(this));
    }

    /**
     * 选中Tab
     */
    public void setCurrentItem(int position) {
        // NewsIndexFragment calls this with 2 to jump to the Service tab.
        tabHost.setCurrentTab(position);
    }

    /**
     * 清空用户信息
     */
    public void clearUserInfo() {
        ivHeaderImg.setImageResource(R.drawable.default_image);
        tvNick.setText(getResources().getString(R.string.user_not_login));
    }

    /**
     * 改变TAB标签颜色
     *
     */
    class OnTaoRuiYunTabChangeListener implements TabHost.OnTabChangeListener {

        @Override
        public void onTabChanged(String tabId) {
            changeTextColor();
            changeStatusBarColor(tabId);
            // 我的 is created when first shown: the refresh that the start asked for is done now.
            if (userFromRemotePending && tabId.equals("Mine")) {
                userFromRemotePending = false;
                // Flushes the pending add of the just-selected fragment so that findFragmentByTag
                // can return it rather than null.
                getSupportFragmentManager().executePendingTransactions();
                ((UserCenterFragment) getSupportFragmentManager().findFragmentByTag(tabId)).updateUserFromRemote(true);
            }
        }

        /**
         * 改变TAB标签字体颜色
         */
        public void changeTextColor() {
            // Walks every tab: the selected one takes the theme colour from Setup.getRealColor,
            // the rest take app_gray.
            TabWidget tabWidget = tabHost.getTabWidget();
            for (int i = 0; i < tabWidget.getTabCount(); i++) {
                if (tabHost.getCurrentTab() == i) {// 选中
                    setTabItemTextColor(i, Setup.getRealColor(MainActivity.this));
                } else {// 不选中
                    setTabItemTextColor(i, getResources().getColor(R.color.app_gray));
                }
            }
        }

        private void changeStatusBarColor(String tabId) {
            setTintColor(tabId);
        }

        /**
         * The second argument goes straight to setTextColor, so it must be a resolved colour
         * value; both the icon and the text label of that tab receive it.
         */
        public void setTabItemTextColor(int currentTabIndex, int colorId) {
            TabWidget tabWidget = tabHost.getTabWidget();
            View currentTab = tabWidget.getChildTabViewAt(currentTabIndex);
            TextView tabItemText = (TextView) currentTab.findViewById(R.id.tab_item_text);
            TextView tabItemIcon = (TextView) currentTab.findViewById(R.id.tab_item_icon);
            tabItemText.setTextColor(colorId);
            tabItemIcon.setTextColor(colorId);
        }
    }

    @OnClick({R.id.slider_i, R.id.header_img, R.id.slider_all, R.id.slider_cang, R.id.theme_night,
            R.id.slider_setup})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.header_img:
                // No session id means not logged in, so the avatar leads to login; otherwise it
                // leads to profile editing.
                if (User.getSessionId(this) == null) {
                    intent = new Intent(LoginActivity.ACTION);
                    startActivity(intent);
                } else {
                    intent = new Intent(EditUserActivity.ACTION);
                    startActivity(intent);
                }
                break;
            case R.id.slider_setup:
                intent = new Intent(SetupActivity.ACTION);
                startActivity(intent);
                break;
            case R.id.slider_cang:
                if (User.goToLoginActivity(this)) {
                    intent = new Intent(FavActivity.ACTION);
                    startActivity(intent);
                }
                break;
            case R.id.slider_all:
                mMenu.closeMenu();
                tabHost.setCurrentTab(0);
                break;
            case R.id.theme_night:
                // In day mode the black theme is saved; in night mode the theme returned by
                // Setup.getOldTheme is saved back.
                if (themeType == DayAndNight.Which.DAY) {
                    Setup.saveTheme(this, Theme.THEME_BLACK);
                } else {
                    Setup.saveTheme(this, Setup.getOldTheme(this));
                }
                setThemeNight();

                // onStart is replayed by hand so the new theme reaches the status bar, tab labels
                // and icon; the Home and Tipoff fragments then repaint through their own onStart,
                // and the Tipoff fragment may not exist yet, hence its null check.
                onStart();
                NewsIndexFragment newsFragment = (NewsIndexFragment) getSupportFragmentManager().findFragmentByTag("Home");
                newsFragment.onStart();
                TipoffFragment tipoffFragment = (TipoffFragment) getSupportFragmentManager().findFragmentByTag(
                        "Tipoff");
                if (tipoffFragment != null)
                    tipoffFragment.onStart();

                break;
            case R.id.slider_i:
                intent = new Intent(IbMallActivity.ACTION);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void setTintColor(String tabId) {
        // Service and Mine, the last two tags, get a black status bar and record their own index;
        // any other tag uses the theme colour and sets currentTab to 1.
        if (tabId.equals(tabItemTexts[tabItemTexts.length - 1])) {
            SystemUtils.initWindow(this, R.color.app_black);
            currentTab = tabItemTexts.length - 1;
        } else if (tabId.equals(tabItemTexts[tabItemTexts.length - 2])) {
            SystemUtils.initWindow(this, R.color.app_black);
            currentTab = tabItemTexts.length - 2;
        } else {
            currentTab = 1;
            SystemUtils.initWindow(this, Setup.getRealColorRes(this));
        }
    }

    /**
     * Ignores its argument and repaints for the tab stored in currentTab.
     */
    private void setTintColor(int tabId) {
        setTintColor(tabItemTexts[currentTab]);
    }

    // 标记当前模式
    private DayAndNight.Which themeType = DayAndNight.Which.DAY;

    /**
     * 设置白天晚上模式
     */
    private void setThemeNight() {
        // Keeps themeType in step with the saved theme and shows the icon of the mode a click
        // would switch to: night mode shows the day icon.
        if (Setup.getTheme(this) == Theme.THEME_BLACK) {
            themeType = DayAndNight.Which.NIGTH;
            ibThemeNight.setImageResource(R.drawable.slider_day);
        } else {
            themeType = DayAndNight.Which.DAY;
            ibThemeNight.setImageResource(R.drawable.slider_night);
        }
    }

    private BitmapUtils bitmapUtils;
    // A live session was confirmed before 我的 existed.
    private boolean userFromRemotePending;

    /**
     * 滑动开关
     */
    public void toggleSliderMenu() {
        mMenu.toggle();
    }

    /**
     * 登录状态
     */
    private void loginStatus() {
        // A false status drops the stored user; true refreshes the Mine fragment if it exists, or
        // leaves the refresh pending for onTabChanged.
        User.loginStatus(this, new User.OnLoginStatusListener() {

            @Override
            public void onLoginStatus(boolean status) {
                UserCenterFragment userCenterFragment = (UserCenterFragment) MainActivity.this.getSupportFragmentManager()
                        .findFragmentByTag("Mine");
                if (status == false) {
                    Log.d(MainActivity.class.getSimpleName(), String.valueOf(status));
                    User.removeUser(MainActivity.this);
                    Log.d(MainActivity.class.getSimpleName(), userCenterFragment + "");
                } else if (userCenterFragment != null) {
                    userCenterFragment.updateUserFromRemote(true);
                } else {
                    userFromRemotePending = true;
                }
            }
        });
    }
}
