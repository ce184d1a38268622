package com.melredor.sdk.ball;

import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

/**
 * The float ball's window: build and attach it, remove it, set its listener and move it.
 */
public interface IFloatingView {

    IFloatingView listener(MLFloatClickListener listener);

    IFloatingView customView(@LayoutRes int resource);

    IFloatingView customView(FloatingMagnetView floatingMagnetView);

    IFloatingView icon(@DrawableRes int resId);

    IFloatingView layoutParams(ViewGroup.LayoutParams params);

    IFloatingView add();

    IFloatingView remove();

    FloatingMagnetView getView();

    void updateX(int x);

    int getX();

    void updateY(int y);

    int getY();

    void updateXY(int x, int y);
}
