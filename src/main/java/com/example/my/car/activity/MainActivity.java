/*
 * Home screen with a ViewPager of two fixed tabs joined to a TabLayout: the first page is
 * homepageFragment and every later page is a BookFragment. Four side views each open another
 * screen (login, collections, settings, feedback) through the open helper.
 */
package com.example.my.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.my.car.R;
import com.example.my.car.fragment.BookFragment;
import com.example.my.car.fragment.homepageFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.pager_main);
        TabLayout tabLayout = findViewById(R.id.tab_main);
        // This list drives both the tab titles and getCount, so adding a title adds a page. Any
        // page beyond position 0 would be another BookFragment.
        final List<String> list = new ArrayList<>();
        list.add("资讯");
        list.add("杂志");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new homepageFragment();
                }
                return new BookFragment();
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        // This is called after setAdapter, so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        open(R.id.main_login, LoginActivity.class);
        open(R.id.main_collect, ScangActivity.class);
        open(R.id.main_setting, ShezhiActivity.class);
        open(R.id.main_feedback, YijianActivity.class);
    }

    /**
     * Binds a click on the view with this id to start the given activity class. The id must exist
     * in activity_main, or findViewById returns null here.
     */
    private void open(int id, final Class<?> activity) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, activity));
            }
        });
    }
}
