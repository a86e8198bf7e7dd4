/*
 * The on-screen PIN keypad of the PIN screens: a NumberKeyboardLayout that types into whichever
 * field of the window has the focus.
 */
package net.caltebex.ssox.keyboard

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

class CustomKeyboardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        addView(NumberKeyboardLayout(context, KeyboardController { rootView.findFocus() as? EditText }))
    }
}
