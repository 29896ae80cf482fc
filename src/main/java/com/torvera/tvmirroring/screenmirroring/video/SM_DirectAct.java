/*
 * Shows a screen with a view pager and a tab strip. onCreate inflates sm_direct_act and keeps the
 * pager in viewPager. It then calls setupPages, and only after that binds the TabLayout to the
 * pager, so the tabs follow whatever pages the pager holds at that point.
 */
package com.torvera.tvmirroring.screenmirroring.video;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torvera.tvmirroring.screenmirroring.R;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.media.VideoInfo;

public class SM_DirectAct extends BaseActivity {
    public static List<VideoInfo> videoItems = new ArrayList<>();
    public ViewPager viewPager;

    public final void setupPages() {

    }

    @SuppressLint({"ResourceType"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_direct_act);
        this.viewPager = findViewById(R.id.viewpager);
        setupPages();
        ((TabLayout) findViewById(R.id.taboo)).setupWithViewPager(this.viewPager);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }
}
