/*
 * Shows a splash layout and fades its image in from fully transparent to opaque over 2 seconds,
 * passing this activity to a SplashAnimationListener set on the fade. launchGame opens the game
 * activity by class name and then finishes the splash.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melredor.MLBaseActivity;

import unnamed.SplashAnimationListener;

public class SplashActivity extends MLBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at run time, so it only has to exist among the host
        // package's resources.
        this.setContentView(this.getResources().getIdentifier("ml_splash", "layout", this.getPackageName()));
        Animation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        // With a repeat count of 0 the REVERSE mode never comes into play, so the fade runs once
        // over 2 seconds.
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setDuration(2000L);
        int id = this.getResources().getIdentifier("ml_splash_img", "id", this.getPackageName());
        ImageView loginImg = (ImageView) this.findViewById(id);
        // If no view has the id ml_splash_img, the first child of ml_splash_layout is used as the
        // image, so that child must be an ImageView or the cast throws.
        if (loginImg == null) {
            id = this.getResources().getIdentifier("ml_splash_layout", "id", this.getPackageName());
            RelativeLayout relativeLayout = (RelativeLayout) this.findViewById(id);
            loginImg = (ImageView) relativeLayout.getChildAt(0); //里面的第一子控件
        }

        loginImg.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new SplashAnimationListener(this));
    }

    public static void launchGame(SplashActivity splashActivity) {
        try {
            // The class is loaded by name, so this code needs no compile-time link to the game. If
            // loading or starting fails, the stack trace is printed and finish is not reached, so
            // the splash stays open.
            Class<?> gameActivityClass = Class.forName("com.cocos.game.AppActivity");
            Intent intent = new Intent(splashActivity, gameActivityClass);
            splashActivity.startActivity(intent);
            splashActivity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
