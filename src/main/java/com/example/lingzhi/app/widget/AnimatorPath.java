package com.example.lingzhi.app.widget;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A path for an ObjectAnimator: its points are the animator's key values and PathEvaluator
 * moves between them along lines or curves.
 */
public class AnimatorPath {

    private final ArrayList<PathPoint> mPoints = new ArrayList<PathPoint>();

    public void moveTo(float x, float y) {
        mPoints.add(PathPoint.moveTo(x, y));
    }

    public void lineTo(float x, float y) {
        mPoints.add(PathPoint.lineTo(x, y));
    }

    public void curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        mPoints.add(PathPoint.curveTo(c0X, c0Y, c1X, c1Y, x, y));
    }

    public Collection<PathPoint> getPoints() {
        return mPoints;
    }
}
