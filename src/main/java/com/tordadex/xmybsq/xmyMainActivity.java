/*
 * Hosts four tab fragments under a bottom navigation bar and switches between them by hiding and
 * showing, not replacing. Each tab selection goes through showFragment, which hides whatever is in
 * currentFragment, then either adds the target fragment under the tag "0" to "3" on first use or
 * shows the existing one, and records it as the new currentFragment. onCreate looks up those same
 * tags so fragments the system restored are reused. The activity also enlarges fonts when
 * OldManModeHelper reports mode 1 and starts an update check at launch.
 */
package com.tordadex.xmybsq;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.nil.sdk.utils.AutoUpdateUtil;

public class xmyMainActivity extends xmyBaseBSQbsqActivity {

    private BottomNavigationBar bottomNavigationBar;

    private AutoUpdateUtil autoUpdateUtil;

    private Fragment currentFragment;
    //四个Tab对应的Fragment
    private Fragment aboutFragment;
    private Fragment changeFragment;
    private Fragment starManagerFragment;
    private Fragment albumFragment;

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Runs on every resource lookup, so the 1.3 font scale is written into the configuration
        // again each time mode 1 is active; other modes return the resources untouched here.
        if (OldManModeHelper.getMode() == 1) {
            //大号字体
            Configuration config = res.getConfiguration();
            config.fontScale = 1.3f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        hideActionBar();

        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        // Adding the items in this order fixes the position passed to showFragment: 0 is the album
        // list, 1 is the change tab, 2 is the star manager and 3 is about.
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.tab_index, StringDecoder.decode("8SuocanVZCReWxoabmi9J6%2F9DM8MQ%3D%3D")))
                .addItem(new BottomNavigationItem(R.drawable.tab_changevoice, StringDecoder.decode("KOTpCEWIPdcxOZmJ3ZmQh4nhS78bQ%3D%3D")))
                .addItem(new BottomNavigationItem(R.drawable.tab_lib, StringDecoder.decode("hghldPAR24cBjmdtCAOfI%2F3FQGBhw%3D%3D")))
                .addItem(new BottomNavigationItem(R.drawable.tab_about, StringDecoder.decode("8py5UB6Hjc9I%2FvWWLytC5qwRNyqiQ%3D%3D")))
                .initialise();

        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                showFragment(position);

                // showFragment has already replaced currentFragment by this point, so this checks
                // the tab that was just shown, not the one that was left.
                if (currentFragment instanceof xmyAboutbsqFragment) {
                    //从别的tab回到自己的Tab，刷新下状态
                    ((xmyAboutbsqFragment) currentFragment).refreshState();
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

        // Tabs that the system restored with the saved state are found again by their tags, and
        // the one left showing is hidden when the first tab is selected below.
        FragmentManager fm = getSupportFragmentManager();
        albumFragment = fm.findFragmentByTag("0");
        changeFragment = fm.findFragmentByTag("1");
        starManagerFragment = fm.findFragmentByTag("2");
        aboutFragment = fm.findFragmentByTag("3");
        // If more than one fragment is visible, the last one in the manager's list becomes
        // currentFragment.
        for (Fragment f : fm.getFragments()) {
            if (!f.isHidden()) {
                currentFragment = f;
            }
        }

        // This fires onTabSelected, which calls showFragment(0). It has to run after the tag
        // lookups above, so that a restored fragment is shown instead of being added a second time
        // under the same tag.
        selectTab(0);

        AutoUpdateUtil.checkUpdate(this, true);
    }

    public void selectTab(int tabIndex) {
        bottomNavigationBar.selectTab(tabIndex);
    }

    /**
     * The hide and the add or show go into one transaction. An index outside 0 to 3 only hides the
     * current fragment and leaves currentFragment unchanged.
     */
    private void showFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        switch (index) {
            case 0:
                //首页
                if (albumFragment == null) {
                    albumFragment = new xmyAlbumListbsqFragment();
                    ft.add(R.id.frag_container, albumFragment, "0");
                } else {
                    ft.show(albumFragment);
                }
                currentFragment = albumFragment;
                break;
            case 1:
                //变声
                if (changeFragment == null) {
                    changeFragment = new xmyChangebsqFragment();
                    ft.add(R.id.frag_container, changeFragment, "1");
                } else {
                    ft.show(changeFragment);
                }
                currentFragment = changeFragment;
                break;
            case 2:
                //收藏夹
                if (starManagerFragment == null) {
                    starManagerFragment = new xmyStarManagerbsqFragment();
                    ft.add(R.id.frag_container, starManagerFragment, "2");
                } else {
                    ft.show(starManagerFragment);
                }
                currentFragment = starManagerFragment;
                break;
            case 3:
                //about
                if (aboutFragment == null) {
                    aboutFragment = new xmyAboutbsqFragment();
                    ft.add(R.id.frag_container, aboutFragment, "3");
                } else {
                    ft.show(aboutFragment);
                }
                currentFragment = aboutFragment;
                break;
            default:
                break;
        }
        // This commits even if the activity's state has already been saved, in which case the
        // switch may not be kept in that saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sets the SdkHelper scale back to 1.0.
        SdkHelper.setScale(1.0f);

        if (currentFragment instanceof xmyAboutbsqFragment) {
            //回到界面时刷新下状态
            ((xmyAboutbsqFragment) currentFragment).refreshState();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
