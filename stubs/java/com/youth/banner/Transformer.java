/*
 * Stand-in for youth5201314's banner com.youth.banner.Transformer (not served by any registry): the
 * page transition animations a Banner can use (Banner.setBannerAnimation). Each one sets a page's
 * transform from its position: 0 is the centred page, -1 one page to the left, 1 one to the right.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Each constant here is itself the page transformer and is passed as a value. In the banner
 * library, each Transformer field is a ViewPager.PageTransformer class, and setBannerAnimation
 * creates an instance of it.
 */
public enum Transformer implements ViewPager.PageTransformer {
    Default,
    Accordion,
    BackgroundToForeground,
    ForegroundToBackground,
    CubeIn,
    CubeOut,
    DepthPage,
    FlipHorizontal,
    FlipVertical,
    RotateDown,
    RotateUp,
    ScaleInOut,
    Stack,
    Tablet,
    ZoomIn,
    ZoomOut,
    ZoomOutSlide;

    @Override
    public void transformPage(View page, float position) {
        float w = page.getWidth();
        float h = page.getHeight();
        float p = Math.max(-1f, Math.min(1f, position));
        page.setAlpha(position < -1 || position > 1 ? 0f : 1f);
        page.setTranslationX(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setRotation(0);
        page.setRotationX(0);
        page.setRotationY(0);
        page.setPivotX(w / 2);
        page.setPivotY(h / 2);
        switch (this) {
            case Accordion:
                page.setPivotX(p < 0 ? 0 : w);
                page.setScaleX(p < 0 ? 1 + p : 1 - p);
                break;
            case BackgroundToForeground: {
                float scale = p < 0 ? 1f : Math.max(0.5f, 1f - p);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setTranslationX(p < 0 ? w * p : -w * p * 0.25f);
                break;
            }
            case ForegroundToBackground: {
                float scale = Math.max(0.5f, 1f - Math.abs(p) * 0.5f);
                page.setScaleX(scale);
                page.setScaleY(scale);
                break;
            }
            case CubeIn:
                page.setPivotX(p > 0 ? 0 : w);
                page.setPivotY(0);
                page.setRotationY(-90f * p);
                break;
            case CubeOut:
                page.setPivotX(p < 0 ? w : 0);
                page.setRotationY(90f * p);
                break;
            case DepthPage:
                if (p > 0) {
                    float scale = 0.75f + 0.25f * (1 - p);
                    page.setAlpha(1 - p);
                    page.setTranslationX(-w * p);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
                break;
            case FlipHorizontal:
                page.setTranslationX(-w * p);
                page.setRotationY(180f * p);
                page.setAlpha(Math.abs(p) > 0.5f ? 0f : 1f);
                break;
            case FlipVertical:
                page.setTranslationX(-w * p);
                page.setRotationX(-180f * p);
                page.setAlpha(Math.abs(p) > 0.5f ? 0f : 1f);
                break;
            case RotateDown:
                page.setPivotY(h);
                page.setRotation(18.75f * p);
                break;
            case RotateUp:
                page.setPivotY(0);
                page.setRotation(-15f * p);
                break;
            case ScaleInOut:
                page.setPivotX(p < 0 ? 0 : w);
                page.setScaleX(p < 0 ? 1 + p : 1 - p);
                page.setScaleY(p < 0 ? 1 + p : 1 - p);
                break;
            case Stack:
                page.setTranslationX(p < 0 ? 0 : -w * p);
                break;
            case Tablet:
                page.setRotationY(-30f * p);
                break;
            case ZoomIn: {
                float scale = p < 0 ? p + 1 : Math.abs(1 - p);
                page.setScaleX(scale);
                page.setScaleY(scale);
                break;
            }
            case ZoomOut: {
                float scale = 1 + Math.abs(p);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1 - Math.abs(p));
                break;
            }
            case ZoomOutSlide: {
                float scale = Math.max(0.85f, 1 - Math.abs(p));
                float vertMargin = h * (1 - scale) / 2;
                float horzMargin = w * (1 - scale) / 2;
                page.setTranslationX(p < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
                break;
            }
            case Default:
            default:
                break;
        }
    }
}
