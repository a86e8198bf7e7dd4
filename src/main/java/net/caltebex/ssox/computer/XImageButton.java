/*
 * Image button whose setEnabled also recolors its background and image, so a disabled button looks
 * greyed out.
 */
package net.caltebex.ssox.computer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class XImageButton extends ImageButton {
    // Constructeurs
    public XImageButton     (Context context)                                   { super (context)              ; }
    public XImageButton     (Context context, AttributeSet attrs)               { super (context, attrs)       ; }
    public XImageButton     (Context context, AttributeSet attrs, int defStyle) { super (context, attrs, defStyle); }

    // Colorer l'image et le background lorsque le bouton est desactivé.
    @Override public void setEnabled(boolean enabled) {
        // Enabling clears any color filter on both drawables. Disabling paints them light gray
        // with SRC_IN, which keeps each one's alpha shape but replaces its colors, so the button
        // shows as a flat gray silhouette. Either drawable may be absent, hence the null checks.
        super               .setEnabled(enabled);
        Drawable background = getBackground();
        Drawable drawable   = getDrawable  ();
        if (enabled) {
            if (background != null) background.setColorFilter(null);
            if (drawable   != null) drawable  .setColorFilter(null);
        } else {
            if (background != null) background.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
            if (drawable   != null) drawable .setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
        }
    }
}
