/*
 * Types what a keyboard sends into the field that the given function returns at the time of the
 * key press: characters replace the selection, backspace deletes the selection or the character
 * before the cursor, next moves the focus to the following field and done ends the editing.
 */
package net.caltebex.ssox.keyboard

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

open class KeyboardController(private val field: () -> EditText?) : KeyboardListener {

    enum class SpecialKey { BACKSPACE, NEXT, DONE }

    fun hasNextFocus(): Boolean = field()?.focusSearch(View.FOCUS_DOWN) is EditText

    override fun characterClicked(character: Char) {
        val editText = field() ?: return
        val start = maxOf(editText.selectionStart, 0)
        val end = maxOf(editText.selectionEnd, 0)
        editText.text.replace(minOf(start, end), maxOf(start, end), character.toString())
    }

    override fun specialKeyClicked(key: SpecialKey) {
        val editText = field() ?: return
        when (key) {
            SpecialKey.BACKSPACE -> {
                val start = minOf(editText.selectionStart, editText.selectionEnd)
                val end = maxOf(editText.selectionStart, editText.selectionEnd)
                if (end > start) {
                    editText.text.delete(start, end)
                } else if (start > 0) {
                    editText.text.delete(start - 1, start)
                }
            }
            SpecialKey.NEXT -> editText.focusSearch(View.FOCUS_DOWN)?.requestFocus()
            SpecialKey.DONE -> {
                editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
                editText.clearFocus()
            }
        }
    }
}
