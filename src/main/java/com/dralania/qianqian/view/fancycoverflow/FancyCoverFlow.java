package com.dralania.qianqian.view.fancycoverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Cover flow over a Gallery. Items away from the center are faded and scaled down, reaching the
 * unselected alpha and scale one item width from the center. Saturation and rotation are stored
 * only.
 */
public class FancyCoverFlow extends Gallery {

    private float unselectedAlpha = 1.0f;

    private float unselectedSaturation = 1.0f;

    private float unselectedScale = 1.0f;

    private int maxRotation;

    /** Vertical pivot of the scaling: 0 scales toward the top, 0.5 the middle, 1 the bottom. */
    private float scaleDownGravity = 0.5f;

    public FancyCoverFlow(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int childCenter = child.getLeft() + child.getWidth() / 2;
        // 0 for the centered item, 1 for items at least one item width away.
        float amount = child.getWidth() == 0 ? 0
                : Math.min(1.0f, Math.abs(childCenter - center) / (float) child.getWidth());

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1.0f - (1.0f - unselectedAlpha) * amount);
        float scale = 1.0f - (1.0f - unselectedScale) * amount;
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, child.getWidth() / 2.0f, child.getHeight() * scaleDownGravity);
        return true;
    }
}
