/*
 * Hosts three tip-off list pages in a ViewPager under three tab labels, with an underline that
 * slides to the selected tab. onCreateView inflates the layout, looks up the views, attaches
 * listeners, reads the screen width, installs the adapter and sizes the underline to one tab's
 * width. Tapping a label and swiping both end in onPageSelected, which records currentTab,
 * restyles the labels and animates the underline; setViewTheme later reads currentTab to color
 * only the active label. The new tip-off button starts an activity for a result, and
 * onActivityResult refreshes the first page when that activity returns OK.
 */
package com.melvevan.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalio.zhuzhounews.R;
import com.melvevan.base.BaseFragment;
import com.melvevan.base.Constants;
import com.melvevan.main.fragment.tipoff.AllTipoffFragment;
import com.melvevan.main.fragment.tipoff.BaseTipoffFragment;
import com.melvevan.main.fragment.tipoff.HandlerTipoffFragment;
import com.melvevan.main.fragment.tipoff.MyTipoffFragment;
import com.melvevan.main.fragment.tipoff.NewTipoffActivity;
import com.melvevan.main.fragment.tipoff.SearchTipOffActivity;
import com.melvevan.main.fragment.usercenter.Setup;
import com.melvevan.main.fragment.usercenter.User;
import com.melvevan.utils.ScreenUtils;

/**
 * 爆料
 *
 */
public class TipoffFragment extends BaseFragment {
    private View root;
    private ImageButton ibTipoff;
    private ImageButton ibSearch;
    private ViewPager viewPager;
    private ImageView line;

    /**
     * Screen width in pixels, set in onCreateView; dividing it by the tab count gives the
     * underline width and each tab's offset.
     */
    private int screenWidth;
    /**
     * Index of the selected page, written by onPageSelected and read by setViewTheme; it starts at
     * the first tab.
     */
    private int currentTab = 0;

    /**
     * The pages are built once with this fragment, and the adapter returns these same instances,
     * which is what lets onActivityResult reach the first page through fragments[0].
     */
    private Fragment[] fragments = { new AllTipoffFragment(),
            new HandlerTipoffFragment(), new MyTipoffFragment() };
    /**
     * Sized from the fragment count so label i belongs to page i; findViewsById fills exactly
     * three slots.
     */
    private TextView[] tvTabs = new TextView[fragments.length];

    @Override
    public void onStart() {
        super.onStart();
        setTheme(root);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.main_fragment_tipoff, container, false);
        // findViewsById must run before addListener, because the listeners are attached to the
        // views it finds.
        findViewsById();
        addListener();
        calcScreenWidth();
        // A child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new BaoLiaoAdapter(getChildFragmentManager()));
        // Needs calcScreenWidth to have run first; for example, a 1080 px screen with three tabs
        // gives a 360 px underline.
        line.getLayoutParams().width = screenWidth / tvTabs.length;
        return root;
    }

    private void calcScreenWidth() {
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
    }

    protected void findViewsById() {
        viewPager = (ViewPager) root.findViewById(R.id.share_viewpager);
        tvTabs[0] = (TextView) root.findViewById(R.id.baoliao_all);
        tvTabs[1] = (TextView) root.findViewById(R.id.baoliao_handled);
        tvTabs[2] = (TextView) root.findViewById(R.id.baoliao_mine);
        line = (ImageView) root.findViewById(R.id.line);
        ibTipoff = (ImageButton) root.findViewById(R.id.new_tipoff);
        ibSearch = (ImageButton) root.findViewById(R.id.search);
    }

    @Override
    public void setViewTheme() {
        int color = Setup.getRealColor(getActivity());
        line.setBackgroundColor(color);
        // Only the active label is recolored, and the other labels keep their current color.
        tvTabs[currentTab].setTextColor(color);
    }

    protected void addListener() {
        if (viewPager != null)
            viewPager.setOnPageChangeListener(new OnBaoLiaoPageChangeListener());
        if (tvTabs != null) {
            View.OnClickListener clickListener = new TabLabelClickListener();
            for (int i = 0; i < tvTabs.length; i++)
                tvTabs[i].setOnClickListener(clickListener);
        }
        ibTipoff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new tip-off page opens only when User.goToLoginActivity returns true.
                if (User.goToLoginActivity(getActivity())) {
                    Intent intent = new Intent(NewTipoffActivity.ACTION);
                    // The same request code is checked in onActivityResult to trigger the refresh.
                    startActivityForResult(intent, Constants.RequestCode.TIPOFF_ADD);
                }
            }
        });
        ibSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchTipOffActivity.ACTION);
                startActivity(intent);
            }
        });
    }

    /**
     * Maps each label id to its page index; changing the page fires onPageSelected, which does all
     * of the restyling.
     */
    class TabLabelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.baoliao_all:
                viewPager.setCurrentItem(0);
                break;
            case R.id.baoliao_handled:
                viewPager.setCurrentItem(1);
                break;
            case R.id.baoliao_mine:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
            }
        }
    }

    class OnBaoLiaoPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Pixel offset where the underline last came to rest; it starts at 0, which is the first
         * tab's position.
         */
        private int previousPosition;

        public OnBaoLiaoPageChangeListener() {

        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            // Every label is first reset to the default color and size, so the previously selected
            // one loses its highlight before the new one gets it.
            for (int i = 0; i < tvTabs.length; i++) {
                // 还原默认样式
                tvTabs[i].setTextColor(getColor(R.color.app_black));
                tvTabs[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getDimen(R.dimen.font_middle));
            }
            tvTabs[position].setTextColor(Setup
                    .getRealColor(getActivity()));
            tvTabs[position].setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getDimen(R.dimen.font_big));
            // Moves from the last offset to width/tabs*position, with the division done first: on
            // a 1000 px screen 1000/3 is 333, so going from tab 0 to tab 2 animates from 0 to 666.
            TranslateAnimation anim = new TranslateAnimation(previousPosition,
                    screenWidth / tvTabs.length * position, 0, 0);
            anim.setDuration(200);
            // The animation does not move the view itself, so fill-after keeps the underline drawn
            // at its end point.
            anim.setFillAfter(true);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            line.startAnimation(anim);
            // Stored so the next animation starts from where this one ended.
            previousPosition = screenWidth / tvTabs.length * position;
            Log.d("previousPosition", String.valueOf(previousPosition));
        }

    }

    class BaoLiaoAdapter extends FragmentPagerAdapter {

        public BaoLiaoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

    }

    /**
     * 从发布爆料页面返回刷新爆料
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the add-tip-off request triggers a refresh; any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.TIPOFF_ADD) {
            // Relies on the first page being a BaseTipoffFragment.
            BaseTipoffFragment allFrag = (BaseTipoffFragment) fragments[0];
            if (allFrag != null) {
                allFrag.onRefresh();
            }
        }
    }

}
