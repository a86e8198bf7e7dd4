/*
 * A keyboard laid out as rows of buttons, one under the other; a subclass gives the rows. Each
 * button sends its character or special key to the controller.
 */
package net.caltebex.ssox.keyboard

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout

/**
 * Each button sends its key to the controller. When the controller is null, the buttons still show
 * but do nothing.
 */
abstract class KeyboardLayout(context: Context, private val controller: KeyboardController?) : LinearLayout(context) {

    /**
     * Buttons read this when they are created, and the rows are built during construction. So a
     * later setTextSize call only affects buttons made after it.
     */
    private var textSize = 18f
    /**
     * This is read once, before createRows runs. It is false when there is no controller, no
     * focused field, or no EditText below that field.
     */
    protected val hasNextFocus: Boolean = controller?.hasNextFocus() ?: false

    init {
        orientation = VERTICAL
        // createRows is called from this init block, after textSize and hasNextFocus are set but
        // before any subclass property initializer runs. A subclass's rows can rely only on this
        // class's state.
        for (row in createRows()) {
            addView(row)
        }
    }

    abstract fun createRows(): List<LinearLayout>

    fun setTextSize(size: Float) {
        textSize = size
    }

    protected fun createButton(text: String, weight: Float, character: Char): Button =
        createButton(text, weight) { controller?.characterClicked(character) }

    protected fun createButton(text: String, weight: Float, key: KeyboardController.SpecialKey): Button =
        createButton(text, weight) { controller?.specialKeyClicked(key) }

    private fun createButton(text: String, weight: Float, onClick: () -> Unit): Button {
        val button = Button(context)
        button.text = text
        button.textSize = textSize
        // A zero width with a weight splits the row by weight. For example, weights 1, 1 and 2
        // give a quarter, a quarter and a half of the row.
        button.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
        button.setOnClickListener { onClick() }
        return button
    }

    protected fun createRow(buttons: List<Button>): LinearLayout {
        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        row.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        for (button in buttons) {
            row.addView(button)
        }
        return row
    }
}
