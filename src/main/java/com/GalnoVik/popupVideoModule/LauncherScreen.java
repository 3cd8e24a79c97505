/*
 * Plays a three-step fade-in splash and then closes itself. The main image fades in over 2000 ms.
 * Its end listener reveals and fades in the info image over 1500 ms, whose end listener does the
 * same for the logo text over 1000 ms. The end of the last animation finishes the activity, so the
 * whole sequence takes about 4.5 seconds. Back presses are ignored meanwhile, and a static field
 * points to the live instance between onCreate and onDestroy.
 */
package com.GalnoVik.popupVideoModule;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appmartzone.videopopup.R;

public class LauncherScreen extends Activity {

    ImageView mainImage;
    ImageView infoImage;
    TextView logoText;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while a splash screen
     * exists.
     */
    static LauncherScreen instance;

    /**
     * The empty override stops Back from closing the screen before the animation sequence ends.
     */
    @Override
    public void onBackPressed() {

    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textvideosubtitles);
        instance = this;

        mainImage = (ImageView) findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
        infoImage = (ImageView) findViewById(com.onesignal.R.id.info);
        // Hidden until its own fade begins, so it does not appear at full opacity while the first
        // animation runs.
        infoImage.setVisibility(View.INVISIBLE);
        logoText = (TextView) findViewById(R.id.imgLogo);
        logoText.setVisibility(View.INVISIBLE);

        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mainImage, "alpha", 0f, 1f);
        anim1.setDuration(2000);

        final AnimatorSet as1 = new AnimatorSet();
        as1.play(anim1);

        anim1 = ObjectAnimator.ofFloat(infoImage, "alpha", 0f, 1f);
        anim1.setDuration(1500);

        final AnimatorSet as2 = new AnimatorSet();
        as2.play(anim1);

        anim1 = ObjectAnimator.ofFloat(logoText, "alpha", 0f, 1f);
        anim1.setDuration(1000);

        final AnimatorSet as3 = new AnimatorSet();
        as3.play(anim1);

        // Each set starts the next only when it ends, which is what makes the three fades run one
        // after another instead of together.
        as1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                infoImage.setVisibility(View.VISIBLE);
                as2.start();
            }
        });

        as2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                logoText.setVisibility(View.VISIBLE);
                as3.start();
            }
        });

        // Ending the last fade finishes the activity.
        as3.addListener(new AnimationEndFinishListener(this));

        as1.start();
    }

    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    class AnimationEndFinishListener extends AnimatorListenerAdapter {

        final LauncherScreen activity;

        AnimationEndFinishListener(LauncherScreen activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            this.activity.finish();
        }
    }
}
