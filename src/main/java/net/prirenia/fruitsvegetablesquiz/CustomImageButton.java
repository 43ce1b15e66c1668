/*
 * An image button that greys out its drawable while unclickable. setClickable(false) applies a
 * zero-saturation colour filter, built once on first use and then reused; setClickable(true)
 * clears the filter by passing null.
 */
package net.prirenia.fruitsvegetablesquiz;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class CustomImageButton extends AppCompatImageButton {
    public ColorMatrix grayscaleMatrix = null;
    public ColorMatrixColorFilter grayscaleFilter = null;
    public CustomImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        ColorMatrixColorFilter colorFilter = null;
        if (!clickable) {
            if (grayscaleMatrix == null) {
                grayscaleMatrix = new ColorMatrix();
                grayscaleMatrix.setSaturation(0);
                grayscaleFilter = new ColorMatrixColorFilter(grayscaleMatrix);
            }
            colorFilter = grayscaleFilter;
        }
        // This line requires a drawable to be set, because the filter goes on the drawable and not
        // on the view.
        this.getDrawable().setColorFilter(colorFilter);
    }
}
