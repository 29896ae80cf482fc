/*
 * Displays a help screen titled How To Connect, with native and banner ads, a back control and a
 * button that opens the system cast settings. The body has seven sections, each made of two tap
 * targets and one content view. onCreate wires every handler, and after that all state lives in
 * view visibility. Tapping imgN shows lqNN and imgNN and hides imgN; tapping imgNN undoes it, so
 * each section toggles on its own. Leaving goes through an interstitial ad before the activity
 * finishes.
 */
package com.torvera.tvmirroring.screenmirroring.Howtouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvera.tvmirroring.screenmirroring.R;

import ads.AdCallback;
import ads.AdManager;

public class SM_HelpCenterctivity extends AppCompatActivity {

    /**
     * These fields are used only inside onCreate; the section views below are looked up again on
     * every click instead of being stored.
     */
    public ImageView doneButton;
    public ImageView backButton;
    public TextView titleView;

    @Override
    public void onBackPressed() {
        // finish runs only from the ad manager's callback, so the screen stays open until
        // AdManager invokes callbackCall.
        AdManager.getInstance(this).showInterstitial(this, new AdCallback() {
            @Override
            public void callbackCall() {
                finish();
            }
        }, AdManager.backAdType);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sm_activity_help_centerctivity);
        AdManager.getInstance(this).showNative(this, findViewById(R.id.native_container), findViewById(R.id.native_space_img), 1);
        AdManager.getInstance(this).showBanner(this, findViewById(R.id.banner_container));
        this.backButton = findViewById(R.id.iv_back);
        this.titleView = findViewById(R.id.title_head);
        this.doneButton = findViewById(R.id.doneclick);
        this.titleView.setText("How To Connect");
        // A TextView set to marquee ellipsizing scrolls only while selected, so this lets a long
        // title move.
        this.titleView.setSelected(true);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the header arrow through onBackPressed so it shows the same interstitial
                // as the system back key.
                SM_HelpCenterctivity.this.onBackPressed();
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system cast settings screen by intent action, leaving this help screen
                // underneath on the back stack.
                SM_HelpCenterctivity.this.startActivity(new Intent("android.settings.CAST_SETTINGS"));
            }
        });
        // First section: img1 reveals lq11 and its counterpart img11, then leaves with GONE rather
        // than INVISIBLE, so its space collapses instead of leaving a gap.
        findViewById(R.id.img1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq11).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img11).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img1).setVisibility(View.GONE);

            }
        });
        // Undoes the img1 handler step for step, so after any tap img1 and img11 are in opposite
        // states and lq11 follows img11.
        findViewById(R.id.img11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq11).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img11).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img1).setVisibility(View.VISIBLE);

            }
        });
        // Second section, with the same three steps on the 2 and 22 views; opening it does not
        // touch the first section.
        findViewById(R.id.img2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq22).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img22).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img2).setVisibility(View.GONE);

            }
        });
        // Closing the second section hides lq22 and img22 and brings back img2, ready to be tapped
        // again.
        findViewById(R.id.img22).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq22).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img22).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img2).setVisibility(View.VISIBLE);

            }
        });
        // Third section: all three visibility changes happen in one click handler, so the screen
        // redraws once with the new state.
        findViewById(R.id.img3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq33).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img33).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img3).setVisibility(View.GONE);

            }
        });
        // Collapses the third section; each findViewById runs on every click, so nothing here
        // depends on references kept from onCreate.
        findViewById(R.id.img33).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq33).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img33).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img3).setVisibility(View.VISIBLE);

            }
        });
        // Fourth section, following the same show, show, hide order as the others.
        findViewById(R.id.img4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq44).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img44).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img4).setVisibility(View.GONE);

            }
        });
        // Restores the fourth section's closed state; the views hidden here keep their place in
        // the hierarchy and can be shown again.
        findViewById(R.id.img44).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq44).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img44).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img4).setVisibility(View.VISIBLE);

            }
        });
        // Fifth section: lq55 and img55 appear and img5 goes away, leaving the other sections as
        // they were.
        findViewById(R.id.img5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq55).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img55).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img5).setVisibility(View.GONE);

            }
        });
        // Reverses the fifth section's open handler exactly.
        findViewById(R.id.img55).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq55).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img55).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img5).setVisibility(View.VISIBLE);

            }
        });
        // Sixth section, same scheme with the 6 and 66 views.
        findViewById(R.id.img6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq66).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img66).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img6).setVisibility(View.GONE);

            }
        });
        // Closing the sixth section hides its content and counterpart and returns img6.
        findViewById(R.id.img66).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq66).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img66).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img6).setVisibility(View.VISIBLE);

            }
        });
        // Seventh and last section; no handler here closes other sections, so several can be open
        // at once.
        findViewById(R.id.img7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq77).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img77).setVisibility(View.VISIBLE);
                SM_HelpCenterctivity.this.findViewById(R.id.img7).setVisibility(View.GONE);

            }
        });
        // Closes the seventh section; each section stays as the user left it for as long as this
        // screen is open.
        findViewById(R.id.img77).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SM_HelpCenterctivity.this.findViewById(R.id.lq77).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img77).setVisibility(View.GONE);
                SM_HelpCenterctivity.this.findViewById(R.id.img7).setVisibility(View.VISIBLE);
            }
        });
    }
}
