/*
 * Shows a four-page home screen with a swipeable pager and a tab bar that stay on the same page.
 * onCreate fetches the page fragments from DataFragment before building the views. initData then
 * fills the four titles, builds the adapter over those fragments and attaches the pager to the tab
 * bar. Last, it replaces each tab's view with an icon layout. The order matters: the tab bar reads
 * titles and page count from the adapter when it is attached, and the tabs it builds must exist
 * before their views can be replaced.
 */
package com.example.sgu.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.sgu.R;
import com.example.sgu.base.BaseActivity;
import com.example.sgu.tool.ActivityTool;
import com.example.sgu.tool.SPTool;
import com.example.sgu.utils.DataFragment;
import com.example.sgu.utils.ResUtils;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen with four pages in a ViewPager, kept in step with a TabLayout whose tabs use custom
 * icon views.
 */
public class HomeActivity extends BaseActivity {


    private ViewPager mVpHome;
    private TabLayout mTabHome;
    /**
     * The pages in display order. Its length sets the adapter's page count and how many tabs get a
     * custom view.
     */
    private Fragment[] mFragmensts;
    /**
     * Page titles, where index i belongs to fragment i. getPageTitle indexes this list directly,
     * so it needs at least as many entries as there are fragments.
     */
    List<String> titles = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ImmersionBar.with(mContext).transparentStatusBar().init();
        mFragmensts=DataFragment.getHomeFragments();
        ActivityTool.killOthersActivity(this);
        initView();
        initData();
    }


    private void initView() {
        mVpHome = (ViewPager)findViewById(R.id.vp_home_);
        mTabHome = (TabLayout)findViewById(R.id.tab_home_);
    }

    /**
     * Titles are added before setupWithViewPager is called, because that call asks the adapter for
     * each page title while it builds the tabs.
     */
    private void initData() {
        //选项卡数据
        titles.add(ResUtils.getString(R.string.wallet));
        titles.add(ResUtils.getString(R.string.apply));
        titles.add(ResUtils.getString(R.string.setting));
        titles.add(ResUtils.getString(R.string.news));
        //适配器
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),mFragmensts);
        // The adapter serves the same array that was fetched in onCreate, so pages are not created
        // again here.
        mVpHome.setAdapter(adapter);
        //绑定 TabLayout 和 ViewPager
        mVpHome.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabHome));
        // With four pages, a limit of 3 keeps every page's fragment created while switching.
        mVpHome.setOffscreenPageLimit(3);
        // Builds one tab per adapter page, titled from getPageTitle, and links selection in both
        // directions. It must run before the loop below, because getTabAt only returns a tab once
        // the tabs exist.
        mTabHome.setupWithViewPager(mVpHome);

        //为每个选项卡设置自定义布局
        for (int i=0; i<mFragmensts.length; i++){
            // Each tab gets a freshly inflated icon layout from getTabView with the same index.
            mTabHome.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        //Viewpager切换监听
        mVpHome.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabHome));
        // When a tab is selected, the pager moves to the page at the same position. The page
        // listener added above moves the tab the other way, so both stay on the same page.
        mTabHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //将选项卡和ViewPager绑定
                mVpHome.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * A FragmentPagerAdapter over a fixed array handed in by the activity. Its titles come from
     * the activity's titles list.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        Fragment[] mFragments ;
        public MyPagerAdapter(FragmentManager fm,Fragment[] fragments) {
            super(fm);
            this.mFragments=fragments;
        }

        @Override
        public int getCount() {
            // The page count equals the array length, so the pager and the tab loop both follow
            // the size of the array.
            return mFragments.length;
        }
        @Override
        public Fragment getItem(int position) {
            // Only positions 0 to 3 return a fragment. Any other position returns null, so the
            // array must not hold more than four entries.
            switch (position){
                case 0:
                    return mFragments[0];
                case 1:
                    return mFragments[1];
                case 2:
                    return mFragments[2];
                case 3:
                    return mFragments[3];
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title at the same index. For example, position 2 gives the setting
            // string added third in initData.
            return titles.get(position);
        }

        //自定义选项卡布局
        public View getTabView(int position) {
            // Inflates the tab layout with no parent, then picks the icon by position. Positions 0
            // to 2 read the stored language, yet every branch sets the same drawable, so the icon
            // depends only on the position. Any other position keeps the layout's own image.
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_tab_item, null);
            ImageView icon=view.findViewById(R.id.icon);
            switch (position){
                case 0:
                    if (SPTool.getString(mContext,"language").equals("ch")){
                        icon.setImageResource(R.drawable.main_tab_wallet);
                    }else if (SPTool.getString(mContext,"language").equals("en")){
                        icon.setImageResource(R.drawable.main_tab_wallet);
                    }else {
                        icon.setImageResource(R.drawable.main_tab_wallet);
                    }
                    break;
                case 1:
                    if (SPTool.getString(mContext,"language").equals("ch")){
                        icon.setImageResource(R.drawable.main_tab_apply);
                    }else if (SPTool.getString(mContext,"language").equals("en")){
                        icon.setImageResource(R.drawable.main_tab_apply);
                    }else {
                        icon.setImageResource(R.drawable.main_tab_apply);
                    }
                    break;
                case 2:
                    if (SPTool.getString(mContext,"language").equals("ch")){
                        icon.setImageResource(R.drawable.main_tab_setting);
                    }else if (SPTool.getString(mContext,"language").equals("en")){
                        icon.setImageResource(R.drawable.main_tab_setting);
                    }else {
                        icon.setImageResource(R.drawable.main_tab_setting);
                    }
                    break;
                case 3:
                    icon.setImageResource(R.drawable.main_tab_news);
                    break;
            }
            return view;
        }

    }
}
