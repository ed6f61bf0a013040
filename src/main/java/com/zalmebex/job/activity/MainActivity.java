/*
 * Builds the app's home screen: a three-page ViewPager (main, me, customer service) driven by a
 * bottom bar of three icon-and-label tabs. onCreate looks up the views first, then highlights the
 * first tab and attaches the click listeners. It fills fList before the pager adapter is created
 * from that list, and triggers an update check last. Tapping a tab sets the pager's page. Each
 * page change calls back into MyPageChanageListener, which re-colours all three tabs, so the tab
 * bar and pager stay in step through that callback. The back key needs two presses within five
 * seconds to exit, and exiting also clears the image caches and finishes every activity held by
 * ScreenManager.
 */
package com.zalmebex.job.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;
import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.BaseActivity;
import com.zalmebex.job.app.ScreenManager;
import com.zalmebex.job.fragment.CustomFragment;
import com.zalmebex.job.fragment.MainFragment;
import com.zalmebex.job.fragment.MeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    ImageView mainIv, meIv,customIv;
    ViewPager viewPager;
    TextView mainTv, meTv, customTv;
    RelativeLayout leftRl,rightRl,midRl;
    private List<Fragment> fList ;
    FragmentManager manager;

    /**
     * Counts back presses: 1 shows the toast and starts a 5 s reset timer, 2 runs the exit path in
     * onKeyDown.
     */
    private int exitState = 0;//返回键连续按两次退出应用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        setAtt();
        setClick();
        // setFragment must run before setViewPager, because the adapter is built from fList.
        setFragment();
        setViewPager();
        initUmeng();
    }

    private void setViewPager() {
        manager = getSupportFragmentManager();
        FragmentAdapter adapter = new FragmentAdapter(manager,fList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
        viewPager.setOnPageChangeListener(new MyPageChanageListener());
        // A limit of 1 keeps one page on each side of the current page alive, so with three pages
        // the middle page keeps both neighbours.
        viewPager.setOffscreenPageLimit(1);
    }

    private void initUmeng() {
        UmengUpdateAgent.setDefault();
        // With only-WiFi turned off, the update check runs on any network type.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);

    }

    private void setAtt() {
        // Page 0 is already current on a new pager, so selecting it does not trigger
        // onPageSelected; the first tab is highlighted here instead.
        mainIv.setImageResource(R.drawable.icon_zy);
        mainTv.setTextColor(getResources().getColor(R.color.blue_top));
    }

    private void setClick() {
        // One listener class serves all three tabs and maps the clicked layout's id to a page
        // index.
        leftRl.setOnClickListener(new OnCheckedListener());//主页
        midRl.setOnClickListener(new OnCheckedListener());//我的
        rightRl.setOnClickListener(new OnCheckedListener());//客服
    }

    private void setFragment() {
        // The insertion order fixes the page indexes: 0 main, 1 me, 2 customer service, matching
        // the cases in onPageSelected and OnCheckedListener.
        fList = new ArrayList<>();
        fList.add(new MainFragment());
        fList.add(new MeFragment());
        fList.add(new CustomFragment());
    }

    private void initView() {
        mainIv = (ImageView) findViewById(R.id.iv_main);
        meIv = (ImageView) findViewById(R.id.iv_me);
        customIv = (ImageView) findViewById(R.id.iv_custom);//客服Iv

        mainTv = (TextView) findViewById(R.id.tv_main);
        meTv = (TextView) findViewById(R.id.tv_me);
        customTv = (TextView) findViewById(R.id.tv_custom);//客服Tv

        viewPager = (ViewPager)findViewById(R.id.vp_main);

        leftRl = (RelativeLayout)findViewById(R.id.rl_left);//左分割
        midRl = (RelativeLayout)findViewById(R.id.rl_middle);
        rightRl = (RelativeLayout)findViewById(R.id.rl_right);//右分割

        // Registers this activity with ScreenManager's shared instance, whose finishAllActivity is
        // called on the exit path in onKeyDown.
        ScreenManager.getInstance().pushActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
       // Example: the first back press sets exitState to 1 and shows the toast. A second press
       // within 5000 ms makes it 2 and exits. If the timer fires first, the count returns to 0 and
       // the next press shows the toast again.
       if(keyCode==KeyEvent.KEYCODE_BACK){
           exitState++;
           if (exitState<2){
               Toast.makeText(AppContext.mContext,"再按一次退出",Toast.LENGTH_LONG).show();
               // Passing true makes the timer thread a daemon. A new timer is scheduled on every
               // first press.
               Timer timer = new Timer(true);
               timer.schedule(new TimerTask() {
                   @Override
                   public void run() {
                       exitState = 0;
                   }
               },5000);
           }else {
               // Exit path: set the shared running flag false, clear both image caches, finish
               // every activity registered with ScreenManager, then finish this one.
               AppContext.isRunning = false;//退出所有线程
               ImageLoader.getInstance().clearMemoryCache();
               ImageLoader.getInstance().clearDiskCache();
               ScreenManager.getInstance().finishAllActivity();
               finish();
           }
        }else {
           flag = true;
        }
        // Returns false for the back key and true for any other key; super.onKeyDown is not called
        // for either.
        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The disk and memory image caches are cleared on every destroy, not only on the two-press
        // exit.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        if (fList!=null){
            fList=null;
        }
        super.onDestroy();
    }

    /**
     *
     利用 V4包中Fragment实现 FragmentStatePagerAdapter类
     传参：FragmentManager manager, List<Fragment> list
     * <b>MainActivity的内部类</b>
     */
    private class FragmentAdapter extends FragmentStatePagerAdapter{

        List<Fragment> list;

        public FragmentAdapter(FragmentManager fm,List<Fragment> list) {
            super(fm);
            // Keeps the same list reference as fList and returns the stored fragment instances by
            // index.
            this.list = list;
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     *显示内容需要监听的滑动 onPageChangeListener
     * <b>MainActivity的内部类</b>
     */
    private class MyPageChanageListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Sets the visible hint on the newly selected fragment, then sets the selected tab's
            // icon and blue text and puts the other two tabs in their grey state.
            fList.get(arg0).setUserVisibleHint(true);
            switch (arg0) {
                case 0:
                    mainIv.setImageResource(R.drawable.icon_zy);
                    meIv.setImageResource(R.drawable.icon_wode);
                    customIv.setImageResource(R.drawable.icon_kefu);
                    mainTv.setTextColor(getResources().getColor(R.color.blue_top));
                    meTv.setTextColor(getResources().getColor(R.color.gray_new));
                    customTv.setTextColor(getResources().getColor(R.color.gray_new));
                    break;
                case 1:
                    mainIv.setImageResource(R.drawable.icon_zhuye);
                    meIv.setImageResource(R.drawable.icon_wd);
                    customIv.setImageResource(R.drawable.icon_kefu);
                    mainTv.setTextColor(getResources().getColor(R.color.gray_new));
                    meTv.setTextColor(getResources().getColor(R.color.blue_top));
                    customTv.setTextColor(getResources().getColor(R.color.gray_new));
                    break;
                case 2:
                   mainIv.setImageResource(R.drawable.icon_zhuye);
                    meIv.setImageResource(R.drawable.icon_wode);
                    customIv.setImageResource(R.drawable.icon_kf);
                    mainTv.setTextColor(getResources().getColor(R.color.gray_new));
                    meTv.setTextColor(getResources().getColor(R.color.gray_new));
                    customTv.setTextColor(getResources().getColor(R.color.blue_top));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * main 是主界面的onclick
     * <p><i>监听函数</i></p>
     * 内部类 MainActivity的内部类
     */
    private class OnCheckedListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // An unknown view id leaves current at 0, which selects the main page.
            int current = 0;
            switch (v.getId()) {
                case R.id.rl_left:
                    current = 0;
                    break;
                case R.id.rl_middle:
                    current = 1;
                    break;
                case R.id.rl_right:
                    current = 2;
                    break;
                default:
                    break;
            }
                // setCurrentItem only runs when the page actually changes; it jumps without
                // animation, and onPageSelected then updates the tab bar.
                if (viewPager.getCurrentItem() != current) {
                    viewPager.setCurrentItem(current,false);
                }
        }
    }
}
